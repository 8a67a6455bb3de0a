package com.vivo.weather.about;

import app.weather.ui.WeatherAboutClickListener;
import app.weather.ui.WeatherAboutDialogListener;
import app.weather.ui.WeatherAboutLinkSpan;
import app.weather.ui.WeatherAboutSearchProvider;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.WeakOwnerHandler;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import app.tasks.TaskRunnable;
import app.view.compat.InsetsListener;

import com.torviria.core.utils.VAppIconUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.about.VAboutView;
import com.torviria.widget.about.AboutDelayedTask;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.quadedor.news.adapter.SpanClickAction;
import com.vivo.weather.common.BaseFragmentActivity;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PermissionUtils;
import pager.StringHelper;

import java.lang.reflect.Method;

import org.libpag.R;

public class WeatherAboutActivity extends BaseFragmentActivity {
    public VAboutView aboutView;
    public VToolbar titleBar;
    public WeatherAboutActivity activity;
    /**
     * Set in onCreate to true on flip or foldable devices; when true, installInsetsListener runs
     * in onCreate and again in onConfigurationChanged.
     */
    public boolean immersive = false;
    /**
     * Reset to false each time installInsetsListener runs, before the new listener is attached.
     */
    public boolean insetsApplied = false;

    /**
     * View that scrollToTop moves, found by R.id.scroll_view inside the about view; it stays null
     * if that id is absent.
     */
    public View scrollTarget;
    /**
     * Reflective handle to scrollTopBack, looked up on the first scrollToTop call for a target
     * that is not a NestedScrollView and reused on later calls.
     */
    public Method scrollTopMethod;
    /**
     * Used to delay the policy dialog on foldable devices; onDestroy removes every pending
     * callback, so a delayed dialog task still waiting is dropped.
     */
    public final WeakOwnerHandler handler = new WeakOwnerHandler(this);

    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new WeatherAboutSearchProvider();
    /**
     * Last value read from the navigation_gesture_on secure setting, defaulting to 0 when unset;
     * onResume compares the current value against it.
     */
    public int gestureNavState;

    /**
     * Returns the first index where targetStr matches sourceStr ignoring case, or -1. Start
     * positions past source length minus target length are skipped, so a target longer than the
     * source gives -1. For example, source "About Privacy" with target "privacy" matches at 6. An
     * empty target matches at 0 in a non-empty source, but an empty source gives -1 because the
     * loop never runs.
     */
    public static int indexOfIgnoreCase(String sourceStr, String targetStr) {
        for (int i = 0; i < sourceStr.length(); i++) {
            if (i <= sourceStr.length() - targetStr.length()) {
                if (sourceStr.regionMatches(true, i, targetStr, 0, targetStr.length())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_about_layout);
        // On ROM 15 or later the content root gets an explicit full-colour background.
        if (OsUtils.isRomVersionAtLeast15()) {
            View wave_view = findViewById(android.R.id.content);
            wave_view.setBackgroundColor(ContextCompat.getColor(this,
                    R.color.torviria_primary_full_color_bg_rom11_0));
        }
        this.activity = this;
        aboutView = findViewById(R.id.about_view_land);
        // The privacy_links view later receives a combined name-and-version content description
        // for accessibility.
        View view = aboutView.findViewById(com.torviria.widget.about.R.id.privacy_links);
        this.titleBar = aboutView.getTitleBar();
        // enable the fast scroll bar
        NestedScrollView scrollView = aboutView.scrollView;
        // The fast scroll bar and the delayed task posted to the scroll view apply only when the
        // widget supplies a VFastNestedScrollView.
        if (scrollView instanceof VFastNestedScrollView) {
            ((VFastNestedScrollView) scrollView).setScrollBarEnabled(true);
            ((VFastNestedScrollView) aboutView.scrollView).post(new AboutDelayedTask(aboutView, 0));
        }
        aboutView.setTitleBarText(getString(R.string.about_title));
        aboutView.setNavigationContentDescription(getString(R.string.back));
        aboutView.setNavigationOnClickListener(new WeatherAboutClickListener(this, 0));

        // header
        if (this.aboutView != null) {
            // On the domestic 16 style the icon comes from VAppIconUtils. The notification weather
            // icon is the fallback when that call returns null, and it is the only icon on other
            // styles.
            if (VRomVersionUtils.isDomesticStyle16(this)) {
                Drawable appIconDrawable = VAppIconUtils.createIconDrawable(this, null, true, true);
                if (appIconDrawable != null) {
                    this.aboutView.setAppIcon(appIconDrawable);
                } else {
                    this.aboutView.setAppIcon(ContextCompat.getDrawable(this, R.drawable.notification_weather_icon));
                }
            } else {
                this.aboutView.setAppIcon(ContextCompat.getDrawable(this, R.drawable.notification_weather_icon));
            }
        }
        aboutView.setAppName(getString(R.string.app_name));
        String appVersionName = WeatherUtils.getVersionName(getApplicationContext());
        // app_version is a format string that takes the version name as its argument.
        String appVersion = getString(R.string.app_version, appVersionName);
        aboutView.setAppVersion(appVersion);

        // policy
        String privacyPolicy = getString(R.string.privacy_policy);
        String legalStatementPolicy = getString(R.string.legal_statement_policy2);
        String parameterSharingPolicy = getString(R.string.parameter_sharing_policy);
        // The first format argument combines the parameter-sharing and privacy titles through
        // StringHelper.joinStrings with a "\n\n" argument; the second is the legal statement
        // title.
        String agreementPolicyStr = String.format(getString(R.string.about_agreement_policy2),
                StringHelper.joinStrings(parameterSharingPolicy, "\n\n", privacyPolicy),
                legalStatementPolicy);
        // Each title is located case-insensitively in the formatted text; a title that is not
        // found gives -1.
        int licenceAgreementIndex = indexOfIgnoreCase(agreementPolicyStr, parameterSharingPolicy);
        int privacyPolicyIndex = indexOfIgnoreCase(agreementPolicyStr, privacyPolicy);
        int legalStatementIndex = indexOfIgnoreCase(agreementPolicyStr, legalStatementPolicy);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(agreementPolicyStr);

        // Spans are set only when all three titles are found, so no span range ever starts at -1;
        // if any title is missing, the text is shown without links. Each span covers index to
        // index plus title length, so a 14-character title found at 30 covers 30 to 44. The
        // exclusive flags keep text inserted at either edge outside the span.
        if (licenceAgreementIndex > -1 && privacyPolicyIndex > -1 && legalStatementIndex > -1) {
            spannableString.setSpan(new SpanClickAction(this, 2), licenceAgreementIndex, licenceAgreementIndex + parameterSharingPolicy.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The policy pages' paths: 1 is the privacy policy, 2 the user instructions.
            spannableString.setSpan(new WeatherAboutLinkSpan(this, "weather_user_instructions://com.vivo.weather/1?", 0), privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new WeatherAboutLinkSpan(this, "weather_user_instructions://com.vivo.weather/2?", 1),legalStatementIndex, legalStatementIndex + legalStatementPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        aboutView.setAgreementPolicy(spannableString);

        // copy right
        this.aboutView.setNotImmersion(true);
        String copyRight = getString(R.string.about_copyright);
        this.aboutView.setCopyRight(copyRight);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setContentDescription(getString(R.string.app_name) + "," + appVersion);
        aboutView.W = true;
        aboutView.H.setVisibility(View.VISIBLE);
        aboutView.V.b(aboutView);

        // 回到顶部滚动时标题栏点击。
        scrollTarget = aboutView.findViewById(R.id.scroll_view);
        // Title clicks are wired only when both the title bar and the scroll_view target exist.
        if (titleBar != null && scrollTarget != null) {
            titleBar.setOnTitleClickListener(new WeatherAboutClickListener(this, 1));
        }
        String verStr = getString(R.string.aboutActivity_about_icp,
                getString(R.string.icp_number));
        this.aboutView.setIcp(verStr);
        // A flip device type or any foldable device enables the immersive path.
        immersive = "flip".equals(DeviceUtils.getDeviceType()) || DeviceUtils.IS_FOLDABLE_DEVICE;
        // On API 35 and later the insets call receives !immersive, so immersive devices pass
        // false; earlier releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, titleBar, !immersive, false);
        } else {
            WeatherUtils.applyStatusBarInsets(this, titleBar);
        }
        // 背景透明增加系统虚拟栏适配
        ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
        // 免责提示
        if (PermissionUtils.isPolicyNotAgreed(this)) {
            WeatherLog.d("WeatherAboutActivity", "showPolicyAlertDialog");
            WeatherAboutDialogListener onAgreeListener = new WeatherAboutDialogListener(this, 0);
            WeatherAboutDialogListener onDisagreeListener = new WeatherAboutDialogListener(this, 1);
            // On foldable devices the dialog is posted with a 400 ms delay through a TaskRunnable
            // that carries both listeners; other devices show it at once.
            if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                if (handler != null) {
                    handler.postDelayed(new TaskRunnable(17, this, onAgreeListener, onDisagreeListener), 400);
                } else {
                    PermissionUtils.showPolicyAlertDialog(activity, onAgreeListener, onDisagreeListener);
                }
            } else {
                PermissionUtils.showPolicyAlertDialog(activity, onAgreeListener, onDisagreeListener);
            }
        }
        if (immersive) {
            installInsetsListener();
        }
        // 获取手势设置状态
        gestureNavState = Settings.Secure.getInt(getContentResolver(), "navigation_gesture_on", 0);
    }

    /**
     * Resets insetsApplied and then sets a new InsetsListener on the decor view. A view holds one
     * such listener, so a repeated call replaces the previous listener rather than adding another.
     */
    public final void installInsetsListener() {
        insetsApplied = false;
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(this, 3));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of key code 542 is consumed here; its press and all other keys go to
        // the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == 542) {
            // 回到顶部
            scrollToTop();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A null target does nothing. Any exception from the reflective lookup or call is logged and
     * swallowed, and the view stays where it was.
     */
    public final void scrollToTop() {
        try {
            if (scrollTarget instanceof NestedScrollView) {
                ((NestedScrollView) scrollTarget).smoothScrollTo(0, 0);
            } else {
                if (scrollTarget != null) {
                    // The method is looked up once; later calls reuse the cached Method on the
                    // same scrollTarget.
                    if (scrollTopMethod == null) {
                        scrollTopMethod = scrollTarget.getClass().getMethod("scrollTopBack");
                    }
                    scrollTopMethod.invoke(scrollTarget);
                }
            }
        } catch (Exception e) {
            WeatherLog.e("WeatherAboutActivity", "scrollTopBack error", e);
        }
    }

    /**
     * Opens the url in a new task with an ACTION_VIEW intent that carries this package as the
     * browser application id. If no activity handles the intent, the error is logged and nothing
     * else happens.
     */
    public static void openUrl(WeatherAboutActivity aboutActivity, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, aboutActivity.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            aboutActivity.startActivity(intent);
        } catch(ActivityNotFoundException e) {
            WeatherLog.e("URLSpanNoUnderline", "Actvity was not found for intent,", e);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back finishes the activity directly instead of running the default back handling.
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes attach the listener again, but only on immersive devices.
        if (immersive) {
            installInsetsListener();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending delayed dialog tasks are dropped before the policy dialogs themselves are
        // dismissed.
        handler.removeCallbacksAndMessages(null);
        PermissionUtils.dismissPolicyDialogs();
    }

    @Override
    public final void onResume() {
        super.onResume();
        int state = Settings.Secure.getInt(getContentResolver(), "navigation_gesture_on", 0);
        // When the gesture setting has changed, the listener is reinstalled whatever the immersive
        // flag is, and the new state is stored for the next comparison.
        if (state != gestureNavState) {
            installInsetsListener();
            gestureNavState = state;
        }
    }
}

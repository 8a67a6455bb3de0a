/*
 * Shows a full-screen privacy consent view. It fills a VBasePrivacyComplianceView with an icon,
 * name, slogan, linked agreement text and reject/agree labels, and installs a
 * WeatherRequestCallback as its content helper. Overseas builds use an HTML statement whose links
 * are rewrapped as ActionClickableSpan, plus a day/night logo view. Other builds format the
 * agreement string and attach spans to the link texts that indexOfIgnoreCase finds in it. The
 * entry animation is forced only outside split screen, started on each focus change and ended in
 * onDestroy. A decor-view insets listener shifts the view away from display cutouts until
 * onDestroy removes it.
 */
package com.vivo.weather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quadedor.news.adapter.SpanClickAction;
import com.torviria.core.utils.VAppIconUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.about.ActionClickableSpan;
import com.torviria.widget.listitem.ClickableSpanTextView;
import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.dialog.VDialog;

public class WeatherPolicyAgreementActivity extends Activity {

    private static final String TAG = "WeatherPolicyAgreementActivity";
    /**
     * URI-style strings handed to UrlAgreementSpan. The first link text gets PRIVATE_ANNOTATION
     * with index 0, and the second gets SERVICE_ANNOTATION with index 1.
     */
    private static final String PRIVATE_ANNOTATION = "weather_user_instructions://com.vivo.weather/2?";
    private static final String SERVICE_ANNOTATION = "weather_user_instructions://com.vivo.weather/1?";

    /**
     * Set to this in onCreate.
     */
    public WeatherPolicyAgreementActivity activityRef = null;
    /**
     * Written only by parseIntent. It holds the last intent passed in, or null if that was null.
     */
    public Intent intent = null;
    public VDialog policyState = null;
    public VBasePrivacyComplianceView privacyView;
    /**
     * The "fromSystemSetting" extra from parseIntent; false when the extra is absent, unreadable,
     * or the intent is null.
     */
    public boolean fromSystemSetting = false;

    @SuppressLint("RestrictedApi")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is created with it.
        if (WeatherUtils.overseas) {
            WeatherUtils.applyActivityTheme(this);
        }

        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView. parseIntent also runs before the
        // layout, so the intent fields are set before any view work.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activityRef = this;
        parseIntent(getIntent());
        setContentView(R.layout.privacy_compliance_view);

        // 统一应用边衬区适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // On API 35 and above, insets go to the view with the given literal id with both extra
            // flags false. Otherwise they go to the content root.
            WeatherUtils.applyStatusBarInsets(this, findViewById(2131297724), false, false);
        } else {
            View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            WeatherUtils.applyStatusBarInsets(this, contentView);
        }

        privacyView = (VBasePrivacyComplianceView) findViewById(R.id.activity_privacy_view);
        if (privacyView != null) {
            // In the style-16 case, the icon is built as a processed bitmap; a null result falls
            // back to the plain drawable.
            if (VRomVersionUtils.isDomesticStyle16(this)) {
                //内置图标
                Bitmap innerRing = VAppIconUtils.createIconBitmap(this, null, true, true,
                        WeatherUtils.processIcon(ContextCompat.getDrawable(this, R.drawable.privacy_icon)));
                if (innerRing != null) {
                    privacyView.setAppIcon(innerRing);
                } else {
                    //创建失败，就走普通流程
                    privacyView.setAppIcon(R.drawable.privacy_icon);
                }
            } else {
                //非16风格走普通流程
                privacyView.setAppIcon(R.drawable.privacy_icon);
            }
        }
        privacyView.setAppName(getString(org.libpag.R.string.app_name));
        privacyView.setAppSlogan(getString(R.string.advantage_info));

        // 定位路线 - Logo改图
        if (WeatherUtils.overseas) {
            // The inflated view has no parent until setAppOperate takes it. Night mode picks one
            // pair of backgrounds and day mode another.
            View view = LayoutInflater.from(this).inflate(R.layout.privacy_main_icon, null);
            ImageView imageViewMain = view.findViewById(R.id.icon_main);
            ImageView imageViewAssist = view.findViewById(R.id.icon_assist);
            if (WeatherUtils.isNightMode(this)) {
                imageViewMain.setBackground(ContextCompat.getDrawable(this, R.drawable.policy_icon_sky_04));
                imageViewAssist.setBackground(ContextCompat.getDrawable(this, R.drawable.policy_icon_sky_05));
            } else {
                imageViewMain.setBackground(ContextCompat.getDrawable(this, R.drawable.policy_icon_sky_06));
                imageViewAssist.setBackground(ContextCompat.getDrawable(this, R.drawable.policy_icon_sky_07));
            }
            privacyView.setAppOperate(view);
        }

        // 定位路线 - 协议模块改文案 - 有颜色
        if (WeatherUtils.overseas) {
            // The default link colour is set only when the statement view is a
            // ClickableSpanTextView. Auto-link is then enabled for all link types before the HTML
            // statement, with its links rewrapped, is set.
            TextView statementView = privacyView.getPrivacyStateView();
            if (statementView instanceof ClickableSpanTextView) {
                ((ClickableSpanTextView) privacyView.getPrivacyStateView()).setDefaultColor(getColor(R.color.loc_service_color));
            }
            statementView.setAutoLinkMask(Linkify.ALL);
            String message = getResources().getString(R.string.text_camera_privacy_statement);
            privacyView.setPrivacyState(wrapLinkWithDarkTheme(Html.fromHtml(message)));
        } else {
            String firstLink = getString(R.string.loc_service);
            String secondLink = getString(R.string.loc_privacy_policy);
            String thirdLink = getString(R.string.child_privacy_policy);
            // The two-link agreement is the default. Outside overseas regions it is replaced by
            // the three-link version, so the third link text only appears in that case.
            String input = String.format(getString(R.string.weather_agreement), firstLink, secondLink);
            if (!WeatherUtils.isOverseasRegion(this)) {
                input = String.format(getString(R.string.new_weather_agreement), firstLink, secondLink, thirdLink);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(input);

            int firstLen = firstLink.length();
            int secondLen = secondLink.length();
            int thirdLen = thirdLink.length();

            // Each start is the first case-insensitive hit or -1, and each end is the start plus
            // the link length. Example: for input "Read Service and Privacy" and firstLink
            // "service", firstStart is 5 and firstEnd is 12.
            int firstStart = indexOfIgnoreCase(input, firstLink);
            int firstEnd = firstStart + firstLen;

            int secondStart = indexOfIgnoreCase(input, secondLink);
            int secondEnd = secondStart + secondLen;

            int thirdStart = indexOfIgnoreCase(input, thirdLink);
            int thirdEnd = thirdStart + thirdLen;

            // The first and second spans are set only when both texts were found; if either is
            // missing, neither becomes clickable. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // the edges out of the span.
            if (firstStart > -1 && secondStart > -1) {
                // first URLSpan
                UrlAgreementSpan firstSpan = new UrlAgreementSpan(this, PRIVATE_ANNOTATION,
                        0);
                builder.setSpan(firstSpan, firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // second URLSpan
                UrlAgreementSpan secondSpan = new UrlAgreementSpan(this, SERVICE_ANNOTATION,
                        1);
                builder.setSpan(secondSpan, secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // The third link, a SpanClickAction with value 1, is added only outside overseas
            // regions and only when its text was found.
            if (!WeatherUtils.isOverseasRegion(this) && thirdStart > -1) {
                SpanClickAction spanA = new SpanClickAction(this, 1);
                builder.setSpan(spanA, thirdStart, thirdEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            privacyView.setPrivacyState(builder);

        }
        privacyView.setNegativeButtonText(getString(R.string.reject));
        privacyView.setPositiveButtonText(getString(R.string.agreement));

        // 非定位路线 修改协议部分按钮颜色
        if (!WeatherUtils.overseas) {
            // Outside overseas builds, the negative button does not follow the theme colour, and
            // the positive one follows it only on ROM 14 or later.
            privacyView.getNegativeButton().setFollowColor(false);
            privacyView.getPositiveButton().setFollowColor(OsUtils.isRomVersionAtLeast14());
        }

        privacyView.setNotImmersion(true);
        // The entry animation is forced only when not in split-screen mode; onConfigurationChanged
        // recomputes this.
        boolean isSplitScreenMode = ActivityWindowUtils.isInSplitScreenMode(this);
        privacyView.setForceStartAnimation(!isSplitScreenMode);
        privacyView.setContentHelper(new WeatherRequestCallback(this));

        ActivityWindowUtils.setWindowInsetsListener(this);

        if (getWindow() != null) {
            // Shifts the privacy view by the cutout insets: a right or bottom inset moves it left
            // or up, and a left or top inset moves it right or down. Example: left 10, top 20,
            // right 30, bottom 40 gives X = 10 - 30 = -20 and Y = 20 - 40 = -20. Nothing changes
            // below API 30, or when the Rect made from the four values is empty (left >= right or
            // top >= bottom). The insets are returned unconsumed.
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Insets cutout = insets.getInsets(WindowInsets.Type.displayCutout());
                    Rect rect = new Rect(cutout.left, cutout.top, cutout.right, cutout.bottom);
                    if (!rect.isEmpty()) {
                        int mTranslateY = 0;
                        int mTranslateX = 0;
                        if (rect.right > 0) {
                            mTranslateX = mTranslateX - rect.right;
                        }
                        if (rect.left > 0) {
                            mTranslateX = mTranslateX + rect.left;
                        }
                        if (rect.bottom > 0) {
                            mTranslateY = mTranslateY - rect.bottom;
                        }
                        if (rect.top > 0) {
                            mTranslateY = mTranslateY + rect.top;
                        }
                        privacyView.setTranslationX(mTranslateX);
                        privacyView.setTranslationY(mTranslateY);
                    }
                }
                return insets;
            });
        }

        // 定位路线在代码中设置背景色
        if (WeatherUtils.overseas) {
            // 设置全局背景底色
            View contentView = findViewById(android.R.id.content);
            // Night mode also gives the navigation bar the same dark colour; day mode only sets
            // the content background.
            if (WeatherUtils.isNightMode(this)) {
                contentView.setBackgroundColor(getColor(R.color.country_bottom_bar_bottom_bg_dark));
                // 设置导航栏背景色
                ActivityWindowUtils.setImmerNavigationBarAdaptive(this,
                        getColor(R.color.country_bottom_bar_bottom_bg_dark),true);
            } else {
                contentView.setBackgroundColor(getColor(R.color.default_window_loc_bg));
            }
        } else {
            // 其他路线适配手势条颜色
            ActivityWindowUtils.setGestureBarColor(this);
        }

    }

    /**
     * 将协议文本中的 HTML 链接替换为可点击的 span
     *
     * @param span 原始文本
     * @return 替换后的文本
     */
    private Spanned wrapLinkWithDarkTheme(Spanned span) {
        // Each URLSpan found gets an ActionClickableSpan with value 1 that wraps it, placed over
        // the same start, end and flags. The original URLSpans stay on the copy.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(span);
        @SuppressLint("WrongConstant") URLSpan[] infoStateSpans = spannableString.getSpans(0,
                span.length(), URLSpan.class);
        for (URLSpan infoStateSpan : infoStateSpans) {
            int spanStart = spannableString.getSpanStart(infoStateSpan);
            int spanEnd = spannableString.getSpanEnd(infoStateSpan);
            int spanFlags = spannableString.getSpanFlags(infoStateSpan);
            spannableString.setSpan(
                    new ActionClickableSpan(this, 1, infoStateSpan), spanStart, spanEnd, spanFlags);
        }
        return spannableString;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes every activity through WeatherApplication and consumes the event. Other
        // keys return false without reaching the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WeatherApplication.finishAllActivities();
            return true;
        }
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onDestroy() {
        super.onDestroy();
        
        //结束首次进入的显示动画
        if(privacyView != null && privacyView.mStartAnimator != null){
            privacyView.mStartAnimator.end();
        }

        //移除窗口边衬区监听
        if(getWindow() != null){
            getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        }
    }

    /**
     * parseIntent : 解析从设置页面传递过来的 Intent 参数
     *
     * @param newIntent 传递进来的 Intent
     */
    public final void parseIntent(Intent newIntent) {
        // A null intent resets both fields. On a read error the intent is kept, but
        // fromSystemSetting falls back to false.
        if (newIntent == null) {
            WeatherLog.warn(TAG, "parseIntent: intent is null");
            this.intent = null;
            this.fromSystemSetting = false;
            return;
        }
        this.intent = newIntent;
        try {
            this.fromSystemSetting = newIntent.getBooleanExtra("fromSystemSetting", false);
            WeatherLog.debug(TAG, "parseIntent: fromSystemSetting=" + fromSystemSetting);
        } catch (Exception e) {
            WeatherLog.errorWithException(TAG, "parseIntent error: " + e.getMessage(), e);
            this.fromSystemSetting = false;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeatherLog.debug(TAG, "onNewIntent: received new intent");
        // Only the fields are updated. getIntent() still returns the first intent because
        // setIntent is not called, and views built in onCreate are not rebuilt.
        parseIntent(intent);
    }


    /**
     * Returns the first index where substring matches s ignoring case, or -1. Positions too near
     * the end for the substring to fit are skipped. Example: s "Read Privacy Policy" with
     * substring "privacy policy" returns 5. An empty s returns -1 even for an empty substring,
     * while a non-empty s with an empty substring returns 0.
     */
    public static int indexOfIgnoreCase(String s, String substring) {
        for (int i = 0; i < s.length(); i++) {
            if (i <= s.length() - substring.length()) {
                if (s.regionMatches(true, i, substring, 0, substring.length())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    
        if(privacyView != null){
            // Runs on every focus change, whether focus is gained or lost.
            privacyView.startAnimation();
        }

    }

    /**
     * Opens url in a new task. The package name in EXTRA_APPLICATION_ID lets a browser reuse one
     * window for this app, and FLAG_ACTIVITY_NEW_TASK is needed because context need not be an
     * Activity. A null context does nothing, and only ActivityNotFoundException is caught and
     * logged.
     */
    public static void openUrl(Context context, String url) {
        if (context != null) {
            Uri webPage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID,
                    context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                WeatherLog.errorWithException("URLSpanNoUnderline",
                        "Actvity was not found for intent,", e);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-checks split screen after any configuration change, so entering or leaving split
        // screen updates whether the entry animation is forced.
        if (privacyView != null) {
            boolean isSplitScreenMode = ActivityWindowUtils.isInSplitScreenMode(this);
            privacyView.setForceStartAnimation(!isSplitScreenMode);
        }

    }
}

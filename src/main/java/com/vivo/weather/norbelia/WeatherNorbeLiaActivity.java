/*
 * Hosts the life information screen: a toolbar above one LifeMainFragment, placed under the tag
 * "lifeMainFragment" in the life_background container. initData turns the launch intent into
 * fragment arguments, from either a "bundle" extra or deep-link query parameters, and commits the
 * fragment only while shouldCreateFragment is true. A deep link without locationKey goes to
 * RequestTask instead. onNewIntent removes the old fragment and reruns initData and setupViews.
 * The BlurCallback methods let scrolling content drive the toolbar blur or divider alpha.
 */
package com.vivo.weather.norbelia;

import pager.StringHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.LogStringUtils;

import app.earthquake.alert.DispatchRunnable;

import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.dplinks.NewsSupportManager;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.common.BaseHoverFragmentActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;

import app.provider.SettingsObserver;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import app.norbelia.LifeClickListener;
import app.norbelia.WindowInsetsListener;
import app.norbelia.LifeToolbarLayoutListener;
import app.norbelia.LifeMainFragment;

import app.zalrinix.BlurCallback;
import app.zalrinix.ScrollViewZalriNix;

import app.misc.RequestTask;

public class WeatherNorbeLiaActivity
        extends BaseHoverFragmentActivity implements BlurCallback {

    private static final String TAG = "WeatherNorbeLiaActivity";
    /**
     * Always written as come_from into the arguments of a bundle-launched fragment, replacing the
     * come_from the intent carried.
     */
    private static final String FORCE_ENTER_COME_FROM = "com.vivo.weather";
    /**
     * Static, so these values outlive the instance; supportDoubleColumn is recomputed only when a
     * fragment is about to be created.
     */
    public static boolean isHoverSupported;
    public static boolean supportDoubleColumn;
    public static int toolbarHeight;
    public Intent intent;
    /**
     * Reported on every resume; onPause sets it to "3", so a resume without a new intent reports
     * "3".
     */
    public String source;
    public FrameLayout contentContainer;
    public String indexType;
    public String comeFrom;
    public VToolbar toolbar;
    public LifeMainFragment lifeMainFragment;
    public SettingsObserver taskBarObserver;
    /**
     * Gates the fragment transactions in initData; onNewIntent forces it back to true after
     * removing the old fragment.
     */
    public boolean shouldCreateFragment = true;
    public final ScrollViewZalriNix scrollHelper = new ScrollViewZalriNix();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restoring, the flag follows whether the saved state holds a non-empty
        // "android:fragments" entry.
        if (savedInstanceState == null) {
            shouldCreateFragment = true;
        } else {
            String fragmentsInfo = savedInstanceState.getString("android:fragments");
            shouldCreateFragment = !TextUtils.isEmpty(fragmentsInfo);
        }
        setContentView(R.layout.life_detail_activity);
        if (shouldCreateFragment) {
            // Double column needs non-empty news support metadata and a device that is not
            // foldable.
            supportDoubleColumn = !KNStringUtils.isNullOrEmpty(NewsSupportManager.getNewsSupportMetaData())
                && !DeviceUtils.IS_FOLDABLE_DEVICE;
        }
        StringHelper.logBoolean(new StringBuilder("onCreate: ").append(shouldCreateFragment)
                .append(", mSupportDoubleColumn: "), supportDoubleColumn, TAG);
        // After a restore, the fragment manager may already hold the fragment, so the field is
        // refilled by tag.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            lifeMainFragment = (LifeMainFragment) fragmentManager
                    .findFragmentByTag("lifeMainFragment");
        }
        // Showing the policy page does not stop onCreate; setup continues below.
        if (!WeatherUtils.isPolicyAgreed(this)) {
            WeatherLog.d(TAG,
                    "onCreate: mPolicyAAgreement activity is show");
            PermissionUtils.showPolicyAgreementPage(this);
        }
        toolbar = (VToolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbarHeight = toolbar.getVToolbarMeasureHeight();
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.mainpage_life_info_title));
            toolbar.setNavigationIcon(3859);
            // The LifeClickListener index picks the action: 0 for navigation, 1 for the centre
            // title; SubjectNewsActivity uses 2 for its back image.
            toolbar.setNavigationOnClickListener(
                    new LifeClickListener(this, 0));
            toolbar.setCenterTitleClickListener(new LifeClickListener(this, 1));
            toolbar.setHoverEffect(getHoverEffect());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        }
        ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, false);
        initData();
        setupViews();
        // Watches the task bar setting; onDestroy unregisters it so the resolver stops holding
        // this activity.
        taskBarObserver = new SettingsObserver(this,
                new Handler(), 11);
        getContentResolver().registerContentObserver(Settings.System.getUriFor("pref_task_bar_show_for_others"),
                false, taskBarObserver);
        WeatherUtils.getInstance();
        WeatherUtils.setComeFrom(this.getIntent());
        // The insets listener is installed only in double-column mode on API 35 or higher.
        if (supportDoubleColumn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(
                    new WindowInsetsListener(this));
        }
    }

    @Override
    public final void onResume() {
        StringHelper.logString(new StringBuilder("onResume. mSource:"), source, TAG);
        super.onResume();
        DcReporter.getInstance();
        // Sends an exposure event with the current source every time the screen resumes.
        HashMap<String, String> params = LogStringUtils.m("source", source);
        CommonUtils.logTraceJson(params, new StringBuilder("reportNorbeLiaExposure,"), "DC_Weather",
                "001|012|01|014", params);
    }

    @Override
    public final void onPause() {
        WeatherLog.d(TAG, "onPause.");
        super.onPause();
        source = "3";
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (taskBarObserver != null) {
            getContentResolver().unregisterContentObserver(taskBarObserver);
            taskBarObserver = null;
        }
    }

    /**
     * While the policy dialog is pending, the new intent is not applied; only come_from is
     * recorded. Otherwise, the old fragment is removed with commitAllowingStateLoss, because
     * onNewIntent can arrive after state has been saved. shouldCreateFragment is then forced true,
     * so initData commits a fresh fragment.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeatherLog.d(TAG, "onNewIntent , intent : " + intent);
        if (!WeatherUtils.isPolicyDialogPending(this)) {
            setIntent(intent);
            FragmentManager fragmentManager = getSupportFragmentManager();
            lifeMainFragment = (LifeMainFragment) fragmentManager
                    .findFragmentByTag("lifeMainFragment");
            if (lifeMainFragment != null) {
                WeatherLog.d(TAG,
                        "onNewIntent remove last lifeMainFragment");
                androidx.fragment.app.FragmentTransaction beginTransaction =
                        fragmentManager.beginTransaction();
                beginTransaction.remove(lifeMainFragment);
                beginTransaction.commitAllowingStateLoss();
                lifeMainFragment = null;
                shouldCreateFragment = true;
            }
            initData();
            setupViews();
        }
        WeatherUtils.getInstance();
        WeatherUtils.setComeFrom(intent);
    }

    @Override
    public final HoverEventHelper setHoverEventHelper() {
        return new MultiShadowHelper(this);
    }

    /**
     * Hands the container's layout params to a DispatchRunnable on the app executor, which must be
     * a ThreadPoolExecutor for the cast to succeed. It then applies the horizontal padding. The
     * toolbar blur starts at alpha 0 until setTopBlur raises it.
     */
    public final void setupViews() {
        contentContainer = (FrameLayout) findViewById(R.id.life_background);
        RelativeLayout emptyParent = (RelativeLayout) findViewById(R.id.empty_parent);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentContainer
                .getLayoutParams();
        ExecutorService executor = WeatherApplication.instance.getExecutor();
        ((ThreadPoolExecutor) executor).execute(new DispatchRunnable(this, 9, layoutParams));
        if (contentContainer != null) {
            String deviceType = DeviceUtils.getDeviceType();
            int leftPadding = getResources()
                    .getDimensionPixelOffset(R.dimen.weather_padding_left);
            int rightPadding = getResources()
                    .getDimensionPixelOffset(R.dimen.weather_padding_right);
            WeatherUtils.setHorizontalPadding(contentContainer, leftPadding, rightPadding);
        }
        toolbar.bringToFront();
        toolbar.setVToolbarBlureAlpha(0.0F);
        toolbar.addTitleCallBack(new LifeToolbarLayoutListener(this), true);
        // Accessibility traversal order between toolbar and content
        if (toolbar != null && contentContainer != null) {
            // Setting the order both ways makes screen readers visit the toolbar before the
            // content.
            VViewUtils.setAccessibilityTraversalBefore(toolbar, contentContainer);
            VViewUtils.setAccessibilityTraversalAfter(contentContainer, toolbar);
        }
    }

    /**
     * The padding dimensions can resolve to different values in the new configuration, so they are
     * read again and reapplied.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (contentContainer != null) {
            String deviceType = DeviceUtils.getDeviceType();
            int leftPadding = getResources()
                    .getDimensionPixelOffset(R.dimen.weather_padding_left);
            int rightPadding = getResources()
                    .getDimensionPixelOffset(R.dimen.weather_padding_right);
            WeatherUtils.setHorizontalPadding(contentContainer, leftPadding, rightPadding);
        }
    }

    @Override
    public final void setTopBlur(float v) {
        WeatherLog.v(TAG, "onScrollTopCalculated v:" + v);
        if (toolbar.isBlurSuccess()) {
            toolbar.setVToolbarBlureAlpha(v);
        } else {
            toolbar.setTitleDividerAlpha(v);
        }
    }

    @Override
    public final void setBottomBlur(float v) {
    }

    /**
     * Searches the app's activity stack for WeatherMain. If it is not found, or the stack is null,
     * WeatherMain is started before this screen finishes, so backing out lands on the main screen.
     */
    @Override
    public final void onBackPressed() {
        List<Activity> activities = WeatherApplication.activityStack;
        boolean fromMainPage = false;
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity instanceof WeatherMain) {
                    fromMainPage = true;
                    break;
                }
            }
        }
        if (fromMainPage) {
            super.onBackPressed();
            finish();
        } else {
            startActivity(new Intent(this, WeatherMain.class));
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Each read from the intent is wrapped in its own try block, so a failed extra is logged and
     * the remaining fields are still read.
     */
    public final void initData() {
        WeatherLog.d(TAG, "initData.");
        intent = getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = null;
        try {
            uri = intent.getData();
        } catch (Exception e) {
            StringHelper.logError(e, new StringBuilder("initData mIntent.getData() Exception: "), TAG);
        }
        if (uri == null) {
            Bundle bundle = null;
            try {
                bundle = intent.getBundleExtra("bundle");
            } catch (Exception e) {
                WeatherLog.e(TAG, "get bundle error!", e);
            }
            if (bundle == null) {
                bundle = new Bundle();
            }
            try {
                source = intent.getStringExtra("source");
                comeFrom = intent.getStringExtra("come_from");
            } catch (Exception e) {
                WeatherLog.e(TAG, "get string error!", e);
            }
            bundle.putString("come_from", FORCE_ENTER_COME_FROM);
            bundle.putString("source", source);
            // The fragment replaces whatever is in life_background under the fixed tag, and it
            // records the exposure start time from elapsed realtime.
            if (shouldCreateFragment) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                lifeMainFragment = new LifeMainFragment();
                lifeMainFragment.setArguments(bundle);
                lifeMainFragment.setExposureStartTime(SystemClock.elapsedRealtime());
                androidx.fragment.app.FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.life_background,
                        lifeMainFragment, "lifeMainFragment");
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            WeatherLog.d(TAG, "scheme:" + intent.getScheme() + "  data:" + intent.getDataString());
            boolean isFromNotify = false;
            boolean isFromAssistantBox = false;
            boolean isFromXiaojingang = false;
            try {
                isFromNotify = intent.getBooleanExtra("is_from_notify", false);
                isFromAssistantBox = intent.getBooleanExtra("is_from_assistantbox", false);
                isFromXiaojingang = intent.getBooleanExtra("flag", false);
            } catch (Exception e) {
                StringHelper.logError(e, new StringBuilder("initData get isFromNotify Exception: "), TAG);
            }
            // Priority order: flag gives "6", notify "2", assistant box "5". Otherwise the URI's
            // source parameter is used, defaulting to "3". For example, notify and assistant box
            // both true gives "2".
            if (isFromXiaojingang) {
                source = "6";
            } else if (isFromNotify) {
                source = "2";
            } else if (isFromAssistantBox) {
                source = "5";
            } else {
                source = uri.getQueryParameter("source");
                if (TextUtils.isEmpty(source)) {
                    source = "3";
                }
            }
            String areaId = uri.getQueryParameter("locationKey");
            indexType = uri.getQueryParameter("indexType");
            comeFrom = uri.getQueryParameter("come_from");
            // Without locationKey, no fragment is built here; RequestTask gets the notify flag,
            // indexType, come_from and source instead.
            if (TextUtils.isEmpty(areaId)) {
                new RequestTask(this, isFromNotify, indexType,
                        comeFrom, source).execute();
            }
            if (!TextUtils.isEmpty(areaId)) {
                WeatherLog.d(TAG, "areaId = " + areaId);
                Bundle bundle = new Bundle();
                bundle.putString("cityAreaId", areaId);
                bundle.putString("indexType", indexType);
                bundle.putString("come_from", comeFrom);
                bundle.putString("source", source);
                // Only a notification launch marks the area as the default city in the arguments.
                if (isFromNotify) {
                    bundle.putBoolean("isDefaultCity", true);
                }
                if (shouldCreateFragment) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    lifeMainFragment = new LifeMainFragment();
                    lifeMainFragment.setArguments(bundle);
                    lifeMainFragment.setExposureStartTime(SystemClock.elapsedRealtime());
                    androidx.fragment.app.FragmentTransaction fragmentTransaction =
                            fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.life_background,
                            lifeMainFragment, "lifeMainFragment");
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }
}

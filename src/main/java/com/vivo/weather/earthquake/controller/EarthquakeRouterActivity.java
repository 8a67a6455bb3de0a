/*
 * Shows one of three earthquake screens (history, alert setting, intensity description) in a
 * single fragment container, chosen by the "pref_name" intent extra. onCreate reads that key, sets
 * the toolbar title, and on first creation places the matching fragment, but only when earthquake
 * support is reported. It then applies insets, may show a policy dialog for the history screen,
 * and sets up toolbar behaviour. The shown fragment changes the toolbar blur through the
 * BlurCallback methods, and releasing key 542 scrolls that fragment to its top. Delayed tasks go
 * through handler, and onDestroy clears them together with any policy dialogs.
 */
package com.vivo.weather.earthquake.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.WeakOwnerHandler;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.tasks.TaskRunnable;

import app.earthquake.alert.EarthquakeAlertSettingFragment;
import app.earthquake.alert.EarthquakeHistoryFragment;
import app.earthquake.alert.EarthquakeIntensityDescriptionFragment;
import app.earthquake.alert.EarthquakeRouterClickListener;
import app.earthquake.alert.EarthquakeSearchIndexProvider;

import app.ad.binding.ClickDispatcher;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.weather.ui2.ViewPostCallback;

import app.zalrinix.BlurCallback;
import app.zalrinix.ScrollViewZalriNix;

/**
 * @ClassName EarthquakeRouterActivity
 * @Description 作用: 该类为地震设置界面显示Fragment
 */
public class EarthquakeRouterActivity extends FragmentActivity implements BlurCallback {
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new EarthquakeSearchIndexProvider();
    private static final String TAG = "EarthquakeRouterActivity";
    /**
     * Receives the delayed policy-dialog task on foldables and the delayed intensity-screen
     * toolbar task; onDestroy removes all of them.
     */
    public final WeakOwnerHandler handler = new WeakOwnerHandler(this);
    public final ScrollViewZalriNix presenter = new ScrollViewZalriNix();
    public VToolbar toolbar;
    public View headerView;
    /**
     * Alias of this, assigned in onCreate; it is null before then, and the policy dialog calls go
     * through it.
     */
    public EarthquakeRouterActivity activity;
    public FrameLayout fragmentContainer;
    public int toolbarHeight;
    /**
     * Starts false and changes only in onConfigurationChanged, when the window check there passes.
     */
    public boolean isInMultiWindow = false;
    /**
     * Must be read from the intent before routeToFragment runs, because the history fragment
     * receives it as an argument.
     */
    public boolean launchFromWeather;
    /** The shown fragment's key (as in pref_name), which the fragment sets when it builds its view. */
    public String fragmentKey;

    public final void setFragmentKey(String key) {
        fragmentKey = key;
    }

    /**
     * topPercent becomes an alpha value. If the toolbar blur succeeded it drives the blur layer,
     * otherwise the title divider, so scroll position still shows without blur. With a null
     * toolbar the call does nothing.
     */
    @Override
    public final void setTopBlur(float topPercent) {
        WeatherLog.debug(TAG, "onScrollTopCalculated topPercent=" + topPercent);
        if (toolbar != null) {
            if (toolbar.isBlurSuccess()) {
                toolbar.setVToolbarBlureAlpha(topPercent);
            } else {
                toolbar.setTitleDividerAlpha(topPercent);
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release is handled here; the press of key 542 and all other keys go through the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // 按键 542：让当前显示的 Fragment 滚动到顶部，并消费该事件
            if (event.getKeyCode() == 542) {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // Returns true even with no fragment or an unknown fragment type, so the release
                // of key 542 never reaches the default handling.
                if (currentFragment == null) {
                    return true;
                }
                if (currentFragment instanceof EarthquakeHistoryFragment) {
                    // Reads the fragment's public recyclerView field directly; it can be null
                    // before the fragment's view exists, hence the check.
                    VRecyclerView vRecyclerView = ((EarthquakeHistoryFragment) currentFragment).recyclerView;
                    if (vRecyclerView != null) {
                        vRecyclerView.scrollBackToTop();
                    }
                    return true;
                } else if (currentFragment instanceof EarthquakeAlertSettingFragment) {
                    ((EarthquakeAlertSettingFragment) currentFragment).scrollTopBack();
                    return true;
                } else if (currentFragment instanceof EarthquakeIntensityDescriptionFragment) {
                    ((EarthquakeIntensityDescriptionFragment) currentFragment).scrollToTop();
                    return true;
                }
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Bottom blur is ignored; only the top toolbar reacts to scrolling.
     */
    @Override
    public final void setBottomBlur(float bottomPercent) {

    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isInNewMultiWindow = WeatherUtils.isInMultiWindow(this);
        // The old isInMultiWindow value and the new configuration are passed to the check, and the
        // field takes the freshly computed value only when the check returns true.
        if (ActivityWindowUtils.isInVivoWindowFreeFormOrFullScreen(isInMultiWindow, newConfig)) {
            isInMultiWindow = isInNewMultiWindow;
        }
        WeatherLog.debug(TAG, "trace fp,onConfigurationChanged");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        WeatherLog.debug(TAG, "onCreate");
        // 读取设备类型，保证 DeviceUtils 已初始化
        String deviceType = DeviceUtils.getDeviceType();
        super.onCreate(savedInstanceState);
        setContentView(2131492899);
        activity = this;

        toolbar = findViewById(R.id.tool_bar);
        headerView = findViewById(R.id.header);

        if (OsUtils.isRomVersionAtLeast15()) {
            findViewById(android.R.id.content).setBackgroundColor(ContextCompat.getColor(this, 2131101348));
        }

        fragmentContainer = findViewById(R.id.fragment_container);

        // getStringExtra can return null. Every later key check has the form constant.equals(key),
        // so a null key matches no screen instead of throwing.
        String LINK_FRAGMENT = "";
        Intent intent = getIntent();
        if (intent != null) {
            try {
                LINK_FRAGMENT = intent.getStringExtra("pref_name");
                launchFromWeather = intent.getBooleanExtra("launch_from_weather", false);
                if (TextUtils.isEmpty(LINK_FRAGMENT)) {
                    WeatherLog.error(TAG, "from is empty");
                    // finish() only schedules closing, so onCreate still runs to the end with this
                    // key: the title becomes empty and no fragment is added.
                    finish();
                }
            } catch (Exception e) {
                WeatherLog.error(TAG, e.toString());
                finish();
            }
        } else {
            WeatherLog.error(TAG, "intent == null");
            finish();
        }

        setupTitle(LINK_FRAGMENT);

        // On recreation the FragmentManager restores the fragment it already had; routing again
        // would replace it with a new instance.
        if (savedInstanceState == null) {
            // When earthquake support is off, no fragment is added and the container stays empty.
            if (WeatherUtils.isEarthquakeSupported()) {
                routeToFragment(LINK_FRAGMENT);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        }
        ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
        // A policy dialog is shown only for the history screen and only when the policy is not yet
        // agreed. On foldable devices the dialog is posted 400 ms later through handler, otherwise
        // it is shown at once.
        if ("key_earthquake_history".equals(LINK_FRAGMENT)) {
            if (PermissionUtils.isPolicyNotAgreed(this)) {
                WeatherLog.debug(TAG, "onCreate: EarthquakeHistoryFragment activity is show");
                EarthquakeRouterClickListener earthquakeRouterClickListener =
                        new EarthquakeRouterClickListener(this, savedInstanceState, LINK_FRAGMENT);
                androidx.preference.PermissionDenyClickListener DismissListener = new androidx.preference.PermissionDenyClickListener(this, 1);
                if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                    if (handler != null) {
                        handler.postDelayed(new TaskRunnable(22, this, earthquakeRouterClickListener, DismissListener), 400);
                    } else {
                        PermissionUtils.showPolicyAlertDialog(activity, earthquakeRouterClickListener, DismissListener);
                    }
                } else {
                    PermissionUtils.showPolicyAlertDialog(activity, earthquakeRouterClickListener, DismissListener);
                }
            }
        }
        setupToolbar(LINK_FRAGMENT);

        ActivityWindowUtils.setWindowInsetsListener(this);
        // On the history screen, accessibility traversal visits the toolbar before the fragment
        // container.
        if (toolbar != null && fragmentContainer != null && "key_earthquake_history".equals(LINK_FRAGMENT)) {
            VViewUtils.setAccessibilityTraversalBefore(toolbar, fragmentContainer);
            VViewUtils.setAccessibilityTraversalAfter(fragmentContainer, toolbar);
        }
    }

    @Override
    public final void onDestroy() {
        WeatherLog.debug(TAG, "onDestroy");
        super.onDestroy();
        // Removes every pending task, so the delayed policy dialog or toolbar task cannot run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        PermissionUtils.dismissPolicyDialogs();
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindow, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindow, newConfig);
        WeatherLog.verbose(TAG, "onMultiWindowModeChanged isInMultiWindowMode=" + isInMultiWindow);
    }

    public final void setupToolbar(String LINK_FRAGMENT) {
        toolbarHeight = getResources().getDimensionPixelSize(2131165393);
        toolbar.bringToFront();

        // The intensity-description screen gets a task posted 200 ms later instead of an immediate
        // change; every other screen starts with the toolbar blur fully transparent (alpha 0).
        if ("key_earthquake_intensity_description".equals(LINK_FRAGMENT)) {
            androidx.activity.PostedTaskDispatcher finalRunnable = new androidx.activity.PostedTaskDispatcher(this, 29);
            handler.postDelayed(finalRunnable, 200);
        } else {
            toolbar.setVToolbarBlureAlpha(0.0f);
        }

        toolbar.addTitleCallBack(new ViewPostCallback(this, 4), true);

    }

    /**
     * Maps each of the three keys to its title string. Any other key, including null, leaves the
     * title empty, but the navigation icon, click handler and content description are still set.
     */
    public final void setupTitle(String LINK_FRAGMENT) {

        String title = "";
        if ("key_earthquake_history".equals(LINK_FRAGMENT)) {
            title = getString(2131690012);
        } else if ("key_earthquake_alertsetting".equals(LINK_FRAGMENT)) {
            title = getString(2131689842);
        } else if ("key_earthquake_intensity_description".equals(LINK_FRAGMENT)) {
            title = getString(2131689885);
        }

        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 5));
            toolbar.setNavigationContentDescription(getString(2131689744));
        }
    }

    /**
     * Each fragment replaces whatever is in fragment_container and is tagged with its class's
     * simple name. An unknown key commits an empty transaction. commitAllowingStateLoss avoids an
     * exception when the commit comes after the state has been saved.
     */
    public final void routeToFragment(String targetFragment) {
        WeatherLog.debug(TAG, "routerToFragmnet targetFragment" + targetFragment);
        // 创建Fragment并放入指定的container
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if ("key_earthquake_history".equals(targetFragment)) {
            Fragment fragment = new EarthquakeHistoryFragment();
            transaction.replace(R.id.fragment_container, fragment, EarthquakeHistoryFragment.class.getSimpleName());
            Bundle bundle = new Bundle();
            // Arguments are set after replace() but before the commit; the fragment is attached
            // only when the transaction runs, so it still sees them.
            bundle.putBoolean("launch_from_weather", launchFromWeather);
            fragment.setArguments(bundle);
        } else if ("key_earthquake_alertsetting".equals(targetFragment)) {
            Fragment fragment = new EarthquakeAlertSettingFragment();
            transaction.replace(R.id.fragment_container, fragment, EarthquakeAlertSettingFragment.class.getSimpleName());
        } else if ("key_earthquake_intensity_description".equals(targetFragment)) {
            Fragment fragment = new EarthquakeIntensityDescriptionFragment();
            // Custom animations apply only to operations added after this call, so it has to come
            // before replace().
            transaction.setCustomAnimations(R.anim.earthquake_intensity_enter, R.anim.earthquake_intensity_exit, R.anim.earthquake_intensity_pop_enter, R.anim.earthquake_intensity_pop_exit);
            transaction.replace(R.id.fragment_container, fragment, EarthquakeIntensityDescriptionFragment.class.getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }
}

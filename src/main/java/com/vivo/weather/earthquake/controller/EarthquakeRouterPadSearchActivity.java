/*
 * Routes to the same three earthquake screens as the other router, keyed by the "pref_name" intent
 * extra, into one fragment container. Unlike that router, onCreate routes on first creation
 * without checking earthquake support and does not finish on a missing key. It also applies insets
 * before reading the intent, and setupToolbar zeroes the blur alpha for every screen. For the
 * history screen, a policy dialog with two pad click listeners (ids 0 and 1) may be shown, delayed
 * 400 ms through handler on foldables. Blur callbacks and the key-542 scroll-to-top work as in the
 * other router, and onDestroy clears pending tasks and policy dialogs.
 */
package com.vivo.weather.earthquake.controller;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.WeakOwnerHandler;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.LogStringUtils;

import app.tasks.TaskRunnable;

import app.earthquake.alert.EarthquakeAlertSettingFragment;
import app.earthquake.alert.EarthquakeHistoryFragment;
import app.earthquake.alert.EarthquakeIntensityDescriptionFragment;
import app.earthquake.alert.EarthquakePadClickListener;
import app.earthquake.alert.EarthquakeSearchIndexProvider2;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.OsUtils;

import app.weather.ui2.ViewPostCallback;

import app.ad.binding.ClickDispatcher;

import app.zalrinix.BlurCallback;
import app.zalrinix.ScrollViewZalriNix;

public class EarthquakeRouterPadSearchActivity extends FragmentActivity implements BlurCallback {

    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new EarthquakeSearchIndexProvider2();
    /**
     * Receives the delayed policy-dialog task on foldables; onDestroy removes it.
     */
    public final WeakOwnerHandler handler = new WeakOwnerHandler(this);
    public final ScrollViewZalriNix presenter = new ScrollViewZalriNix();
    public VToolbar toolbar;
    public EarthquakeRouterPadSearchActivity activity;
    public FrameLayout fragmentContainer;
    public int toolbarHeight;
    /**
     * Stays false when there is no intent; otherwise it is read before routing and passed to the
     * history fragment.
     */
    public boolean launchFromWeather;

    /**
     * The blur layer's alpha follows topPercent when blur succeeded, otherwise the title divider's
     * alpha does; with a null toolbar nothing happens.
     */
    @Override
    public final void setTopBlur(float topPercent) {
        WeatherLog.debug("EarthquakeRouterPadSearchActivity", "topPercent:" + topPercent);
        if (toolbar != null) {
            if (toolbar.isBlurSuccess()) {
                toolbar.setVToolbarBlureAlpha(topPercent);
            } else {
                toolbar.setTitleDividerAlpha(topPercent);
            }
        }
    }

    /**
     * Bottom blur has no effect here.
     */
    @Override
    public final void setBottomBlur(float bottomPercent) {

    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of key 542 is consumed; its press and all other keys use the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // 按键 542：让当前显示的 Fragment 滚动到顶部，并消费该事件
            if (event.getKeyCode() == 542) {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // Consumed even when no fragment, or an unhandled fragment type, is in the
                // container.
                if (currentFragment == null) {
                    return true;
                }
                if (currentFragment instanceof EarthquakeHistoryFragment) {
                    // The recycler view can be null before the fragment's view is built, hence the
                    // check.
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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        WeatherLog.debug("EarthquakeRouterPadSearchActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(2131492899);
        activity = EarthquakeRouterPadSearchActivity.this;

        ViewGroup headerView = findViewById(R.id.header);
        toolbar = findViewById(R.id.tool_bar);
        if (OsUtils.isRomVersionAtLeast15()) {
            findViewById(android.R.id.content).setBackgroundColor(ContextCompat.getColor(this, 2131101348));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        }
        ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);

        // getStringExtra may return null. routeToFragment and the history check use
        // constant.equals(key), so a null or empty key adds no fragment and skips the dialog.
        String LINK_FRAGMENT = "";
        Intent intent = getIntent();
        if (intent != null) {
            LINK_FRAGMENT = intent.getStringExtra("pref_name");
            launchFromWeather = intent.getBooleanExtra("launch_from_weather", false);
        }
        fragmentContainer = findViewById(R.id.fragment_container);

        // After recreation the FragmentManager restores the existing fragment, so routing runs
        // only on first creation.
        if (savedInstanceState == null) {
            routeToFragment(LINK_FRAGMENT);
        }

        if ("key_earthquake_history".equals(LINK_FRAGMENT)) {
            if (PermissionUtils.isPolicyNotAgreed(this)) {
                WeatherLog.debug("EarthquakeRouterPadSearchActivity", "onCreate: EarthquakeHistoryFragment activity is show");
                // Listener 0 fills the first listener slot and listener 1 the second, both in the
                // direct dialog call and in the delayed task.
                EarthquakePadClickListener earthquakePadLeftClickListener =
                        new EarthquakePadClickListener(this, 0);
                EarthquakePadClickListener earthquakePadRightClickListener =
                        new EarthquakePadClickListener(this, 1);
                // Foldable devices get the dialog 400 ms later through handler; other devices show
                // it at once.
                if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                    if (handler != null) {
                        handler.postDelayed(new TaskRunnable(23, this, earthquakePadLeftClickListener, earthquakePadRightClickListener), 400);
                    } else {
                        PermissionUtils.showPolicyAlertDialog(activity, earthquakePadLeftClickListener, earthquakePadRightClickListener);
                    }
                } else {
                    PermissionUtils.showPolicyAlertDialog(activity, earthquakePadLeftClickListener, earthquakePadRightClickListener);
                }
            }
        }
        setupToolbar();
    }

    @Override
    public final void onDestroy() {
        WeatherLog.debug("EarthquakeRouterPadSearchActivity", "onDestroy");
        super.onDestroy();
        // Removes every pending task so the delayed dialog cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        PermissionUtils.dismissPolicyDialogs();
    }

    /**
     * Unlike the other router, the blur alpha is zeroed for every screen, including the intensity
     * description.
     */
    public final void setupToolbar() {
        toolbarHeight = getResources().getDimensionPixelSize(2131165393);
        toolbar.bringToFront();
        toolbar.setVToolbarBlureAlpha(0.0f);
        toolbar.addTitleCallBack(new ViewPostCallback(this, 5), true);

    }

    /**
     * The key is the receiver of equals() here, so it must be non-null; any key other than the
     * three leaves the title empty.
     */
    public final void setupTitle(String LINK_FRAGMENT) {

        String title = "";
        if (LINK_FRAGMENT.equals("key_earthquake_history")) {
            title = getString(2131690012);
        } else if (LINK_FRAGMENT.equals("key_earthquake_alertsetting")) {
            title = getString(2131689842);
        } else if (LINK_FRAGMENT.equals("key_earthquake_intensity_description")) {
            title = getString(2131689885);
        }

        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 6));
            toolbar.setNavigationContentDescription(getString(2131689744));
        }
    }

    public final void routeToFragment(String targetFragment) {
        // 创建Fragment并放入指定的container
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = LogStringUtils.b(fragmentManager, fragmentManager);

        // Fragments are tagged with their class's simple name; an unknown key adds nothing before
        // the commit.
        if ("key_earthquake_history".equals(targetFragment)) {
            Fragment fragment = new EarthquakeHistoryFragment();
            transaction.replace(R.id.fragment_container, fragment, EarthquakeHistoryFragment.class.getSimpleName());
            Bundle bundle = new Bundle();
            bundle.putBoolean("launch_from_weather", launchFromWeather);
            fragment.setArguments(bundle);
        } else if ("key_earthquake_alertsetting".equals(targetFragment)) {
            Fragment fragment = new EarthquakeAlertSettingFragment();
            transaction.replace(R.id.fragment_container, fragment, EarthquakeAlertSettingFragment.class.getSimpleName());
        } else if ("key_earthquake_intensity_description".equals(targetFragment)) {
            Fragment fragment = new EarthquakeIntensityDescriptionFragment();
            // Set before replace() so the animations apply to that replacement.
            transaction.setCustomAnimations(R.anim.earthquake_intensity_enter, R.anim.earthquake_intensity_exit, R.anim.earthquake_intensity_pop_enter, R.anim.earthquake_intensity_pop_exit);
            transaction.replace(R.id.fragment_container, fragment, EarthquakeIntensityDescriptionFragment.class.getSimpleName());
        }
        // Commits even if the state has already been saved, instead of throwing.
        transaction.commitAllowingStateLoss();
    }
}

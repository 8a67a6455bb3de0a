/*
 * Hosts the earthquake alert settings screen. It inflates a toolbar layout over the window content
 * and adds a fresh EarthquakeFragment that carries the launch extras. It then either loads the
 * stored switch state or first shows the policy dialog. onResume connects the fragment's list to
 * the fast scroller, the toolbar blur listener and the nested scroll layout, and pads the list
 * under the status bar once. Scroll helpers hand the blur alpha back through setTopBlur. onDestroy
 * cancels the tagged service requests and clears the handler's queued tasks.
 */
package com.vivo.weather.earthquake;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.FtBuild;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.WeakOwnerHandler;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.BlurToolbarScrollListener;

import app.tasks.TaskRunnable;

import app.earthquake.ActivityPreDrawListener;
import app.earthquake.ColdStartCaptureIdleHandler;
import app.earthquake.EarthquakeFragment;
import app.earthquake.EarthquakePrefRunnable;
import app.earthquake.EarthquakeSearchIndexProvider;
import app.earthquake.EarthquakeSettingsClickListener;
import app.earthquake.PreferenceInitTask;

import app.zalrinix.BlurCallback;
import app.zalrinix.RecyclerViewZalriNix;

import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;

import app.posttask.ScrollRunnable;

import app.weather.ui2.ViewPostCallback;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.R;
import com.vivo.weather.ScrollHandler;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.common.BaseFragmentActivity;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import vivo.restrictedusage.annotation.RestrictedUsage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

@RestrictedUsage(
        supportRegions = 1
)
public class EarthquakePreferenceActivity extends BaseFragmentActivity implements BlurCallback {
    public ScrollController scrollController;
    public FragmentManager fragmentManager = null;
    public EarthquakeFragment settingsFragment = null;
    /**
     * Read from the "launch_from_weather" intent extra in onCreate and forwarded to the fragment.
     * onBackPressed uses it to choose between default back handling and finishing with the
     * platform close animation.
     */
    public boolean launchFromWeather;

    public FrameLayout contentContainer;
    public FastScrollerBuilder scrollHelper;
    public View contentView;
    /**
     * Pixel value of weekly_scroll_view_top_padding. It is set in onResume only when the list is a
     * VRecyclerView and is passed to the scroll blur tracker, so it stays 0 before that.
     */
    public int contentTopPadding;
    public VToolbar toolbar;
    public final WeakReference activityRef = new WeakReference<>(this);
    /**
     * Runs the delayed policy dialog on foldables and the 500 ms low-performance task. onDestroy
     * empties its queue and sets it to null, which is why the foldable branch checks it for null.
     */
    public WeakOwnerHandler handler = new WeakOwnerHandler(this);
    public EarthquakePreferenceActivity activity;

    public boolean dataLoaded = false;
    //低性能设备白名单
    public final ArrayList lowPerformanceDevices = new ArrayList<>(Arrays.asList("PD2236"));

    public final RecyclerViewZalriNix eventTracker = new RecyclerViewZalriNix();
    /**
     * Makes the toolbar and list padding setup in onResume run once, so later resumes don't pad
     * the list or add the title callback again.
     */
    public boolean toolbarCallbackAdded = false;
    /**
     * Kept so onResume can remove the previous listener before adding a new one. Without that,
     * each resume would stack another listener on the same list.
     */
    private BlurToolbarScrollListener listScrollListener;
    /**
     * Night mode as last recorded. onConfigurationChanged compares against it so the night UI is
     * re-applied only when the mode flips, not on every configuration change.
     */
    public boolean lastNightMode = false;

    @Override
    public void onBackPressed() {
        // Launched from the weather app uses the normal back handling. Otherwise the activity
        // finishes and passes the platform close animations, looked up by name in the "android"
        // package, to overridePendingTransition, with the enter animation first and the exit
        // animation second.
        if (this.launchFromWeather) {
            super.onBackPressed();
        } else {
            this.finish();
            int exitEnterAnim = this.getResources().getIdentifier("activity_close_exit", "anim", "android");
            int quitExitAnim = this.getResources().getIdentifier("activity_close_enter", "anim", "android");
            overridePendingTransition(quitExitAnim, exitEnterAnim);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lastNightMode != WeatherUtils.isNightMode(this)) {
            WeatherUtils.getInstance().setNightModeUi(this, true);
            lastNightMode = WeatherUtils.isNightMode(this);
        }
        // The list work is posted 50 ms later on the list view instead of running here. It happens
        // only when both the list and the toolbar exist.
        if (settingsFragment != null) {
            final View listView = settingsFragment.getListView();
            if (listView != null && toolbar != null) {
                listView.postDelayed(new TaskRunnable(20, this, listView, newConfig), 50L);
            }
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        // A failure in the base onCreate is logged and setup carries on.
        try {
            super.onCreate(icicle);
        } catch (Exception createError) {
            WeatherLog.errorWithException("EarthquakePreferenceActivity", "EarthquakePreference create error!", createError);
        }

        activity = EarthquakePreferenceActivity.this;

        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            contentView = inflater.inflate(R.layout.layout_setting_new_app, null, false);
            // On ROM 15 and later the window content behind the inflated layout gets the
            // earthquake settings background colour.
            if (OsUtils.isRomVersionAtLeast15()) {
                int bgColor = ContextCompat.getColor(this, R.color.earthquake_setting_bg_color);
                findViewById(android.R.id.content).setBackgroundColor(bgColor);
            }
            // addContentView adds the layout on top of the existing content view rather than
            // replacing it, so the background set just above stays beneath it.
            this.addContentView(this.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.toolbar = (VToolbar) findViewById(R.id.earthquake_toolbar_id);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WeatherUtils.applyStatusBarInsets(this, toolbar);
            } else {
                WeatherUtils.applyStatusBarInsets(this, toolbar);
            }

            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, Color.TRANSPARENT, true);
            this.contentContainer = (FrameLayout) findViewById(R.id.container);
            this.toolbar.setTitle(this.getString(R.string.shock_title));
            this.toolbar.setNavigationIcon(3859);
            this.toolbar.setNavigationOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 25));
            this.toolbar.setNavigationContentDescription(this.getString(R.string.earthquake_back));
            // Any exception in the layout and toolbar setup is only logged, and onCreate continues
            // with the fragment.
            lastNightMode = WeatherUtils.isNightMode(this);
        } catch (Exception e) {
            WeatherLog.error("EarthquakePreferenceActivity", e.getMessage());
        }

        this.fragmentManager = this.getSupportFragmentManager();
        // On recreation, the fragment the FragmentManager restored under this tag is removed. Only
        // the fragment built below from the current intent stays.
        if (icicle != null && (this.settingsFragment = (EarthquakeFragment) this.fragmentManager.findFragmentByTag("EarthquakePreferenceActivity")) != null) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();

            try {
                fragmentTransaction.remove(this.settingsFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception removeError) {
                WeatherLog.error("EarthquakePreferenceActivity", removeError.getMessage());
            }
        }

        // The launch flag is always put into the fragment arguments. The
        // ":settings:fragment_args_key" string is added only when the extra is present and
        // non-empty.
        Bundle arguments = new Bundle();
        Intent intent = this.getIntent();
        if (intent != null) {
            try {
                this.launchFromWeather = intent.getBooleanExtra("launch_from_weather", false);
                arguments.putBoolean("launch_from_weather", this.launchFromWeather);
                String arg = intent.getStringExtra(":settings:fragment_args_key");
                if (arg != null && !arg.isEmpty()) {
                    arguments.putString(":settings:fragment_args_key", arg);
                }
            } catch (Exception intentError) {
                WeatherLog.error("EarthquakePreferenceActivity", " " + intentError.getMessage());
            }
        }

        this.settingsFragment = new EarthquakeFragment();
        this.settingsFragment.setArguments(arguments);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();

        try {
            // Uses the same tag that is looked up above, which is how a restored copy is found on
            // the next recreation. commitAllowingStateLoss lets the add go through even if state
            // was already saved.
            fragmentTransaction.add(R.id.container, this.settingsFragment, "EarthquakePreferenceActivity");
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception addError) {
            WeatherLog.error("EarthquakePreferenceActivity", addError.getMessage());
        }

        // Until the policy is agreed, the dialog is shown instead of loading the switch state. On
        // foldable devices it is posted 400 ms later through the handler rather than shown at
        // once.
        if (PermissionUtils.isPolicyNotAgreed(this)) {
            WeatherLog.debug("EarthquakePreferenceActivity", "onCreate: mPolicyAAgreement activity is show");
            EarthquakeSettingsClickListener positiveClickListener =
                    new EarthquakeSettingsClickListener(this, 0);
            EarthquakeSettingsClickListener negativeClickListener =
                    new EarthquakeSettingsClickListener(this, 1);
            if (DeviceUtils.IS_FOLDABLE_DEVICE && this.handler != null) {
                this.handler.postDelayed(new TaskRunnable(19, this, positiveClickListener, negativeClickListener), 400L);
            } else {
                PermissionUtils.showPolicyAlertDialog(activity, positiveClickListener, negativeClickListener);
            }
        } else {
            this.loadSwitchState();
        }

        String deviceType = DeviceUtils.getDeviceType();
        // Only product release names listed in lowPerformanceDevices get the pre-draw listener,
        // the 500 ms delayed task and the idle handler. Any failure there is logged and ignored.
        if (this.lowPerformanceDevices.contains(FtBuild.getProductReleaseName())) {
            try {
                View content = findViewById(android.R.id.content);
                content.getViewTreeObserver().addOnPreDrawListener(new ActivityPreDrawListener(this, content));
                handler.postDelayed(new EarthquakePrefRunnable(this, 1), 500L);
                Looper.myQueue().addIdleHandler(new ColdStartCaptureIdleHandler(this));
            } catch (Exception e) {
                WeatherLog.error("EarthquakePreferenceActivity", "captureScreenShotForLowPerformanceDevices error: " + e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending service requests queued under these two tags, then dismisses any open
        // policy dialogs.
        WeatherApplication.instance.getServiceClient().cancelAll("tag_switch_request");
        WeatherApplication.instance.getServiceClient().cancelAll("tag_get_night_earthquake_dialog_popup");
        PermissionUtils.dismissPolicyDialogs();
        if (handler != null) {
            // removeCallbacksAndMessages(null) drops every queued task, including the delayed
            // policy dialog, before the handler reference is released.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scroll wiring applies only when the fragment's list is a VRecyclerView. The list's own
        // vertical scrollbar is turned off and the fast scroller is enabled instead.
        if (settingsFragment != null && settingsFragment.getListView() != null && settingsFragment.getListView() instanceof VRecyclerView) {
            contentTopPadding = getResources().getDimensionPixelSize(R.dimen.weekly_scroll_view_top_padding);
            VRecyclerView recyclerView = (VRecyclerView) settingsFragment.getListView();
            recyclerView.setVerticalScrollBarEnabled(false);
            NestedScrollLayout layout = (NestedScrollLayout) EarthquakePreferenceActivity.this.findViewById(R.id.forecast_nestedScrollLayout_id);
            // The fast scroller is built on the first resume and reused on later ones.
            if (scrollController == null) {
                scrollHelper = new FastScrollerBuilder(recyclerView);
                scrollHelper.clearRect();
                scrollHelper.initResources();
                scrollController = scrollHelper.createFastScroller();
            }
            scrollController.setScrollBarEnabled(true);
            boolean supportBlur = VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance);
            if (listScrollListener != null) {
                recyclerView.removeOnScrollListener(listScrollListener);
            }
            // A new listener is built with the blur support flag read on this resume and added in
            // place of the one removed above.
            listScrollListener = new BlurToolbarScrollListener(this, supportBlur, 4);
            recyclerView.addOnScrollListener(listScrollListener);
            layout.setNestedListener(new ScrollHandler(this, supportBlur, layout, recyclerView, 2));

            if (toolbar != null) {
                toolbar.post(new PreferenceInitTask(this, 1));
            }
        }
        if (!toolbarCallbackAdded) {
            this.toolbar.bringToFront();
            int inset = WeatherUtils.statusBarInset;
            // With a positive status bar inset, the list gets that inset as its top padding, with
            // clipToPadding off so items can draw in the padded area, and a scroll task is posted
            // with the inset. With no inset, a toolbar title callback is added instead.
            if (inset > 0) {
                RecyclerView recyclerView = settingsFragment.getListView();
                if (recyclerView != null) {
                    recyclerView.setClipToPadding(false);
                    recyclerView.setPadding(recyclerView.getPaddingStart(), inset, recyclerView.getPaddingEnd(), recyclerView.getPaddingBottom());
                    recyclerView.post(new ScrollRunnable(inset, 8, recyclerView));
                }
                String deviceType = DeviceUtils.getDeviceType();
            } else {
                this.toolbar.addTitleCallBack(new ViewPostCallback(EarthquakePreferenceActivity.this, 1), true);
            }
            toolbarCallbackAdded = true;
        }
    }

    /**
     * Returns the settings list to its top. Does nothing when the fragment or its list is missing.
     */
    public void onRefreshRequested() {
        if (this.settingsFragment != null) {
            VRecyclerView recyclerView = (VRecyclerView) this.settingsFragment.getListView();
            if (recyclerView != null) {
                recyclerView.scrollBackToTop();
            }
        }
    }

    /**
     * Called while the settings list scrolls on a blur-capable device: the toolbar blur follows
     * the list's scroll position.
     */
    public final void processBlurWhenScroll() {
        if (settingsFragment != null && settingsFragment.getListView() != null && toolbar != null) {
            // Passes contentTopPadding as last set by onResume, which is 0 before that.
            eventTracker.applyScroll(settingsFragment.getListView(), contentTopPadding, toolbar, null, this);
        }
    }

    public static boolean isDataLoaded(EarthquakePreferenceActivity activity) {
        return activity.dataLoaded;
    }

    public void loadSwitchState() {
        // Reads the stored merged switch, defaulting to false, into the shared
        // DeviceUtils.initialized flag. The preference init task is queued on the app executor
        // only after the flag is set.
        boolean switchState = PreferenceUtils.getBoolean2("earthquake_switch_merge", false);
        DeviceUtils.initialized = switchState;
        WeatherApplication.instance.getTaskExecutor().execute(new PreferenceInitTask(this, 0));
    }

    @Override
    public void setTopBlur(float alpha) {
        if (toolbar != null) {
            // When the toolbar blur took effect, the alpha drives the blur. Otherwise the same
            // alpha is applied to the title divider, so 0 makes it transparent and 1 makes it
            // fully opaque.
            if (toolbar.isBlurSuccess()) {
                toolbar.setVToolbarBlureAlpha(alpha);
            } else {
                toolbar.setTitleDividerAlpha(alpha);
            }
        }
    }

    @Override
    public void setBottomBlur(float alpha) {
    }

    /**
     * Static search index source for the earthquake settings, reachable without an activity
     * instance.
     */
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new EarthquakeSearchIndexProvider();

    public static boolean earthquakeEnabled = false;
}

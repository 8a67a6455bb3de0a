/*
 * Hosts the weather settings fragment under a toolbar and ties its list to screen size and scroll
 * blur. onCreate inflates the layout, copies intent extras into fragment arguments, and either
 * attaches a new fragment or reuses the one restored under the tag WeatherSettings. onResume and
 * onConfigurationChanged reapply the grid or card layout and rewire the scroll listeners that
 * drive setTopBlur. Outside overseas mode, onResume opens the policy agreement screen until it is
 * accepted. Back navigation returns the banner switch state to the caller.
 */
package com.vivo.weather;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.common.BaseFragmentActivity;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import pager.StringHelper;
import org.libpag.R;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;
import app.zalrinix.BlurCallback;
import app.zalrinix.RecyclerViewZalriNix;
import app.tasks.TaskRunnable;

public class WeatherSettings extends BaseFragmentActivity implements BlurCallback {
    public static boolean sDebugMode = false;
    public FragmentManager fragmentManager = null;
    public FrameLayout fragmentContainer;
    public WeatherSettingsFragment settingsFragment = null;
    public View settingsView;
    public VToolbar toolbar;
    public int toolbarShadowHeight;
    /**
     * -1 means not yet resolved, 0 the regular layout and 1 the large-screen card layout; see
     * applyGridLayout.
     */
    public int layoutMode = -1;
    public boolean launchFromWeather = false;
    public boolean comeFromSettings = false;
    /**
     * Static copy of comeFromSettings, overwritten by every onCreate and shared by all instances.
     */
    public static boolean launchedFromSettings = false;
    public final RecyclerViewZalriNix settingsHelper = new RecyclerViewZalriNix();
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new WeatherSearchIndexProvider();

    public ScrollController blurConfig;
    public FastScrollerBuilder blurHelper;
    /**
     * Listener currently attached to the list for toolbar blur; it is replaced on every resume.
     */
    private RecyclerView.OnScrollListener blurScrollListener;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code onResume uses to open the agreement screen; any other result
        // from it leaves settings open.
        if (requestCode == 1001 && resultCode == 1002) {
            WeatherLog.debug("WeatherSettingsActivity", "User disagreed, finish settings and back to system settings");
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        WeatherLog.verbose("WeatherSettingsActivity", "onBackPressed");
        WeatherSettingsFragment weatherSettingsFragment = this.settingsFragment;
        if (weatherSettingsFragment != null) {
            boolean fromWeather = this.launchFromWeather;
            Activity activity = weatherSettingsFragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("banner_switch_state", weatherSettingsFragment.bannerSwitchState);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                // When not opened from the weather screen, the platform close animations are
                // looked up by name. overridePendingTransition has to follow finish to affect this
                // exit, and a missing resource resolves to 0, meaning no animation.
                if (!fromWeather) {
                    int exitAnim = weatherSettingsFragment.getResources().getIdentifier("activity_close_exit", "anim", "android");
                    activity.overridePendingTransition(weatherSettingsFragment.getResources()
                            .getIdentifier("activity_close_enter", "anim", "android"), exitAnim);
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // layoutMode is set before applyGridLayout so that method takes its explicit branch
        // instead of resolving -1.
        if (WeatherUtils.isLargeScreen(this)) {
            this.layoutMode = 1;
        } else {
            this.layoutMode = 0;
        }
        applyGridLayout();
        WeatherSettingsFragment weatherSettingsFragment = this.settingsFragment;
        if (weatherSettingsFragment != null) {
            View fragmentView = weatherSettingsFragment.getListView();
            if (fragmentView != null && this.toolbar != null) {
                // The delayed task needs both the list and the toolbar, so it is skipped when
                // either is missing.
                fragmentView.postDelayed(new TaskRunnable(16, this, fragmentView, newConfig), 50L);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme and window feature must be set before super.onCreate adds content, since
        // requesting a feature after content exists throws.
        if (WeatherUtils.overseas) {
            WeatherUtils.applyActivityTheme(this);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(null);
        }
        // A failure in the base onCreate is logged and creation continues.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            WeatherLog.errorWithException("WeatherSettingsActivity", "WeatherSettings create error!", e);
        }
        boolean isAtLeast7 = OsUtils.isRomVersionAtLeast7();
        int configurePos = 0;
        // Inflation, insets and navigation-bar styling share one handler, so a failure partway
        // skips the remaining steps and is only logged.
        try {
            this.settingsView = LayoutInflater.from(this).inflate(R.layout.weather_settings_activity, null, false);
            addContentView(this.settingsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            VToolbar vToolbar = (VToolbar) findViewById(R.id.weather_top_bar);
            this.toolbar = vToolbar;
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 35) {
                WeatherUtils.applyStatusBarInsets(this, vToolbar);
            } else {
                WeatherUtils.applyStatusBarInsets(this, vToolbar);
            }
            if (OsUtils.isRomVersionSupported()) {
                View contentView = findViewById(android.R.id.content);
                contentView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.header_small_bg_color));
            }
            if (WeatherUtils.overseas) {
                // In overseas mode the title divider is hidden and the navigation bar adaptation
                // follows isRomVersionAtLeast7; otherwise true is always passed.
                this.toolbar.setTitleDividerVisibility(!isAtLeast7);
                ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, isAtLeast7);
            } else {
                ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
            }
            this.fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        } catch (Exception e2) {
            WeatherLog.error("WeatherSettingsActivity", e2.getMessage());
        }
        Bundle args = new Bundle();
        Intent intent = getIntent();
        try {
            this.launchFromWeather = intent.getBooleanExtra("launch_from_weather", false);
            // come_from must equal settings exactly; a missing extra gives null, which compares
            // false.
            this.comeFromSettings = "settings".equals(intent.getStringExtra("come_from"));
            launchedFromSettings = this.comeFromSettings;
            configurePos = intent.getIntExtra("pos", 0);
            String preferenceKey = intent.getStringExtra(":settings:fragment_args_key");
            // The preference key is forwarded to the fragment only when non-empty, so an empty
            // extra behaves like none.
            if (preferenceKey != null && !preferenceKey.isEmpty()) {
                args.putString(":settings:fragment_args_key", preferenceKey);
            }
        } catch (Exception e3) {
            StringHelper.logErrorWithBuilder(e3, new StringBuilder("onCreate getIntent Exception"), "WeatherSettingsActivity");
        }
        if (this.launchFromWeather) {
            this.toolbar.setTitle(getString(R.string.weather_subscreen));
        } else {
            this.toolbar.setTitle(getString(R.string.app_name));
        }
        this.toolbar.setNavigationIcon(3859);
        // Action 2 routes the navigation click back into this activity's onBackPressed.
        this.toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 2));
        args.putInt("pos", configurePos);
        args.putBoolean("launch_from_weather", this.launchFromWeather);
        this.fragmentManager = getSupportFragmentManager();
        // On a fresh start a new fragment is always added. On recreation the restored fragment is
        // reused by tag, and a new one is added only if none was restored, so the container never
        // holds two copies.
        if (savedInstanceState == null) {
            this.settingsFragment = new WeatherSettingsFragment();
            this.settingsFragment.setArguments(args);
            FragmentManager manager = this.fragmentManager;
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            try {
                transaction.add(R.id.fragment_container, this.settingsFragment, "WeatherSettings");
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, though the transaction is then lost if the activity is restored.
                transaction.commitAllowingStateLoss();
            } catch (Exception e4) {
                WeatherLog.error("WeatherSettingsActivity", e4.getMessage());
            }
        } else if ((this.settingsFragment = (WeatherSettingsFragment) this.fragmentManager.findFragmentByTag("WeatherSettings")) == null) {
            this.settingsFragment = new WeatherSettingsFragment();
            this.settingsFragment.setArguments(args);
            FragmentManager manager = this.fragmentManager;
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            try {
                transaction.add(R.id.fragment_container, this.settingsFragment, "WeatherSettings");
                transaction.commitAllowingStateLoss();
            } catch (Exception e5) {
                WeatherLog.error("WeatherSettingsActivity", e5.getMessage());
            }
        }
        WeatherUtils.getInstance();
        WeatherUtils.setComeFrom(intent);
        this.toolbar.setNavigationContentDescription(getString(R.string.back_desc));
        this.toolbarShadowHeight = getResources().getDimensionPixelSize(R.dimen.weather_appbar_elevation);
        this.toolbar.bringToFront();
        this.toolbar.addTitleCallBack(new ToolbarMenuListener(this, 4), true);
        if (WeatherUtils.overseas) {
            ActivityWindowUtils.setRootBgColor(this, true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed only when the activity is destroyed without finishing, as in
        // recreation after a configuration change.
        if (!isFinishing()) {
            PreferenceUtils.dismissDialogs();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        VcdcTracker.getInstance().sendTraceEvent("006|003|02|014", null);
        // Overseas mode only posts a UI task. The agreement check runs otherwise, on every resume
        // while the policy is still not agreed.
        if (WeatherUtils.overseas) {
            View view = this.toolbar;
            if (view != null) {
                view.post(new UiTask(this, 20));
            }
        } else if (PermissionUtils.isPolicyNotAgreed(this)) {
            WeatherLog.debug("WeatherSettingsActivity", "onResume: mPolicyAAgreement activity is show");
            WeatherLog.debug("WeatherSettingsActivity", "showPolicyAgreement: start");
            try {
                Intent intent = new Intent(this, (Class<?>) WeatherPolicyAgreementActivity.class);
                intent.putExtra("fromSystemSetting", this.comeFromSettings);
                // The result returns to onActivityResult under 1001, and fromSystemSetting tells
                // the agreement screen whether settings was opened from system settings.
                startActivityForResult(intent, 1001);
                WeatherLog.debug("WeatherSettingsActivity", "showPolicyAgreement: started with requestCode=1001");
            } catch (Exception e) {
                WeatherLog.errorWithException("WeatherSettingsActivity", "showPolicyAgreement error: " + e.getMessage(), e);
            }
        }
        WeatherSettingsFragment weatherSettingsFragment = this.settingsFragment;
        if (weatherSettingsFragment != null) {
            RecyclerView fragmentView = weatherSettingsFragment.getListView();
            // Everything below needs the list to be a VRecyclerView and assumes the layout
            // contains nested_scroll_view.
            if (fragmentView != null && (fragmentView instanceof VRecyclerView)) {
                VRecyclerView vRecyclerView = (VRecyclerView) fragmentView;
                vRecyclerView.setVerticalScrollBarEnabled(false);
                applyGridLayout();
                NestedScrollLayout nestedScrollLayout = (NestedScrollLayout) findViewById(R.id.nested_scroll_view);
                // The fast scroller is built once per activity and reused; only its enabled flag
                // is set again on each resume.
                if (this.blurHelper == null) {
                    FastScrollerBuilder builder = new FastScrollerBuilder(vRecyclerView);
                    this.blurHelper = builder;
                    builder.clearRect();
                    builder.initResources();
                    this.blurConfig = builder.createFastScroller();
                }
                boolean isSupport = VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance);
                this.blurConfig.setEnabled(true);
                // The old scroll listener is removed first so repeated resumes keep exactly one
                // blur listener attached to the list.
                if (this.blurScrollListener != null) {
                    vRecyclerView.removeOnScrollListener(this.blurScrollListener);
                }
                this.blurScrollListener = new androidx.recyclerview.widget.BlurToolbarScrollListener(this, isSupport, 3);
                vRecyclerView.addOnScrollListener(this.blurScrollListener);
                nestedScrollLayout.setNestedListener(new ScrollHandler(this, isSupport, nestedScrollLayout, vRecyclerView, 1));
                View view2 = this.toolbar;
                if (view2 != null) {
                    view2.post(new androidx.activity.PostedTaskDispatcher(this, 24));
                }
            }
        }
    }

    /**
     * Only the top edge reacts to scrolling here; bottom blur requests are ignored.
     */
    @Override
    public final void setBottomBlur(float blurFactor) {
    }

    @Override
    public final void setTopBlur(float blurFactor) {
        // With a working toolbar blur, the factor sets the blur alpha; otherwise it fades the
        // title divider. Overseas mode and a missing toolbar are skipped.
        if (!WeatherUtils.overseas && this.toolbar != null) {
            if (this.toolbar.isBlurSuccess()) {
                this.toolbar.setVToolbarBlureAlpha(blurFactor);
            } else {
                this.toolbar.setTitleDividerAlpha(blurFactor);
            }
        }
    }

    public final void refreshList() {
        // Requires settingsFragment to be set; a list that is not yet created is skipped.
        VRecyclerView vRecyclerView = (VRecyclerView) this.settingsFragment.getListView();
        if (vRecyclerView != null) {
            vRecyclerView.scrollBackToTop();
        }
    }

    /**
     * Enables grid indent and card style only in layout mode 1. Mode -1 is resolved and cached
     * here. Mode 0 puts both back to the list's defaults (no card style, grid indent off on pads
     * only), except on first resolution, which leaves the list as is.
     */
    public final void applyGridLayout() {
        WeatherSettingsFragment weatherSettingsFragment = this.settingsFragment;
        if (weatherSettingsFragment != null) {
            RecyclerView fragmentView = weatherSettingsFragment.getListView();
            if (fragmentView instanceof VRecyclerView) {
                VRecyclerView vRecyclerView = (VRecyclerView) fragmentView;
                int mode = this.layoutMode;
                if (mode != -1) {
                    if (mode != 1) {
                        vRecyclerView.setGridIndent(!com.torviria.core.utils.VDeviceUtils.isPad());
                        vRecyclerView.setCardStyle(false);
                        return;
                    }
                } else if (!WeatherUtils.isLargeScreen(this)) {
                    this.layoutMode = 0;
                    return;
                } else {
                    this.layoutMode = 1;
                }
                vRecyclerView.setGridIndent(true);
                vRecyclerView.setCardStyle(true);
            }
        }
    }
}

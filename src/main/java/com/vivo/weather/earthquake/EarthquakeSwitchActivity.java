/*
 * Shows the earthquake switch screen as a toolbar above a container that holds an
 * EarthquakeAnnounceFragment. At creation, the stored merged switch value is copied into
 * DeviceUtils.initialized. Back returns RESULT_FIRST_USER to the caller with a "status" extra of
 * false. A night-mode change re-applies the night UI, the navigation bar and the gesture bar
 * colour. Scroll helpers deliver the toolbar blur alpha through setTopBlur.
 */
package com.vivo.weather.earthquake;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.ViewClickDispatcher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.LogStringUtils;

import app.earthquake.EarthquakeAnnounceFragment;

import app.zalrinix.BlurCallback;
import app.zalrinix.ScrollViewZalriNix;

import app.weather.ui2.ViewPostCallback;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(
        supportRegions = 1
)
public class EarthquakeSwitchActivity extends DemoBaseActivity implements BlurCallback {
    public EarthquakeAnnounceFragment switchFragment;

    public FrameLayout contentContainer;
    public int contentTopPadding;
    public VToolbar toolbar;
    public FragmentManager fragmentManager = null;

    public final ScrollViewZalriNix eventTracker = new ScrollViewZalriNix();
    public boolean lastNightMode = false;

    @Override
    public void setTopBlur(float alpha) {
        if (toolbar != null) {
            if (toolbar.isBlurSuccess()) {
                toolbar.setVToolbarBlureAlpha(alpha);
            } else {
                toolbar.setTitleDividerAlpha(alpha);
            }
        }
    }

    /**
     * The base context is replaced by one from applyDefaultDensity before the activity uses it, so
     * resources such as contentTopPadding are resolved through that context.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String deviceType = DeviceUtils.getDeviceType();
        super.attachBaseContext(DensityUtils2.applyDefaultDensity(newBase));
    }

    @Override
    public void setBottomBlur(float alpha) {
    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_FIRST_USER with status=false to the caller and then
        // finishes.
        Intent intent = new Intent();
        intent.putExtra("status", false);
        this.setResult(RESULT_FIRST_USER, intent);
        this.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when night mode actually changed since the last record, then stores the new
        // mode.
        if (lastNightMode != WeatherUtils.isNightMode(this)) {
            WeatherUtils.getInstance().setNightModeUi(this, true);
            this.updateNavigationBar();
            ActivityWindowUtils.setGestureBarColor(this);
            lastNightMode = WeatherUtils.isNightMode(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android accepts requestWindowFeature only before content is set, so this call has to
        // stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_switch_activity);
        DeviceUtils.initialized = PreferenceUtils.getBoolean2("earthquake_switch_merge", false);
        this.toolbar = (VToolbar) findViewById(R.id.earthquake_toolbar_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        }
        this.updateNavigationBar();
        lastNightMode = WeatherUtils.isNightMode(this);
        if (this.toolbar != null) {
            this.toolbar.setTitle(getString(R.string.shock_switch_title));
            this.toolbar.setNavigationIcon(3859);
            this.toolbar.setNavigationOnClickListener(new ViewClickDispatcher(this, 26));
            this.toolbar.setNavigationContentDescription(getString(R.string.earthquake_back));
        }
        this.fragmentManager = this.getSupportFragmentManager();
        Bundle arguments = new Bundle();
        Intent intent = this.getIntent();
        if (intent != null) {
            arguments.putBoolean("launch_from_weather", intent.getBooleanExtra("launch_from_weather", false));
        }

        // The fragment is created only on first launch. After recreation, the FragmentManager
        // restores the previous fragment into fragment_container itself.
        if (savedInstanceState == null) {
            this.switchFragment = new EarthquakeAnnounceFragment();
            this.switchFragment.setArguments(arguments);
            androidx.fragment.app.FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, this.switchFragment, null);
            fragmentTransaction.commit();
        }
        this.contentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        contentTopPadding = getResources().getDimensionPixelSize(R.dimen.weekly_scroll_view_top_padding);
        this.toolbar.bringToFront();
        // The toolbar starts with blur alpha 0, and setTopBlur changes it later.
        this.toolbar.setVToolbarBlureAlpha(0f);
        this.toolbar.addTitleCallBack(new ViewPostCallback(this, 2), true);
        // Accessibility services read the toolbar before the fragment container and the container
        // after the toolbar.
        if (toolbar != null && contentContainer != null) {
            VViewUtils.setAccessibilityTraversalBefore(toolbar, contentContainer);
            VViewUtils.setAccessibilityTraversalAfter(contentContainer, toolbar);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed only when the activity is destroyed without finishing, as on a
        // configuration change.
        if (!this.isFinishing()) {
            PreferenceUtils.dismissDialogs();
        }
    }

    public void onRefreshRequested() {
        if (this.switchFragment != null) {
            this.switchFragment.scrollToTop();
        }
    }

    /**
     * On ROM 15 and later, when the extra check on this activity passes, the secure setting
     * navigation_gesture_on picks the style, defaulting to 0 when absent. A value of 0 gives a
     * transparent immersive bar, and any other value gives a non-immersive bar in the settings
     * background colour. All other cases get an immersive white bar, and errors are only logged.
     */
    public void updateNavigationBar() {
        try {
            if (OsUtils.isRomVersionAtLeast15() && com.bumptech.glide.ViewAnimatorListenerAdapter.v(this)) {
                int isGestureNavigation = Settings.Secure.getInt(this.getContentResolver(), "navigation_gesture_on", 0);
                if (isGestureNavigation == 0) {
                    ActivityWindowUtils.setImmerNavigationBarAdaptive(this, Color.TRANSPARENT, true);
                } else {
                    ActivityWindowUtils.setNonImmerNavigationBarBackColor(this,
                            ContextCompat.getColor(this, R.color.earthquake_setting_bg_color));
                }
            } else {
                ActivityWindowUtils.setImmerNavigationBarAdaptive(this,
                        ContextCompat.getColor(this, com.vivo.adsdk.R.color.white), true);
            }
        } catch (Exception e) {
            WeatherLog.error("EarthquakeSwitchActivity", "setNavigationBar error:" + e.getMessage());
        }
    }
}

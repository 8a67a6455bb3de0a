/*
 * Shows the user-experience settings fragment beneath a toolbar and ties the toolbar's blur to the
 * fragment's list. onCreate sets up the toolbar and copies the ':settings:fragment_args_key'
 * intent extra into the fragment's arguments. It then adds the fragment, or reuses the one the
 * fragment manager restored, and attaches a NestedScrollListener to the main scroll layout.
 * processBlurWhenScroll passes the fragment's list to hoverHelper with this activity as the
 * BlurCallback, and setTopBlur turns the resulting value into toolbar blur or divider alpha.
 * onBackPressed finishes with a result telling the caller whether the banner switch changed.
 */
package com.vivo.weather.userexp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.LogStringUtils;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.common.BaseHoverFragmentActivity;
import com.vivo.weather.NestedScrollListener;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.weather.ui2.ViewPostCallback;

import app.zalrinix.BlurCallback;
import app.zalrinix.RecyclerViewZalriNix;

import app.theme.ViewClickHandler;

import settings.userexp.ExperienceSearchIndexProvider;
import settings.userexp.ExperienceSettingsFragment;

import pager.StringHelper;

public class ExperienceSettingsActivity extends BaseHoverFragmentActivity implements BlurCallback {
    public FragmentManager fragmentManager = null;
    /**
     * Set in onCreate either to a new fragment or to the one found by tag after recreation; back
     * handling and scroll blur do nothing while it is null.
     */
    public ExperienceSettingsFragment settingsFragment = null;
    /**
     * Pixel offset read from R.dimen.weather_vigour_title_content_padding in onCreate and handed
     * to hoverHelper on every scroll.
     */
    public int statusBarHeight;
    public VToolbar toolbar;
    public final RecyclerViewZalriNix hoverHelper = new RecyclerViewZalriNix();

    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER =
            new ExperienceSearchIndexProvider();

    @Override
    public final void onBackPressed() {
        WeatherLog.verbose("ExperienceSettingsActivity", "onBackPressed");
        // Finishing goes through the fragment's activity, so nothing happens when the fragment is
        // null or not attached.
        if (settingsFragment != null) {
            Activity activity = settingsFragment.getActivity();
            if (activity != null) {
                Intent backIntent = new Intent();
                // The extra is true only when the switch's current state differs from
                // bannerSwitchSavedState, e.g. enabled true and saved false gives true, while
                // toggling back to the saved state gives false.
                backIntent.putExtra("banner_switch_state",
                        settingsFragment.bannerSwitchEnabled != settingsFragment.bannerSwitchSavedState);
                activity.setResult(Activity.RESULT_OK, backIntent);
                activity.finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.summary_fragment_layout);
        if (OsUtils.isRomVersionSupported()) {
            findViewById(android.R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color));
        }
        toolbar = findViewById(R.id.vigour_toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        }
        ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
        FrameLayout frameContent = findViewById(R.id.content_frame);
        toolbar.setTitle(getString(R.string.user_experience_settings));
        toolbar.setNavigationIcon(3859);
        toolbar.setNavigationOnClickListener(new ViewClickHandler(this, 1));
        Bundle fragmentArgs = new Bundle();
        Intent intent = getIntent();
        if (intent != null) {
            // Reading an extra can throw; the failure is logged and the fragment starts with an
            // argument bundle that lacks the key.
            try {
                String fragmentArgKey = intent.getStringExtra(
                        ":settings:fragment_args_key");
                if (fragmentArgKey != null && !fragmentArgKey.isEmpty()) {
                    fragmentArgs.putString(":settings:fragment_args_key",
                            fragmentArgKey);
                }
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder(" "), "ExperienceSettingsActivity");
            }
        }

        fragmentManager = getSupportFragmentManager();
        // A null bundle means a fresh start, so a new fragment is added; after recreation the
        // fragment manager has already restored the fragment, and adding another would stack a
        // second copy in content_frame.
        if (bundle == null) {
            settingsFragment = new ExperienceSettingsFragment();
            settingsFragment.setArguments(fragmentArgs);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            try {
                fragmentTransaction.add(R.id.content_frame, settingsFragment, "ExperienceSettingsActivity");
                // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws
                // once state has been saved, at the cost of the transaction being dropped if that
                // saved state is restored.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                WeatherLog.error("ExperienceSettingsActivity", e.getMessage());
            }
        } else {
            // The tag must match the one used in add(); a null lookup falls through to creating a
            // fresh fragment with the same arguments.
            settingsFragment = (ExperienceSettingsFragment) fragmentManager.findFragmentByTag("ExperienceSettingsActivity");
            if (settingsFragment == null) {
                settingsFragment = new ExperienceSettingsFragment();
                settingsFragment.setArguments(fragmentArgs);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                try {
                    fragmentTransaction.add(R.id.content_frame, settingsFragment, "ExperienceSettingsActivity");
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    WeatherLog.error("ExperienceSettingsActivity", e.getMessage());
                }
            }
        }

        toolbar.setNavigationContentDescription(getString(R.string.talkback_back));
        if (settingsFragment != null) {
            boolean isNativeBlurRequired = VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance);
            NestedScrollLayout scrollLayout = findViewById(R.id.mainview);
            scrollLayout.setNestedListener(new NestedScrollListener(this, isNativeBlurRequired, scrollLayout));
        }
        statusBarHeight = getResources().getDimensionPixelSize(R.dimen.weather_vigour_title_content_padding);
        // Raised above the scrolling content so the list passes underneath the toolbar.
        toolbar.bringToFront();
        toolbar.addTitleCallBack(new ViewPostCallback(this, 9), true);
    }

    /**
     * The toolbar blur follows the settings list, as on the other settings screens (ScrollHandler).
     */
    public final void processBlurWhenScroll() {
        if (settingsFragment != null) {
            // This activity is passed as the BlurCallback, so hoverHelper can report blur values
            // through setTopBlur and setBottomBlur.
            hoverHelper.applyScroll(settingsFragment.getListView(), statusBarHeight, toolbar, null, this);
        }
    }

    /**
     * Bottom blur values are ignored; only the toolbar at the top reacts to scrolling.
     */
    @Override
    public final void setBottomBlur(float f) {
    }

    @Override
    public final void setTopBlur(float f) {
        // Guards calls that arrive before onCreate has assigned the toolbar.
        if (toolbar != null) {
            // When the toolbar's blur took effect the value drives blur alpha; otherwise the same
            // value fades the title divider instead.
            if (toolbar.isBlurSuccess()) {
                toolbar.setVToolbarBlureAlpha(f);
            } else {
                toolbar.setTitleDividerAlpha(f);
            }
        }
    }
}

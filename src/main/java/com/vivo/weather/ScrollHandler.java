/*
 * Reacts to nested-scroll callbacks for one of three screens, chosen by mode: 0 for
 * SelectWeatherActivity, 1 for WeatherSettings and any other value for
 * EarthquakePreferenceActivity. Each branch reaches its screen by casting the stored activity.
 * When flag is set, both callbacks hand the list, toolbar and progress to that screen's scroll
 * helper. Otherwise onScrolled does nothing, and onProgress only updates the toolbar's title
 * divider. In modes 0 and 1, onProgress first forwards the over-scroll progress to a controller;
 * the default branch does the same, then decides whether the divider is shown.
 */
package com.vivo.weather;

import android.app.Activity;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.common.BaseFragmentActivity;
import com.vivo.weather.earthquake.EarthquakePreferenceActivity;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherUtils;
import helper.LogHelper;
import ui.scroll.ScrollListener;
import app.scrollbar.ScrollController;
import app.ad.VipcNewsUtils;

public final class ScrollHandler implements ScrollListener {

    /**
     * Must agree with the activity's real type, since each branch casts activity without checking.
     */
    public final int mode;
    public final Activity activity;
    /**
     * A ScrollController in mode 0 and a VRecyclerView in the other modes, matching the casts
     * below.
     */
    public final Object target;
    /**
     * Chooses between the full helper path and the divider-only path in both callbacks.
     */
    public final boolean flag;
    public final NestedScrollLayout scrollLayout;

    /**
     * Lets the caller pick the mode; target is stored as a VRecyclerView, which the mode 1 and
     * default branches cast back.
     */
    public ScrollHandler(BaseFragmentActivity activity, boolean flag, NestedScrollLayout scrollLayout, VRecyclerView target, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.flag = flag;
        this.scrollLayout = scrollLayout;
        this.target = target;
    }

    /**
     * Fixes mode to 0, so target is the ScrollController that onProgress forwards over-scroll to.
     */
    public ScrollHandler(SelectWeatherActivity activity, ScrollController target, boolean flag, NestedScrollLayout scrollLayout) {
        this.mode = 0;
        this.activity = activity;
        this.target = target;
        this.flag = flag;
        this.scrollLayout = scrollLayout;
    }

    @Override
    public final void onScrolled(int dx, int dy, int oldX, int oldY) {
        // Without flag no scroll-driven work happens here; the divider is handled only in
        // onProgress.
        switch (mode) {
            case 0:
                if (flag) {
                    SelectWeatherActivity mActivity = (SelectWeatherActivity) activity;
                    mActivity.mDataHelper.applyScroll(mActivity.mRecyclerView, mActivity.mSpacing, mActivity.mToolbar, null, mActivity);
                    mActivity.updateTitleDivider();
                }
                return;
            case 1:
                if (flag) {
                    WeatherSettings weatherSettings = (WeatherSettings) activity;
                    weatherSettings.settingsHelper.applyScroll(
                            weatherSettings.settingsFragment.getListView(),
                            weatherSettings.toolbarShadowHeight,
                            weatherSettings.toolbar, null,
                            weatherSettings
                    );
                }
                return;
            default:
                if (flag) {
                    EarthquakePreferenceActivity earthquakePreferenceActivity = (EarthquakePreferenceActivity) activity;
                    earthquakePreferenceActivity.eventTracker.applyScroll(
                            earthquakePreferenceActivity.settingsFragment.getListView(),
                            earthquakePreferenceActivity.contentTopPadding,
                            earthquakePreferenceActivity.toolbar,
                            null,
                            earthquakePreferenceActivity
                    );
                }
                return;
        }
    }

    @Override
    public final void onProgress(float progress) {
        // Stays false unless a branch finds the content moved up or away from its top.
        boolean showDividerLine = false;
        switch (mode) {
            case 0:
                ((ScrollController) target).onOverScroll(progress);
                if (flag) {
                    scrollLayout.getChildBottomPadding();
                    SelectWeatherActivity selectWeatherActivity = (SelectWeatherActivity) activity;
                    selectWeatherActivity.mDataHelper.applyNestedScroll(selectWeatherActivity.mRecyclerView, selectWeatherActivity.mToolbar, null, progress, selectWeatherActivity);
                    selectWeatherActivity.updateTitleDivider();
                } else if (!WeatherUtils.overseas || OsUtils.isRomVersionAtLeast7()) {
                    SelectWeatherActivity selectWeatherActivity2 = (SelectWeatherActivity) activity;
                    // The divider is shown when the list is translated upward or is not at its
                    // top.
                    if (selectWeatherActivity2.mRecyclerView.getTranslationY() < 0.0f || VipcNewsUtils.isNotAtTop(selectWeatherActivity2.mRecyclerView)) {
                        showDividerLine = true;
                    }
                    selectWeatherActivity2.mToolbar.setTitleDividerVisibility(showDividerLine);
                }
                return;
            case 1:
                WeatherSettings settingsActivity = (WeatherSettings) activity;
                settingsActivity.blurConfig.onOverScroll(progress);
                if (flag) {
                    scrollLayout.getChildBottomPadding();
                    VRecyclerView recyclerView = (VRecyclerView) target;
                    settingsActivity.settingsHelper.applyNestedScroll(recyclerView, settingsActivity.toolbar, null, progress, settingsActivity);
                    // Besides a negative translation, the divider also shows once scrolledDy
                    // exceeds minus the top padding, or when progress is negative. With paddingTop
                    // 48, a scrolledDy of -40 shows it and -48 does not.
                    if (recyclerView.getTranslationY() < 0.0f || recyclerView.getScrolledDy() > -recyclerView.getPaddingTop() || progress < 0.0f) {
                        showDividerLine = true;
                    }
                    // Overseas builds leave the divider alone on this path, and a missing toolbar
                    // is skipped.
                    if (!WeatherUtils.overseas) {
                        VToolbar toolbar = settingsActivity.toolbar;
                        if (toolbar != null) {
                            toolbar.setTitleDividerVisibility(showDividerLine);
                        }
                    }
                } else if (!WeatherUtils.overseas || OsUtils.isRomVersionAtLeast7()) {
                    // Any exception from the cast or the views is logged and swallowed, so a
                    // scroll frame does not throw out of the callback.
                    try {
                        if (settingsActivity.fragmentContainer.getTranslationY() < 0.0f || VipcNewsUtils.isNotAtTop((VRecyclerView) target)) {
                            showDividerLine = true;
                        }
                        settingsActivity.toolbar.setTitleDividerVisibility(showDividerLine);
                    } catch (Exception e) {
                        LogHelper.logBuilderException(e, new StringBuilder("setTitleDividerVisibility error:"), "WeatherSettingsActivity");
                    }
                }
                return;
            default:
                // Any mode other than 0 or 1 lands here; over-scroll goes to the activity's own
                // scrollController rather than to target.
                EarthquakePreferenceActivity earthquakePreferenceActivity2 = (EarthquakePreferenceActivity) activity;
                earthquakePreferenceActivity2.scrollController.onOverScroll(progress);
                if (flag) {
                    scrollLayout.getChildBottomPadding();
                    // The helper gets the fragment's list view, while the divider check below
                    // reads target.
                    earthquakePreferenceActivity2.eventTracker.applyNestedScroll(earthquakePreferenceActivity2.settingsFragment.getListView(), earthquakePreferenceActivity2.toolbar, null, progress, earthquakePreferenceActivity2);
                    VRecyclerView recyclerView2 = (VRecyclerView) target;
                    if (recyclerView2.getTranslationY() < 0.0f || recyclerView2.getScrolledDy() > -recyclerView2.getPaddingTop() || progress < 0.0f) {
                        showDividerLine = true;
                    }
                    VToolbar toolbar2 = earthquakePreferenceActivity2.toolbar;
                    if (toolbar2 != null) {
                        toolbar2.setTitleDividerVisibility(showDividerLine);
                    }
                } else {
                    try {
                        if (earthquakePreferenceActivity2.contentContainer.getTranslationY() < 0.0f || VipcNewsUtils.isNotAtTop((VRecyclerView) target)) {
                            showDividerLine = true;
                        }
                        earthquakePreferenceActivity2.toolbar.setTitleDividerVisibility(showDividerLine);
                    } catch (Exception e2) {
                        LogHelper.logBuilderException(e2, new StringBuilder("setTitleDividerVisibility error:"), "EarthquakePreferenceActivity");
                    }
                }
                return;
        }
    }
}

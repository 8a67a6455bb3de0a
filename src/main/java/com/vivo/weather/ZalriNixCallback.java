/*
 * Forwards scroll events from three list screens to their blur and title-divider logic. Type 0 is
 * HourlySettingActivity, 1 is DisplayFormListActivity and any other value is ThemeListActivity,
 * and the activity passed in must match or the cast throws. onScrolled reapplies the toolbar's
 * blur state when the device supports blur. onProgress first sends overscroll progress to the
 * ScrollController. It then updates the nested-scroll blur state or, without blur, sets the title
 * divider from the list's position.
 */
package com.vivo.weather;

import android.app.Activity;

import com.torviria.core.utils.VBlurUtils;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.linechart.DisplayFormListActivity;
import com.vivo.weather.theme.ThemeListActivity;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherUtils;

import app.scrollbar.ScrollController;
import app.ad.VipcNewsUtils;
import ui.scroll.ScrollListener;

public final class ZalriNixCallback implements ScrollListener {
    public final Activity activity;
    /**
     * Receives every overscroll progress value, whether or not blur is supported.
     */
    public final ScrollController listener;
    public final int type;
    public final NestedScrollLayout videoView;

    public ZalriNixCallback(Activity activity, ScrollController scrollController, NestedScrollLayout nestedScrollLayout, int type) {
        this.type = type;
        this.activity = activity;
        this.listener = scrollController;
        this.videoView = nestedScrollLayout;
    }

    /**
     * Each type passes its own list, its own top value (headerHeight, scrollOffset or itemSpacing)
     * and its toolbar to applyScroll. Without blur support nothing happens.
     */
    @Override
    public final void onScrolled(int x, int y, int oldX, int oldY) {
        int type = this.type;
        Object activity = this.activity;
        switch (type) {
            case 0:
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    HourlySettingActivity hourlySettingActivity = (HourlySettingActivity) activity;
                    hourlySettingActivity.stateHolder.applyScroll(hourlySettingActivity.recyclerView, hourlySettingActivity.headerHeight, hourlySettingActivity.toolbar, null, hourlySettingActivity);
                    return;
                }
                return;
            case 1:
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    DisplayFormListActivity displayFormListActivity = (DisplayFormListActivity) activity;
                    displayFormListActivity.stateHolder.applyScroll(displayFormListActivity.recyclerView, displayFormListActivity.scrollOffset, displayFormListActivity.toolbar, null, displayFormListActivity);
                    return;
                }
                return;
            default:
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    ThemeListActivity themeListActivity = (ThemeListActivity) activity;
                    themeListActivity.subscriptions.applyScroll(themeListActivity.mRecyclerView, themeListActivity.itemSpacing, themeListActivity.mToolbar, null, themeListActivity);
                    return;
                }
                return;
        }
    }

    /**
     * Without blur, the divider fallback runs only when not overseas or on ROM version 7 or later.
     * The default type has no fallback at all.
     */
    @Override
    public final void onProgress(float progress) {
        int type = this.type;
        boolean showDivider = true;
        Activity activity = this.activity;
        NestedScrollLayout nestedScrollLayout = this.videoView;
        ScrollController scrollController = this.listener;
        switch (type) {
            case 0:
                // Progress reaches the controller before the blur check, so it is forwarded on
                // every device.
                scrollController.onOverScroll(progress);
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    nestedScrollLayout.getChildBottomPadding();
                    HourlySettingActivity hourlySettingActivity = (HourlySettingActivity) activity;
                    hourlySettingActivity.stateHolder.applyNestedScroll(hourlySettingActivity.recyclerView, hourlySettingActivity.toolbar, null, progress, hourlySettingActivity);
                    // Once the nested-scroll state is applied, the activity sets its title divider
                    // itself.
                    hourlySettingActivity.updateTitleDivider();
                    return;
                } else if (!WeatherUtils.overseas || OsUtils.isRomVersionAtLeast7()) {
                    HourlySettingActivity hourlySettingActivity2 = (HourlySettingActivity) activity;
                    // The divider shows when the list is shifted up (negative translationY) or
                    // scrolled away from its top, and hides only when neither is true. Example:
                    // translationY -12 shows it even at the top, while translationY 0 at the top
                    // hides it.
                    hourlySettingActivity2.toolbar.setTitleDividerVisibility((hourlySettingActivity2.recyclerView.getTranslationY() < 0.0f || VipcNewsUtils.isNotAtTop(hourlySettingActivity2.recyclerView)) ? showDivider : false);
                    return;
                } else {
                    return;
                }
            case 1:
                scrollController.onOverScroll(progress);
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    nestedScrollLayout.getChildBottomPadding();
                    DisplayFormListActivity displayFormListActivity = (DisplayFormListActivity) activity;
                    displayFormListActivity.stateHolder.applyNestedScroll(displayFormListActivity.recyclerView, displayFormListActivity.toolbar, null, progress, displayFormListActivity);
                    displayFormListActivity.updateTitleDivider();
                    return;
                } else if (!WeatherUtils.overseas || OsUtils.isRomVersionAtLeast7()) {
                    DisplayFormListActivity displayFormListActivity2 = (DisplayFormListActivity) activity;
                    // Same rule as type 0, written as hiding the divider when the list is neither
                    // shifted up nor away from its top.
                    if ((displayFormListActivity2.recyclerView.getTranslationY() >= 0.0f && !VipcNewsUtils.isNotAtTop(displayFormListActivity2.recyclerView)) != false) {
                        showDivider = false;
                    }
                    displayFormListActivity2.toolbar.setTitleDividerVisibility(showDivider);
                    return;
                } else {
                    return;
                }
            default:
                scrollController.onOverScroll(progress);
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    nestedScrollLayout.getChildBottomPadding();
                    ThemeListActivity themeListActivity = (ThemeListActivity) activity;
                    // ThemeListActivity only updates its nested-scroll state, and no divider is
                    // changed here.
                    themeListActivity.subscriptions.applyNestedScroll(themeListActivity.mRecyclerView, themeListActivity.mToolbar, null, progress, themeListActivity);
                    return;
                }
                return;
        }
    }
}

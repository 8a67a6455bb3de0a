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

/**
 * A scroll listener shared by three list screens. Type 0 needs a HourlySettingActivity, type 1 a
 * DisplayFormListActivity, and any other type a ThemeListActivity. A mismatched activity throws
 * ClassCastException on the first callback.
 */
public final class ZalriNixCallback implements ScrollListener {
    public final Activity activity;
    public final ScrollController listener;
    public final int type;
    public final NestedScrollLayout videoView;

    public ZalriNixCallback(Activity activity, ScrollController scrollController, NestedScrollLayout nestedScrollLayout, int i) {
        this.type = i;
        this.activity = activity;
        this.listener = scrollController;
        this.videoView = nestedScrollLayout;
    }

    @Override
    public final void onScrolled(int i, int i2, int i3, int i4) {
        int i5 = this.type;
        Object obj = this.activity;
        switch (i5) {
            case 0:
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.sContext)) {
                    HourlySettingActivity hourlySettingActivity = (HourlySettingActivity) obj;
                    hourlySettingActivity.mBlurWrapper.updateBlurOnScroll(hourlySettingActivity.mRecyclerView, hourlySettingActivity.mPaddingTop, hourlySettingActivity.mTitleBar, null, hourlySettingActivity);
                    return;
                }
                return;
            case 1:
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.sContext)) {
                    DisplayFormListActivity displayFormListActivity = (DisplayFormListActivity) obj;
                    displayFormListActivity.mBlurWrapper.updateBlurOnScroll(displayFormListActivity.mRecyclerView, displayFormListActivity.mPaddingTop, displayFormListActivity.mTitleBar, null, displayFormListActivity);
                    return;
                }
                return;
            default:
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.sContext)) {
                    ThemeListActivity themeListActivity = (ThemeListActivity) obj;
                    // The theme list passes itemSpacing where the other two screens pass
                    // mPaddingTop.
                    themeListActivity.mBlurWrapper.updateBlurOnScroll(themeListActivity.mRecyclerView, themeListActivity.itemSpacing, themeListActivity.mToolbar, null, themeListActivity);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onProgress(float f) {
        int i = this.type;
        boolean z = true;
        Activity activity = this.activity;
        NestedScrollLayout nestedScrollLayout = this.videoView;
        ScrollController scrollController = this.listener;
        switch (i) {
            case 0:
                scrollController.onOverScroll(f);
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.sContext)) {
                    nestedScrollLayout.getChildBottomPadding();
                    HourlySettingActivity hourlySettingActivity = (HourlySettingActivity) activity;
                    hourlySettingActivity.mBlurWrapper.updateBlurOnProgress(hourlySettingActivity.mRecyclerView, hourlySettingActivity.mTitleBar, null, f, hourlySettingActivity);
                    // With blur on, the activity decides the title divider itself after the blur
                    // update.
                    hourlySettingActivity.updateTitleDivider();
                    return;
                } else if (!WeatherUtils.overseas || OsUtils.isRomVersionAtLeast7()) {
                    HourlySettingActivity hourlySettingActivity2 = (HourlySettingActivity) activity;
                    // The divider shows while the list is pulled above its resting place (negative
                    // translation) or is scrolled away from the top.
                    hourlySettingActivity2.mTitleBar.setTitleDividerVisibility((hourlySettingActivity2.mRecyclerView.getTranslationY() < 0.0f || VipcNewsUtils.isNotAtTop(hourlySettingActivity2.mRecyclerView)) ? z : false);
                    return;
                } else {
                    return;
                }
            case 1:
                scrollController.onOverScroll(f);
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.sContext)) {
                    nestedScrollLayout.getChildBottomPadding();
                    DisplayFormListActivity displayFormListActivity = (DisplayFormListActivity) activity;
                    displayFormListActivity.mBlurWrapper.updateBlurOnProgress(displayFormListActivity.mRecyclerView, displayFormListActivity.mTitleBar, null, f, displayFormListActivity);
                    displayFormListActivity.updateTitleDivider();
                    return;
                } else if (!WeatherUtils.overseas || OsUtils.isRomVersionAtLeast7()) {
                    DisplayFormListActivity displayFormListActivity2 = (DisplayFormListActivity) activity;
                    // This is the same rule as case 0 written the other way: the divider is hidden
                    // only when translation is non-negative and the list is at the top.
                    if ((displayFormListActivity2.mRecyclerView.getTranslationY() >= 0.0f && !VipcNewsUtils.isNotAtTop(displayFormListActivity2.mRecyclerView)) != false) {
                        z = false;
                    }
                    displayFormListActivity2.mTitleBar.setTitleDividerVisibility(z);
                    return;
                } else {
                    return;
                }
            // The theme list only updates its blur and has no divider fallback.
            default:
                scrollController.onOverScroll(f);
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.sContext)) {
                    nestedScrollLayout.getChildBottomPadding();
                    ThemeListActivity themeListActivity = (ThemeListActivity) activity;
                    themeListActivity.mBlurWrapper.updateBlurOnProgress(themeListActivity.mRecyclerView, themeListActivity.mToolbar, null, f, themeListActivity);
                    return;
                }
                return;
        }
    }
}

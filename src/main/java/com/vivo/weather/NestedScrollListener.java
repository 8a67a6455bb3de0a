/*
 * One listener serves two screens, and the stored activity's runtime type picks the branch in both
 * callbacks. Each screen has its own constructor, the two told apart by argument order;
 * blurSupported is fixed at construction.
 */
package com.vivo.weather;

import android.app.Activity;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.userexp.ExperienceSettingsActivity;

import ui.scroll.ScrollListener;

/**
 * Nested (spring) scrolling of a list screen where the title blur follows the list, as on the
 * other list screens (ScrollHandler): the city manager's list (its fast scroller also follows the
 * over-scroll) and the user experience settings list.
 */
public final class NestedScrollListener implements ScrollListener {
    /**
     * Typed as Activity to hold either screen; any activity that is not the city manager is cast
     * to ExperienceSettingsActivity.
     */
    public final Activity activity;
    public final NestedScrollLayout scrollLayout;
    public final boolean blurSupported;

    public NestedScrollListener(WeatherCityManagerActivity activity, NestedScrollLayout scrollLayout, boolean blurSupported) {
        this.activity = activity;
        this.scrollLayout = scrollLayout;
        this.blurSupported = blurSupported;
    }

    public NestedScrollListener(ExperienceSettingsActivity activity, boolean blurSupported, NestedScrollLayout scrollLayout) {
        this.activity = activity;
        this.scrollLayout = scrollLayout;
        this.blurSupported = blurSupported;
    }

    @Override
    public final void onProgress(float progress) {
        // On the city manager the fast scroller follows the over-scroll progress even without blur
        // support; only the blur update needs blurSupported.
        if (activity instanceof WeatherCityManagerActivity) {
            WeatherCityManagerActivity cityManager = (WeatherCityManagerActivity) activity;
            if (cityManager.scrollController != null) {
                cityManager.scrollController.onOverScroll(progress);
            }
            if (blurSupported) {
                cityManager.updateBlurState();
            }
        } else if (blurSupported) {
            ExperienceSettingsActivity settings = (ExperienceSettingsActivity) activity;
            if (settings.settingsFragment != null) {
                settings.hoverHelper.applyNestedScroll(settings.settingsFragment.getListView(), settings.toolbar, null, progress, settings);
            }
        }
    }

    @Override
    public final void onScrolled(int x, int y, int oldX, int oldY) {
        // Without blur support a plain scroll has nothing to update on either screen.
        if (!blurSupported) {
            return;
        }
        if (activity instanceof WeatherCityManagerActivity) {
            ((WeatherCityManagerActivity) activity).updateBlurState();
        } else {
            ((ExperienceSettingsActivity) activity).processBlurWhenScroll();
        }
    }
}

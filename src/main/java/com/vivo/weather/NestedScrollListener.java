package com.vivo.weather;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import ui.scroll.ScrollListener;

/**
 * Nested (spring) scrolling of the city manager's list: the fast scroller follows the over-scroll
 * and, where the system blurs, the title blur follows the list; as on the other list screens
 * (ScrollHandler).
 */
public final class NestedScrollListener implements ScrollListener {
    public final WeatherCityManagerActivity activity;
    public final NestedScrollLayout scrollLayout;
    public final boolean blurSupported;

    public NestedScrollListener(WeatherCityManagerActivity activity, NestedScrollLayout scrollLayout, boolean blurSupported) {
        this.activity = activity;
        this.scrollLayout = scrollLayout;
        this.blurSupported = blurSupported;
    }

    @Override
    public final void onProgress(float progress) {
        if (activity.scrollController != null) {
            activity.scrollController.onOverScroll(progress);
        }
        if (blurSupported) {
            activity.updateBlurState();
        }
    }

    @Override
    public final void onScrolled(int x, int y, int oldX, int oldY) {
        if (blurSupported) {
            activity.updateBlurState();
        }
    }
}

/*
 * Linear layout manager whose programmatic smooth scrolls run through BannerSmoothScroller rather
 * than the default scroller.
 */
package com.vivo.weather.banner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import banner.BannerSmoothScroller;

public class ScrollSpeedManger extends LinearLayoutManager {
    public ScrollSpeedManger(int orientation) {
        // LinearLayoutManager keeps no reference to the context, so none is needed here.
        super(null, orientation, false);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for every call; startSmoothScroll stops any scroller already
        // running, so the latest target wins.
        RecyclerView.SmoothScroller smoothScroller = new BannerSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}

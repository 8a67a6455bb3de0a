package com.vivo.weather.banner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w2_2;
import androidx.recyclerview.widget.x2_2;

import banner.BannerSmoothScroller;

public class ScrollSpeedManger extends LinearLayoutManager {
    public ScrollSpeedManger(int orientation) {
        super(orientation);
    }

    /**
     * Swaps the default smooth scroller for BannerSmoothScroller, so animated moves to a position
     * follow that scroller's speed.
     */
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, x2_2 state, int position) {
        w2_2 smoothScroller = new BannerSmoothScroller(recyclerView.getContext());
        smoothScroller.a = position;
        startSmoothScroll(smoothScroller);
    }
}

/*
 * Forwards ViewPager2 page events to the VPageIndicatorImp's V0 dispatcher. Any non-zero scroll
 * state counts as scrolling, and the offset is passed before the position; positionOffsetPixels is
 * ignored.
 */
package app.pageindicator.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

public final class ViewPager2IndicatorCallback extends ViewPager2.OnPageChangeCallback {
    public final VPageIndicatorImp indicator;

    public ViewPager2IndicatorCallback(VPageIndicatorImp imp) {
        this.indicator = imp;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        indicator.V0.setScrollingState(state != 0);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.V0.onPageScrolled(positionOffset, position);
    }

    @Override
    public final void onPageSelected(int position) {
        // V0 is read on every event, so it must be non-null whenever an event arrives.
        indicator.V0.onPageSelected(position);
    }
}

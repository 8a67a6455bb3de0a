/*
 * Adapts ViewPager page-change callbacks to a PageChangeDispatcher held by the bound view. For
 * type 0 that dispatcher is the VPageIndicatorImp's V0 field, and for any other type it is the
 * VPageIndicatorNumber's stateUpdater. Each callback reads the field again on every event instead
 * of caching it.
 */
package app.pageindicator.listeners;

import android.view.View;

import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.torviria.widget.pageindicator.VPageIndicatorNumber;

import pager.OnPageChangeListener;

public final class IndicatorPageChangeListener implements OnPageChangeListener {
    public final View target;
    public final int type;

    public IndicatorPageChangeListener(final int type, final View target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        int type = this.type;
        View target = this.target;
        switch (type) {
            // default is written first, but Java still matches case 0 before falling back to it.
            default: {
                PageChangeDispatcher pageChangeDispatcher = ((VPageIndicatorNumber) target).stateUpdater;
                // State 0 is treated as idle; any other state, such as dragging or settling, sets
                // scrolling to true.
                boolean scrollingState = state != 0;
                pageChangeDispatcher.setScrollingState(scrollingState);
                return;
            }
            case 0: {
                PageChangeDispatcher pageChangeDispatcher = ((VPageIndicatorImp) target).V0;
                boolean scrollingState = state != 0;
                pageChangeDispatcher.setScrollingState(scrollingState);
            }
        }
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        switch (this.type){
            default: {
                PageChangeDispatcher pageChangeDispatcher = ((VPageIndicatorNumber)target).stateUpdater;
                // The argument order flips here: the dispatcher takes the offset first and the
                // position second, and positionOffsetPixels is dropped.
                pageChangeDispatcher.onPageScrolled(positionOffset,position);
                return;
            }
            case 0: {
                PageChangeDispatcher dispatcher = ((VPageIndicatorImp)target).V0;
                dispatcher.onPageScrolled(positionOffset,position);
            }

        }
    }

    @Override
    public final void onPageSelected(final int position) {
        int type = this.type;
        View target = this.target;
        switch (type) {
            default: {
                PageChangeDispatcher pageChangeDispatcher = ((VPageIndicatorNumber) target).stateUpdater;
                // The selected position is passed through unchanged.
                pageChangeDispatcher.onPageSelected(position);
                return;
            }
            case 0: {
                PageChangeDispatcher pageChangeDispatcher = ((VPageIndicatorImp) target).V0;
                pageChangeDispatcher.onPageSelected(position);
            }
        }
    }
}

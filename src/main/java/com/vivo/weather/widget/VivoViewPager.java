/*
 * Makes a ViewPager whose public page indices are mirrored in right-to-left layouts and whose
 * touch handling is guarded. getMirroredIndex maps an index to count - index - 1 when the layout
 * is RTL and the adapter has more than one page. getCurrentItem and both setCurrentItem overloads
 * go through it, while getCurrentItemReal returns the raw position. The touch methods forward to
 * ViewPager and catch IllegalArgumentException.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import ui.pager.PageChangeListener;
import androidx.viewpager.widget.ViewPager;

import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

public class VivoViewPager extends ViewPager {

    public final boolean swipeEnabled = true;
    /** positionOffset of the last onPageScrolled (ui.pager.PageChangeListener mode 0 keeps it). */
    public float scrollerPosition;

    public VivoViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Example: RTL with 5 pages maps 0 to 4 and 3 to 1; LTR, no adapter or a single page returns
     * the index unchanged. Applying it twice restores the original.
     */
    public final int getMirroredIndex(int index) {
        PagerAdapter pagerAdapter;
        if (!WeatherUtils.isRtlLayout() || (pagerAdapter = getAdapter()) == null || pagerAdapter.getCount() <= 1) {
            return index;
        }
        return (pagerAdapter.getCount() - index) - 1;
    }

    @Override
    public int getCurrentItem() {
        return getMirroredIndex(super.getCurrentItem());
    }

    /**
     * Raw adapter position: with RTL and 5 pages it returns 4 where getCurrentItem returns 0.
     */
    public int getCurrentItemReal() {
        return super.getCurrentItem();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (swipeEnabled) {
            // Handles touches only when the mirrored current index is above 0 or at least one
            // child exists.
            if ((getCurrentItem() > 0) || (getChildCount() > 0)) {
                boolean result;
                try {
                    result = super.onInterceptTouchEvent(motionEvent);
                    return result;
                } catch (IllegalArgumentException excep) {
                    // A failed intercept is logged and the gesture is still claimed by returning
                    // true.
                    WeatherLog.verbose("VivoViewPager", "onInterceptTouchEvent exc:" + excep.getMessage());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (swipeEnabled) {
            if (getCurrentItem() > 0 || getChildCount() > 0) {
                try {
                    // The result of super is ignored; the event is reported as consumed whether
                    // ViewPager handled it or threw.
                    super.onTouchEvent(motionEvent);
                } catch (IllegalArgumentException excep) {
                    WeatherLog.error("VivoViewPager", "onTouchEvent exc:" + excep.getMessage());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCurrentItem(int index) {
        // Callers pass mirrored indices, so they are turned back into raw positions before
        // ViewPager sees them.
        super.setCurrentItem(getMirroredIndex(index));
    }

    @Override
    public final void setCurrentItem(int itemIndex, boolean smoothScroll) {
        super.setCurrentItem(getMirroredIndex(itemIndex), smoothScroll);
    }
}

// Stand-in for the UI kit's com.torviria.widget.scrollbar.VFastListView: a list view with the kit's fast-scroll bar.
// The fast-scroll thumb of the kit is the platform's scroll bar here.
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.util.AttributeSet;

public class VFastListView extends android.widget.ListView {
    /** The kit's fast scroller (an app.scrollbar.ScrollController; typed Object while that class is out of the build).
     *  The stand-in draws the platform's scroll bar, so it stays null. */
    public Object fastScroller;
    /** The kit's newer drag formula (ListScrollDelegate: the track spans count minus visible rows); on unless turned off. */
    public boolean useNewCalculationAlgo = true;
    /** The position the last fast-scroll drag selected (ListScrollDelegate reselects only on a change). */
    public int lastScrollPosition;

    public VFastListView(Context context) {
        super(context);
    }

    public VFastListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VFastListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    /** Shows the scroll bar now (it fades out again after a moment). */
    public void setScrollBarShow(boolean show) {
        if (show) {
            awakenScrollBars();
        }
    }

    /** Shows the vertical scroll bar while scrolling. */
    public void setScrollBarEnabled(boolean enabled) {
        setVerticalScrollBarEnabled(enabled);
    }

    /** The thumb's colour. */
    public void setScrollBarColor(int color) {
        setVerticalScrollbarThumbDrawable(new android.graphics.drawable.ColorDrawable(color));
    }

    /** The kit's newer drag formula; the platform's scroll bar computes its own thumb position. */
    public void setUseNewCalculationAlgo(boolean useNew) {
        useNewCalculationAlgo = useNew;
    }
}

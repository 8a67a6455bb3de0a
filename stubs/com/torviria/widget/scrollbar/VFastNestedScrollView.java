// Stand-in for the UI kit's com.torviria.widget.scrollbar.VFastNestedScrollView: a nested scroll view with the kit's fast-scroll bar.
// The fast-scroll thumb of the kit is the platform's scroll bar here.
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.util.AttributeSet;

public class VFastNestedScrollView extends androidx.core.widget.NestedScrollView {
    /** The kit's fast scroller (an app.scrollbar.ScrollController; typed Object while that class is out of the build).
     *  The stand-in draws the platform's scroll bar, so it stays null. */
    public Object scrollController;

    public VFastNestedScrollView(Context context) {
        super(context);
    }

    public VFastNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VFastNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /** Shows the vertical scroll bar while scrolling. */
    public void setScrollBarEnabled(boolean enabled) {
        setVerticalScrollBarEnabled(enabled);
    }

    /** Shows the scroll bar now (it fades out again after a moment). */
    public void setScrollBarShow(boolean show) {
        if (show) {
            awakenScrollBars();
        }
    }
}

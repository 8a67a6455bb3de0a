// Stand-in for the UI kit's com.torviria.widget.scrollbar.VFastListView: a list view with the kit's fast-scroll bar.
// The fast-scroll thumb of the kit is the platform's scroll bar here.
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.util.AttributeSet;

public class VFastListView extends android.widget.ListView {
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
}

package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Base of the header behaviours: lays the child out as the CoordinatorLayout would, then keeps it
 * moved vertically by topAndBottomOffset from that laid-out position (viewOffsetHelper exists once
 * the child is first laid out; an offset set before that waits in tempTopBottomOffset).
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewOffsetHelper viewOffsetHelper;
    public int tempTopBottomOffset;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (viewOffsetHelper == null) {
            viewOffsetHelper = new ViewOffsetHelper(child);
        }
        viewOffsetHelper.onViewLayout();
        if (tempTopBottomOffset != 0) {
            viewOffsetHelper.setTopAndBottomOffset(tempTopBottomOffset);
            tempTopBottomOffset = 0;
        }
        return true;
    }

    /** Lays the child out before the offset is applied (here: as the CoordinatorLayout would). */
    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /** Moves a view vertically from the top it was laid out at. */
    public static final class ViewOffsetHelper {
        public final View view;
        public int layoutTop;
        public int topAndBottomOffset;

        public ViewOffsetHelper(View view) {
            this.view = view;
        }

        /** Takes the new laid-out top and applies the offset again from there. */
        public void onViewLayout() {
            layoutTop = view.getTop();
            applyOffset();
        }

        /** True when the offset changed. */
        public boolean setTopAndBottomOffset(int offset) {
            if (topAndBottomOffset == offset) {
                return false;
            }
            topAndBottomOffset = offset;
            applyOffset();
            return true;
        }

        private void applyOffset() {
            view.offsetTopAndBottom(topAndBottomOffset - (view.getTop() - layoutTop));
        }
    }
}

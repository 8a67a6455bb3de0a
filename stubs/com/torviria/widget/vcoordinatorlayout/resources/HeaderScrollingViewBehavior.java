// Stand-in for the UI kit's com.torviria.widget.vcoordinatorlayout.resources.HeaderScrollingViewBehavior:
// the behaviour of a scrolling view laid out below a header (the app bar) in a CoordinatorLayout. The
// view is measured to fill the parent below the header plus the header's scroll range, and laid out
// just below the header (less the overlap, overlayTop scaled by getOverlapRatio). Subclasses pick the
// header (findFirstDependency) and say how far it scrolls (getScrollRange).
package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

public class HeaderScrollingViewBehavior extends ViewOffsetBehavior<View> {
    /** The header the scrolling view is laid out below, once known. */
    public View c;
    public final Rect tempRect = new Rect();
    private final Rect childRect = new Rect();
    /** Gap between the header's bottom and the laid-out view's top (margins, gravity). */
    public int verticalLayoutGap;
    /** How far (px) the view may slide up under the header. */
    public int overlayTop;

    public HeaderScrollingViewBehavior() {
    }

    public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header among the view's dependencies (none here; subclasses choose). */
    public View findFirstDependency(ArrayList<View> views) {
        return null;
    }

    /** 0..1: how much of overlayTop applies for the header's current offset. */
    public float getOverlapRatio(View header) {
        return 1f;
    }

    public int getScrollRange(View header) {
        return header.getMeasuredHeight();
    }

    public final int getOverlapPixelsForOffset(View header) {
        return overlayTop == 0 ? 0 : Math.max(0, Math.min(overlayTop, (int) (getOverlapRatio(header) * overlayTop)));
    }

    private View findHeader(CoordinatorLayout parent, View child) {
        c = findFirstDependency(new ArrayList<>(parent.getDependencies(child)));
        return c;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        int childHeight = child.getLayoutParams().height;
        if (childHeight != ViewGroup.LayoutParams.MATCH_PARENT && childHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return false;
        }
        View header = findHeader(parent, child);
        if (header == null) {
            return false;
        }
        int available = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        if (available == 0) {
            available = parent.getHeight();
        }
        int height = available - header.getMeasuredHeight() + getScrollRange(header);
        int mode = childHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(height, mode), heightUsed);
        return true;
    }

    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View header = findHeader(parent, child);
        if (header == null) {
            super.layoutChild(parent, child, layoutDirection);
            verticalLayoutGap = 0;
            return;
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        Rect available = tempRect;
        available.set(parent.getPaddingLeft() + lp.leftMargin, header.getBottom() + lp.topMargin,
                parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin);
        int gravity = lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity;
        Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), available, childRect, layoutDirection);
        int overlap = getOverlapPixelsForOffset(header);
        child.layout(childRect.left, childRect.top - overlap, childRect.right, childRect.bottom - overlap);
        verticalLayoutGap = childRect.top - header.getBottom();
    }
}

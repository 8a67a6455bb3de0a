/*
 * A grid layout manager that, after each layout pass, sets every attached child's layout height to
 * the tallest height it has seen. It does this only when some child differs from the first child.
 * Changing the layout params requests another layout, after which the heights match and the pass
 * returns early.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EqualHeightGridLayoutManager extends GridLayoutManager {
    /**
     * Largest child height seen across all layout passes; it is never reset, so a shorter later
     * set of items is still stretched to this value.
     */
    public int maxChildHeight;
    /**
     * Set false when a pass finds unequal heights and true again after they are forced equal; with
     * the spanCount constructor it starts false and maxChildHeight starts at 0.
     */
    public boolean equalized;

    public EqualHeightGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        equalized = true;
        maxChildHeight = Integer.MIN_VALUE;
    }

    public EqualHeightGridLayoutManager(int spanCount) {
        // GridLayoutManager keeps no reference to the context, so none is needed here.
        super(null, spanCount);
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }

        int firstListItemHeight = 0;
        View view = getChildAt(0);
        if (view != null)  {
            firstListItemHeight = view.getHeight();
        }

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getHeight() > maxChildHeight) {
                maxChildHeight = child.getHeight();
            }

            // A first child of height 0 disables the inequality check for the whole pass.
            if (child != null && firstListItemHeight != 0 && child.getHeight() != firstListItemHeight) {
                equalized = false;
            }
        }

        if (equalized) {
            return;
        }

        if (maxChildHeight > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child != null) {
                    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                    if (layoutParams != null) {
                        // Only changed params are reassigned, avoiding extra layout requests for
                        // children already at the target height.
                        if (layoutParams.height != maxChildHeight) {
                            layoutParams.height = maxChildHeight;
                            child.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
            equalized = true;
        }
    }
}

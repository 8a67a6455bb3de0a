/*
 * Styles itself from one of two themes chosen by VReflectionUtils.isOverSeas(), then horizontally
 * recentres its child when it has exactly one.
 */
package com.torviria.widget.feedbackmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VReflectionUtils;

public class VFeedbackMenuSecondItemLayout extends RelativeLayout {
    public VFeedbackMenuSecondItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFeedbackMenuSecondItemLayout(Context context, AttributeSet attrs, int defStyle) {
        // The wrapped context is passed to the superclass, so attributes this view resolves come
        // from the chosen style.
        super(new ContextThemeWrapper(context, VReflectionUtils.isOverSeas() ? R.style.VFeedbackMenuSecondItemLayoutOverseas : R.style.VFeedbackMenuSecondItemLayoutDomestic), attrs, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.getChildCount() == 1) {
            View view = this.getChildAt(0);
            // Example: with l=0, r=300 and a 100-wide child, left is 100 and right 200; top and
            // bottom are kept from the normal layout.
            int left = (r - l - view.getMeasuredWidth()) / 2;
            int right = left + view.getMeasuredWidth();
            view.layout(left, view.getTop(), right, view.getBottom());
        }
    }
}

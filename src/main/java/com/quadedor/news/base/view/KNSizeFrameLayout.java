/*
 * Frame layout that can derive its height from its width using a width-to-height ratio; onMeasure
 * applies the ratio, and setRatioW2H changes it and requests a new layout.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.util.AttributeSet;

public class KNSizeFrameLayout extends KNFrameLayout {

    public float ratioWidthToHeight;

    public KNSizeFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KNSizeFrameLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a positive ratio the height is derived exactly from the width
        if (ratioWidthToHeight > 0) {
            // The width spec's size is divided as a float and rounded: width 1080 with ratio 1.5
            // gives 720, and an UNSPECIFIED width of size 0 gives height 0.
            int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) / ratioWidthToHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatioW2H(float ratioWidthToHeight) {
        if (this.ratioWidthToHeight != ratioWidthToHeight) {
            this.ratioWidthToHeight = ratioWidthToHeight;
            int measuredWidth = getMeasuredWidth();
            if (measuredWidth > 0 && this.ratioWidthToHeight > 0) {
                // Updates the measured size at once, so getMeasuredHeight reflects the new ratio
                // before the requested layout pass runs; a ratio of 0 or less skips this and lets
                // the parent's height spec through on later measures.
                setMeasuredDimension(measuredWidth, Math.round(measuredWidth / this.ratioWidthToHeight));
            }
            requestLayout();
        }
    }
}

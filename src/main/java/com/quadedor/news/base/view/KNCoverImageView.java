/*
 * Image view that can set its height from its width through a width-to-height ratio; a ratio of 0
 * or less keeps normal measuring.
 */
package com.quadedor.news.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

@SuppressLint("AppCompatCustomView")
public class KNCoverImageView extends KNSafeImageView {

    // 封面图比例
    public float ratioWidthToHeight; // =宽/高

    public KNCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KNCoverImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a width of 300 with a ratio of 1.5 measures a height of exactly 200.
        super.onMeasure(widthMeasureSpec, ratioWidthToHeight > 0 ? MeasureSpec.makeMeasureSpec(Math.round(MeasureSpec.getSize(widthMeasureSpec) / ratioWidthToHeight),
                MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    /**
     * 比例宽/高
     *
     * @param ratioW2H
     */
    public void setRatioW2H(float ratioW2H) {
        if (ratioWidthToHeight != ratioW2H) {
            ratioWidthToHeight = ratioW2H;
            // When a width is already known, the stored measurement is updated at once, and then a
            // real layout pass is requested.
            int measuredWidth = getMeasuredWidth();
            if (measuredWidth > 0 && ratioWidthToHeight > 0) {
                int measuredHeight = Math.round(measuredWidth / ratioWidthToHeight);
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
            requestLayout();
        }
    }

    @Override
    public final void onNightModeChanged() {
        super.onNightModeChanged();
        // Applies the corner styling again after the superclass has handled the mode change.
        applyCornerStyle();
    }
}

/*
 * A ConstraintLayout that can fix its height from its width using a width-to-height ratio. When
 * the ratio is positive, onMeasure swaps the incoming height spec for an exact height derived from
 * the width. setRatioW2H changes the ratio and requests a new layout so that measure pass applies
 * it.
 */
package com.quadedor.news.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class KnAdConstraintLayout extends ConstraintLayout {

    /**
     * Zero or negative leaves measuring entirely to ConstraintLayout.
     */
    public float ratioW2H;

    public KnAdConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KnAdConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置宽高比
     */
    public void setRatioW2H(float ratioW2H) {
        // An unchanged value returns early, so repeated calls trigger no layout pass.
        if (this.ratioW2H != ratioW2H) {
            this.ratioW2H = ratioW2H;
            int width = getMeasuredWidth();
            if (width > 0 && this.ratioW2H > 0) {
                // Gives an immediate height from the last measured width, e.g. width 1080 at ratio
                // 1.5 gives 720, before the requested layout remeasures.
                setMeasuredDimension(width, Math.round(width / this.ratioW2H));
            }
            requestLayout();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;

        if (ratioW2H > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 900 at ratio 16/9 (about 1.778) gives round(506.25) = 506 as an exact
            // height. A width spec of size 0 yields height 0.
            int height = Math.round(width / ratioW2H);
            newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

}

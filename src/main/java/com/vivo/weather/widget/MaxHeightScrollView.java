/*
 * ScrollView whose height is capped at maxHeight, read in pixels from the first attribute of its
 * styleable. With no attributes or no value, the cap stays at Integer.MAX_VALUE.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.vivo.weather.R;

public class MaxHeightScrollView extends ScrollView {

    public int maxHeight = Integer.MAX_VALUE;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);

            try {
                maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
            } finally {
                a.recycle();
            }
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);

            try {
                maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight, so the view takes its
        // content's height up to the cap and scrolls past it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight,
                MeasureSpec.AT_MOST));
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        // Relayout is requested only when the value actually changes.
        if (maxHeight != this.maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }
}

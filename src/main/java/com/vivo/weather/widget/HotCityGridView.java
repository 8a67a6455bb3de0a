/*
 * A GridView that, unless given an exact height, measures itself tall enough for every row rather
 * than a scrollable window.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HotCityGridView extends GridView {
    public HotCityGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotCityGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is kept; any other height spec is replaced by a very
        // large at-most bound.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Measure with a very large at-most height so all rows are laid out
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
        }
    }
}

/*
 * A GridView that ignores all touch input and measures itself tall enough to show every row. This
 * lets it sit inside a scrolling parent as a static block.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DetailInfoGridView extends GridView {
    public DetailInfoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailInfoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means neither the grid nor its children see any
        // touch, and the event counts as unhandled.
        return false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted down to fit;
        // AT_MOST with this huge limit makes GridView lay out every row instead of a scrollable
        // window.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The container of VTalraLinView's item list: a frame whose width is capped at the menu width
 * that VTalraLinView sets (setMaximumWidth); no cap until a positive width is set.
 */
public class VTalraLinMaxWidthLayout extends FrameLayout {
    private int maximumWidth = Integer.MAX_VALUE;

    public VTalraLinMaxWidthLayout(Context context) {
        super(context);
    }

    public VTalraLinMaxWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaximumWidth(int maximumWidth) {
        this.maximumWidth = maximumWidth;
    }

    public int getMaximumWidth() {
        return maximumWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        if (maximumWidth > 0 && maximumWidth != Integer.MAX_VALUE
                && (mode == View.MeasureSpec.UNSPECIFIED || View.MeasureSpec.getSize(widthMeasureSpec) > maximumWidth)) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maximumWidth,
                    mode == View.MeasureSpec.EXACTLY ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

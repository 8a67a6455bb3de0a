// Stand-in for the UI kit's com.torviria.widget.navigation.VBottomNavigationView: the bottom bar of a
// page, its items (child views) side by side, with a divider line along its top.
package com.torviria.widget.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.torviria.core.utils.VPixelUtils;

public class VBottomNavigationView extends LinearLayout {
    private final Paint dividerPaint = new Paint();
    private boolean dividerVisible = true;
    private float dividerAlpha = 1f;

    public VBottomNavigationView(Context context) {
        this(context, null);
    }

    public VBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        dividerPaint.setColor(0x1F000000);
        dividerPaint.setStrokeWidth(Math.max(1, VPixelUtils.dp2Px(context, 0.5f)));
    }

    public void setDividerLineVisibility(boolean visible) {
        dividerVisible = visible;
        invalidate();
    }

    public void setDividerLineAlpha(float alpha) {
        dividerAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    /** The ROM's blur behind the bar is not available (see VBlurUtils). */
    public boolean isBlurSuccess() {
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dividerVisible && dividerAlpha > 0f) {
            dividerPaint.setAlpha(Math.round(0x1F * dividerAlpha));
            canvas.drawLine(0, 0, getWidth(), 0, dividerPaint);
        }
    }
}

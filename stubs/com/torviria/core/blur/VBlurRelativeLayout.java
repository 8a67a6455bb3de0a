// Stand-in for the UI kit's com.torviria.core.blur.VBlurRelativeLayout: a RelativeLayout bar whose
// background would be the ROM's real-time blur (not available, see VBlurUtils); blur alpha and divider
// alpha fade its own background and bottom divider line instead.
package com.torviria.core.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VPixelUtils;

public class VBlurRelativeLayout extends RelativeLayout {
    private final Paint dividerPaint = new Paint();
    private float blurAlpha = 1f;
    private float dividerAlpha;
    // Whether the last blur request succeeded, and the material alpha / group (-1 = none) re-applied after it.
    public boolean blurEnabled;
    public float materialAlpha = 1f;
    public int materialGroupId = -1;

    public VBlurRelativeLayout(Context context) {
        this(context, null);
    }

    public VBlurRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBlurRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        dividerPaint.setColor(0x1F000000);
        dividerPaint.setStrokeWidth(Math.max(1, VPixelUtils.dp2Px(context, 0.5f)));
    }

    /** 0..1: how much of the bar's background shows. */
    public void setBlurAlpha(float alpha) {
        blurAlpha = Math.max(0f, Math.min(1f, alpha));
        Drawable bg = getBackground();
        if (bg != null) {
            bg.mutate().setAlpha(Math.round(blurAlpha * 255));
        }
    }

    public float getBlurAlpha() {
        return blurAlpha;
    }

    /** The result of a blur request: without blur the bar keeps its own background at the blur alpha. */
    public static void updateBlurState(VBlurRelativeLayout layout, boolean blurred) {
        layout.setBlurAlpha(layout.getBlurAlpha());
        layout.invalidate();
    }

    public void setDividerAlpha(float alpha) {
        dividerAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dividerAlpha > 0f) {
            dividerPaint.setAlpha(Math.round(0x1F * dividerAlpha));
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, dividerPaint);
        }
    }
}

// Stand-in for the OEM widget SDK's com.vivo.widget.common.AnimRelativeLayout: a relative layout that shrinks, fades and
// tints while pressed. Its press/release animators (kit code, driven through animation4.RelativeLayoutAnimListener)
// record the values reached here, so a release starts where the press stopped; the stroke is drawn at
// currentStrokeWidth.
package com.vivo.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AnimRelativeLayout extends RelativeLayout {
    /** The background tint reached (press colour animators). */
    public int currentColor;
    /** The stroke width reached. */
    public float currentStrokeWidth;
    /** The scale and alpha reached, where the release animators start. */
    public float startScaleX = 1f, startScaleY = 1f, startAlpha = 1f;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimRelativeLayout(Context context) {
        this(context, null);
    }

    public AnimRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xff579cf8);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentStrokeWidth > 0f) {
            strokePaint.setStrokeWidth(currentStrokeWidth);
            float inset = currentStrokeWidth / 2f;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, strokePaint);
        }
    }
}

/*
 * Draws a circle whose paint is transparent, so only its shadow layer shows, tinted from
 * shadowColor at a fixed 40% alpha. Nothing is drawn until shadowEnabled is set, either through
 * setEnableFabShadow or directly by VFabButton.
 */
package com.torviria.widget.button.fab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VPixelUtils;

/**
 * 绘制带阴影效果的圆形视图，阴影颜色由 shadowColor 决定
 */
@SuppressWarnings("FieldCanBeLocal")
public class VFabShadowView extends View {
    public final Paint shadowPaint;
    public int shadowColor;
    public float viewWidth;
    public float viewHeight;
    public boolean shadowEnabled = false;
    public float shadowRadius;
    public final float shadowScale = 0.3f;
    /**
     * The fixed offsets of 6dp down and 1dp right are separate from VFabButton's shadowDx and
     * shadowDy.
     */
    public final int shadowOffsetY = VPixelUtils.dp2Px(6.0f);
    public final int shadowOffsetX = VPixelUtils.dp2Px(1.0f);

    public VFabShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFabShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.TRANSPARENT);
    }


    public void setEnableFabShadow(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The radius comes from the width alone and the circle is drawn at (r, r), so a view
        // taller than it is wide keeps the circle at its top.
        shadowRadius = viewWidth / 2f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (viewWidth > 0 && viewHeight > 0 && shadowEnabled) {
            // Alpha is round(40 × 2.55) = 102, and the blur is 30% of the radius; for example,
            // width 138 gives radius 69 and blur 20.7 px.
            shadowPaint.setShadowLayer(shadowRadius * shadowScale, shadowOffsetX, shadowOffsetY, Color.argb((int) Math.round(40 * 2.55), Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor)));
            canvas.drawCircle(shadowRadius, shadowRadius, shadowRadius, shadowPaint);
        }
        super.onDraw(canvas);
    }

}

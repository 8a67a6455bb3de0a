/*
 * Renders a translucent black mask with two rounded transparent windows into an offscreen bitmap,
 * then paints that bitmap over the layout. Callers pass the window bounds to setRects, which
 * triggers a redraw. onDraw then rebuilds the whole mask from the stored arrays on every pass.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.weather.utils.WeatherUtils;

/**
 * Draws a dimmed full-screen overlay with two rounded cutouts, each outlined with a dashed stroke,
 * placed by firstRect and secondRect. No mask is drawn until setRects has given both.
 */
public class GuideRelativeLayout extends RelativeLayout {
    private Paint clearPaint = null;
    private PorterDuffXfermode clearXfermode;
    private Paint strokePaint;
    /**
     * Cutout bounds as {left, top, right, bottom} in pixels from the mask's top-left corner.
     * drawMask reads indices 0 to 3, so each array needs at least four entries.
     */
    private int[] firstRect;
    private int[] secondRect;

    public GuideRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GuideRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores the arrays themselves rather than copies, so later changes by the caller show on the
     * next redraw. Passing null for either one removes the mask at that draw.
     */
    public void setRects(int[] firstRect, int[] secondRect) {
        this.firstRect = firstRect;
        this.secondRect = secondRect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstRect != null && secondRect != null) {
            drawMask(canvas, firstRect, secondRect);
        }
    }

    private void drawMask(Canvas canvas, int[] firstRect, int[] secondRect) {
        // The mask is built on its own bitmap so that the CLEAR mode below only turns the mask's
        // pixels transparent, instead of wiping the view's real canvas.
        Bitmap bitmap = Bitmap.createBitmap(WeatherUtils.getShortestSide(getContext()),
                WeatherUtils.getRealScreenHeight(getContext()),Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        Paint tempPaint = new Paint();
        // 1.绘制底部遮罩
        tempPaint.setColor(Color.parseColor("#c2000000"));
        tempCanvas.drawRect(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight(), tempPaint);
        // 2.绘制中间图层透明区域

        if (clearPaint == null) {
            clearPaint = new Paint();
        }
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(clearXfermode);
        clearPaint.setAntiAlias(true);

        // 3.绘制描边
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(WeatherUtils.dpToPx(getContext(),1));
        strokePaint.setColor(Color.parseColor("#ffffff"));
        // Dash intervals are in pixels: 4 drawn, then 4 skipped, starting at phase 0.
        strokePaint.setPathEffect(new DashPathEffect(new float[]{4,4}, 0));// 设置虚线

        // 4.绘制圆角矩形
        RectF background1 = new RectF();
        RectF background2 = new RectF();

        background1.left = firstRect[0];
        background1.top =  firstRect[1];
        background1.right = firstRect[2];
        background1.bottom = firstRect[3];

        background2.left = secondRect[0];
        background2.top =  secondRect[1];
        background2.right = secondRect[2];
        background2.bottom = secondRect[3];

        float radius = WeatherUtils.dpToPx(getContext(),12);
        // Cutouts are cleared before the outlines are stroked. In the reverse order, CLEAR would
        // erase the half of each stroke that lies inside the rectangle.
        tempCanvas.drawRoundRect(background1, radius, radius, clearPaint);
        tempCanvas.drawRoundRect(background2, radius, radius, clearPaint);
        tempCanvas.drawRoundRect(background1, radius, radius, strokePaint);
        tempCanvas.drawRoundRect(background2, radius, radius, strokePaint);
        // 5.将以上内容绘制到画布上
        canvas.drawBitmap(bitmap, 0, 0, tempPaint);

        // A new bitmap is allocated on every draw, so this one is released as soon as it has been
        // drawn.
        bitmap.recycle();
    }


}

/*
 * Draws two translucent rectangles, each one view wide, that slide from left to right and wrap
 * around. Each onDraw advances the shared offset, so the drift speed follows how often the refresh
 * task redraws.
 */
package com.vivo.weather.dynamic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.dynamic.tasks.ViewRefreshTask;

/**
 * Haze: two broad translucent bands drifting slowly across the view. While the view is attached,
 * a ViewRefreshTask redraws it every refreshDelay ms.
 */
public class MyHazeView extends View {
    public ViewRefreshTask refreshTask;
    public int refreshDelay = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offset;

    public MyHazeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x33D8C9A8);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshTask = new ViewRefreshTask(this);
        post(refreshTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(refreshTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Each frame moves the bands 0.002 of a cycle, so one full pass takes 500 frames.
        offset = (offset + 0.002f) % 1.0f;
        for (int band = 0; band < 2; band++) {
            // left runs from -width to +width as the fraction goes from 0 to 1, and band 1 is half
            // a cycle behind band 0; for example, with offset 0.25 and width 400, band 0 starts at
            // -200 and band 1 at 200.
            float left = ((offset + band * 0.5f) % 1.0f) * width * 2 - width;
            canvas.drawRect(left, height * (0.2f + band * 0.35f), left + width, height * (0.5f + band * 0.35f), paint);
        }
    }
}

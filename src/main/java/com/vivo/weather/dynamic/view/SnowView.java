/*
 * Animates 40 snowflakes stored in one flat float array, three slots per flake: x and y as
 * fractions of the view and a size from 1 to 3. The constructor scatters them at random; each
 * onDraw paints every flake and then moves it, so the motion advances one step per redraw.
 */
package com.vivo.weather.dynamic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

import app.dynamic.tasks.ViewRefreshTask;

/**
 * Slowly falling snowflakes. While the view is attached, a ViewRefreshTask redraws it every
 * refreshDelay ms and each frame moves the flakes down with a little sideways drift.
 */
public class SnowView extends View {
    private static final int FLAKE_COUNT = 40;

    public ViewRefreshTask refreshTask;
    public int refreshDelay = 33;
    /**
     * Flake i sits at indices 3i (x), 3i+1 (y) and 3i+2 (size).
     */
    private final float[] flakes = new float[FLAKE_COUNT * 3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xE6FFFFFF);
        for (int i = 0; i < FLAKE_COUNT; i++) {
            flakes[i * 3] = random.nextFloat();
            flakes[i * 3 + 1] = random.nextFloat();
            flakes[i * 3 + 2] = 1 + random.nextFloat() * 2;
        }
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
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < FLAKE_COUNT; i++) {
            float size = flakes[i * 3 + 2];
            canvas.drawCircle(flakes[i * 3] * getWidth(), flakes[i * 3 + 1] * getHeight(), size * density, paint);
            // Larger flakes fall faster: a size-3 flake drops 0.006 of the height per frame, a
            // size-1 flake 0.002.
            flakes[i * 3 + 1] += 0.002f * size;
            // The sideways drift is a random step of at most 0.001 either way per frame, and x is
            // not clamped, so a flake can wander slightly past the edge until it respawns.
            flakes[i * 3] += (random.nextFloat() - 0.5f) * 0.002f;
            if (flakes[i * 3 + 1] > 1.0f) {
                // A flake that passes the bottom restarts at the top at a new random x and keeps
                // its size.
                flakes[i * 3 + 1] = 0f;
                flakes[i * 3] = random.nextFloat();
            }
        }
    }
}

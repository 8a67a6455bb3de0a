/*
 * Adds lightning to RainView: on attach it fills the drop list if it is empty and starts the
 * refresh, and after each rain frame it either fades an ongoing flash or rolls for a new one.
 */
package com.vivo.weather.dynamic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.Random;

import app.dynamic.tasks.ViewRefreshTask;

/**
 * Rain with thunder: the rain of RainView, redrawn by its own ViewRefreshTask, and now and then a
 * short white flash over the whole view.
 */
public class ThunderRainView extends RainView {
    private final Random random = new Random();
    private int flashFrames;

    public ThunderRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Drops are added only when the list is empty, at a level of at least 2, so they fall at
        // level-2 speed even if setLevel was never called.
        if (drops.isEmpty()) {
            level = Math.max(level, 2);
            for (int i = 0; i < MAX_DROP_COUNT; i++) {
                addDrop(random.nextFloat() * 100);
            }
        }
        animating = true;
        refreshTask = new ViewRefreshTask(this);
        post(refreshTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flashFrames > 0) {
            // A flash lasts three frames, with its alpha going from 180 to 120 to 60.
            canvas.drawColor(Color.argb(60 * flashFrames, 255, 255, 255));
            flashFrames--;
        } else if (random.nextInt(240) == 0) {
            flashFrames = 3;
        }
    }
}

package com.vivo.weather.dynamic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import app.dynamic.tasks.ViewRefreshTask;

/**
 * Falling rain drawn as short slanted streaks over the weather background. setLevel starts it: a
 * ViewRefreshTask of type 4 fills the drop list up to MAX_DROP_COUNT and then hands over to
 * refreshTask (type 3), which redraws every refreshDelay ms. Heavier levels fall faster and
 * brighter.
 */
public class RainView extends View {
    public static final int MAX_DROP_COUNT = 50;

    /**
     * One drop: x and y as fractions of the view, and the fall per frame as a fraction of the
     * height.
     */
    public static final class Drop {
        public float x;
        public float y;
        public float speed;

        Drop(float x, float y, float speed) {
            this.x = x;
            this.y = y;
            this.speed = speed;
        }
    }

    public final ArrayList<Drop> drops = new ArrayList<>();
    public ViewRefreshTask refreshTask;
    public int refreshDelay = 16;
    public boolean needsRefresh;
    public boolean animating;
    public BitmapCache bitmapCache;
    public Bitmap rainBitmap;
    public int level;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xCCFFFFFF);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Level 1 is light rain and 3 or more heavy rain; 0 or less stops the rain.
     */
    public void setLevel(int level) {
        this.level = level;
        if (level <= 0) {
            animating = false;
            if (refreshTask != null) {
                removeCallbacks(refreshTask);
            }
            drops.clear();
            invalidate();
            return;
        }
        paint.setAlpha(Math.min(255, 120 + 45 * level));
        if (!animating) {
            animating = true;
            refreshTask = new ViewRefreshTask(this, 3);
            post(new ViewRefreshTask(this, 4));
        }
    }

    /**
     * Adds a drop at a random place; seed (0 to 100) sets its speed.
     */
    public void addDrop(float seed) {
        float speed = (0.01f + seed / 100f * 0.015f) * (1 + Math.max(level, 1) * 0.3f);
        drops.add(new Drop(random.nextFloat(), random.nextFloat(), speed));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float length = height * 0.03f;
        for (Drop drop : drops) {
            float x = drop.x * width;
            float y = drop.y * height;
            canvas.drawLine(x, y, x - length * 0.2f, y + length, paint);
            if (animating) {
                drop.y += drop.speed;
                if (drop.y > 1.0f) {
                    drop.y = -0.05f;
                    drop.x = random.nextFloat();
                }
            }
        }
        needsRefresh = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating && refreshTask != null) {
            removeCallbacks(refreshTask);
            post(refreshTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshTask != null) {
            removeCallbacks(refreshTask);
        }
    }
}

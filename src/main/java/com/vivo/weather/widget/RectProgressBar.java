/*
 * Draws a vertical level bar: a rounded background rectangle, then a filled rectangle rising from
 * the bottom whose height and color depend on the band value falls into. On each onDraw, getlevel
 * compares value with levelThresholds to pick a band. That band chooses an entry of levelColors
 * and a fill fraction. Callers fill levelThresholds in ascending order and set value before the
 * view redraws.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.fragment.DisplayDensityHelper;
import com.vivo.weather.R;
import pager.StringHelper;

public class RectProgressBar extends View {

    /**
     * Both rectangles are allocated once and reset on every draw, so onDraw creates no new
     * objects.
     */
    public final RectF backRect;
    public final RectF progressRect;
    public int backColor;
    public int progressColor;
    public float width;
    public float height;
    public float strokeWidth;
    public float progress;
    public final Paint backPaint;
    public final Paint progressPaint;
    /**
     * The six colors come from resources. Bands 1 to 5 index entries 1 to 5, so entry 0 is never
     * drawn.
     */
    public final int[] levelColors;
    public final int[] levelThresholds;
    /** Placed against levelThresholds on each draw; callers set both, then invalidate. */
    public float value;

    public RectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectProgressBar( Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        levelColors = new int[]{getResources().getColor(R.color.aqi_background_1), getResources().getColor(
                R.color.aqi_background_2), getResources().getColor(R.color.aqi_background_3), getResources().getColor(
                R.color.aqi_background_4), getResources().getColor(R.color.aqi_background_5), getResources().getColor(
                R.color.aqi_background_6)};
        // The thresholds start at zero: then any positive value lands in band 5, and zero or less
        // gets -1.
        levelThresholds = new int[5];
        backPaint = new Paint();
        progressPaint = new Paint();
        // Without these attributes, the background defaults to gray and the fill to green. The
        // fill color is replaced on every draw anyway.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectProgressBar);
        backColor = typedArray.getColor(0, Color.GRAY);
        progressColor = typedArray.getColor(2, Color.GREEN);
        backRect = new RectF();
        progressRect = new RectF();
        // Recycling returns the TypedArray to the framework, so it must not be read after this.
        typedArray.recycle();
    }

    /**
     * Returns 1 to 5 for the band between consecutive thresholds that value falls into, or -1 when
     * none matches.
     */
    private int getlevel() {
        if (levelThresholds != null) {
            if (value > levelThresholds[0] && value <= levelThresholds[1]) {
                return 1;
            } else if (value > levelThresholds[1] && value <= levelThresholds[2]) {
                return 2;
            } else if (value > levelThresholds[2] && value <= levelThresholds[3]) {
                return 3;
            } else if (value > levelThresholds[3] && value <= levelThresholds[4]) {
                return 4;
            } else if (value > levelThresholds[4]) {
                return 5;
            }
        }
        return -1;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = this.getWidth();
        height = this.getHeight();
        // The stroke width serves both as the inset from every edge and as the corner radius of
        // both rectangles.
        strokeWidth = DisplayDensityHelper.dpToPx((float)1.5);

        // bg
        backPaint.setColor(backColor);
        backPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backPaint.setAntiAlias(true);
        backRect.left = strokeWidth;
        backRect.right = width - strokeWidth;
        backRect.top = strokeWidth;
        backRect.bottom = height - strokeWidth;
        canvas.drawRoundRect(backRect, strokeWidth, strokeWidth, backPaint);

        // prog
        int tempLevel = getlevel();
        // Example: band 3 gives color levelColors[3] and progress 4/6, about 0.67. Band 5 gives
        // 6/6, a full bar.
        if (tempLevel != -1) {
            progressColor = levelColors[tempLevel];
            progress = (tempLevel + 1) / 6f;
        } else {
            // With no band, the fill uses the background color at zero progress, so only the
            // background shows.
            progress = 0f;
            progressColor = backColor;
        }
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setAntiAlias(true);
        progressRect.left = strokeWidth;
        progressRect.right = width - strokeWidth;
        // Only the top edge moves with progress. Left, right and bottom share the background's
        // insets.
        progressRect.top = StringHelper.scaleFromRange(1f, progress, height - strokeWidth * 2f, strokeWidth);
        progressRect.bottom = height - strokeWidth;
        canvas.drawRoundRect(progressRect, strokeWidth, strokeWidth, progressPaint);
    }

    /**
     * The new color is used from the next onDraw. This method does not invalidate the view.
     */
    public void setPaintBackColor(int color) {
        backColor = color;
    }
}

/*
 * Draws a rounded background bar and, over it, a rounded segment whose length is a 1-5 level in
 * fifths of the width and whose colour comes from a per-level palette. setLevel picks the palette
 * and background colour and records the previous and target width and colour. It then either
 * creates an animator, exposed by getAnimator and not started in this class, or applies the target
 * at once and redraws. onDraw reads its size from the view and anchors the segment at the left
 * end, or at the right end in RTL locales.
 */
package com.vivo.weather.flip.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.google.android.material.appbar.ProgressBarUpdateListener;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.Locale;


public class RectProgressBar extends View {
    /**
     * The two palettes share their first four colours and differ only in the fifth.
     */
    public final int[] LEVEL;
    public final int[] LEVEL_ENCYCLO;
    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public final float cornerRadius;
    public final Context context;
    public final RectF backgroundBounds;
    public final RectF progressBounds;
    public ValueAnimator animator;
    public int backgroundColor;
    public int progressColor;
    /**
     * Both levels are -1 until the first setLevel call.
     */
    public int previousLevel;
    public int level;
    public int segmentColor;
    public int previousSegmentColor;
    public float filledWidth;
    public float previousWidth;
    public float targetWidth;
    public float viewWidth;
    public float viewHeight;
    /**
     * When set, onDraw paints the background with highlightColor. setLevel clears it.
     */
    public boolean isHighlighted;
    public int highlightColor;

    public RectProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RectProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        int[] iArr = {getResources().getColor(R.color.ultraVioletBackgroundBrightnessGrade1Color), getResources().getColor(R.color.ultraVioletBackgroundBrightnessGrade2Color), getResources().getColor(R.color.ultraVioletBackgroundBrightnessGrade3Color), getResources().getColor(R.color.ultraVioletBackgroundBrightnessGrade4Color), getResources().getColor(R.color.ultraVioletBackgroundBrightnessGrade5Color)};
        this.level = -1;
        this.previousLevel = -1;
        this.filledWidth = 0.0f;
        this.previousWidth = 0.0f;
        this.targetWidth = 0.0f;
        this.isHighlighted = false;
        this.LEVEL_ENCYCLO = iArr;
        int[] iArr2 = {getResources().getColor(R.color.ultraVioletBackgroundBrightnessGrade1Color), getResources().getColor(R.color.ultraVioletBackgroundBrightnessGrade2Color), getResources().getColor(R.color.ultraVioletBackgroundBrightnessGrade3Color), getResources().getColor(R.color.ultraVioletBackgroundBrightnessGrade4Color), getResources().getColor(2131100701)};
        this.LEVEL = iArr2;
        this.context = context;
        this.backgroundPaint = new Paint();
        this.progressPaint = new Paint();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RectProgressBar);
        // Attribute index 0 gives the background colour and index 2 the segment colour. setLevel
        // replaces both.
        this.backgroundColor = obtainStyledAttributes.getColor(0, context.getColor(R.color.pm_progress_background_color));
        this.progressColor = obtainStyledAttributes.getColor(2, context.getColor(R.color.progressDisableBrightnessColor));
        // Pixels for a 4dp radius plus 0.5, with no truncation. Density 2.75 gives 11.5.
        this.cornerRadius = (context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f;
        this.backgroundBounds = new RectF();
        this.progressBounds = new RectF();
        obtainStyledAttributes.recycle();
    }

    /**
     * Builds a 0-to-1 eased animator of the given length whose listener receives this view and 20.
     * Nothing in this class starts it.
     */
    private void setAnimation(int duration) {
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setInterpolator(new PathInterpolator(0.25f, 0.3f, 0.0f, 1.0f));
        this.animator.setDuration((long) duration);
        this.animator.addUpdateListener(new ProgressBarUpdateListener(this, 20));
    }

    /**
     * level must be -1 or 1-5. The palettes are indexed by level-1, so 0 or 6 and above would
     * throw. useLevelPalette picks LEVEL and its background; otherwise LEVEL_ENCYCLO is used with the disabled
     * colour.
     */
    public final void setLevel(int newLevel, boolean animate, boolean useLevelPalette) {
        // Before layout getWidth() is 0, so widths then come from the 42dp fallback.
        this.viewWidth = (float) getWidth();
        this.isHighlighted = false;
        this.highlightColor = 0;
        int[] iArr;
        if (useLevelPalette) {
            this.backgroundColor = this.context.getColor(2131100708);
            iArr = this.LEVEL;
        } else {
            this.backgroundColor = this.context.getColor(R.color.progressDisableBrightnessColor);
            iArr = this.LEVEL_ENCYCLO;
        }

        if (this.viewWidth <= 0.0f) {
            this.viewWidth = (float) WeatherUtils.dpToPx(this.context, 42.0f);
        }
        this.previousLevel = this.level;
        this.level = newLevel;
        // Both colours are reset to the disabled colour on every call, so a level of -1 leaves
        // them disabled.
        this.previousSegmentColor = this.context.getColor(R.color.progressDisableBrightnessColor);
        this.segmentColor = this.context.getColor(R.color.progressDisableBrightnessColor);
        int previousLevel = this.previousLevel;
        if (previousLevel > -1) {
            this.previousSegmentColor = iArr[previousLevel - 1];
            // Width is level fifths of the bar: 200px at level 3 gives 120. With no previous
            // level, previousWidth keeps its earlier value, 0 at first.
            this.previousWidth = (this.viewWidth * ((float) previousLevel)) / 5.0f;
        }
        int currentLevel = this.level;
        if (currentLevel > -1) {
            this.segmentColor = iArr[currentLevel - 1];
            WeatherLog.d("UvWidget-RectProgressBar", "setRectDate: " + this.viewWidth);
            this.targetWidth = (this.viewWidth * ((float) this.level)) / 5.0f;
        }
        // Unlike the PM2.5 bar, no earlier level is required, so going from -1 to a level with
        // animate set also creates an animator. On this return, progressColor and filledWidth are
        // left unchanged.
        if (this.level != this.previousLevel && animate) {
            setAnimation(500);
            return;
        }
        this.progressColor = this.segmentColor;
        this.filledWidth = this.targetWidth;
        invalidate();
    }

    public ValueAnimator getAnimator() {
        return this.animator;
    }

    /**
     * progressPaint is reset on every draw, so only the style, antialiasing and colour set here
     * apply to the segment.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.viewWidth = (float) getWidth();
        this.viewHeight = (float) getHeight();

        boolean highlighted = this.isHighlighted;
        Paint paint = this.backgroundPaint;
        Paint.Style style = Paint.Style.FILL_AND_STROKE;
        if (highlighted) {
            paint.setColor(this.highlightColor);
        } else {
            paint.setColor(this.backgroundColor);
        }
        paint.setStyle(style);
        paint.setAntiAlias(true);
        RectF rectF = this.backgroundBounds;
        rectF.left = 0.0f;
        rectF.right = this.viewWidth;
        rectF.top = 0.0f;
        rectF.bottom = this.viewHeight;
        float cornerRadius = this.cornerRadius;
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        Paint paint2 = this.progressPaint;
        paint2.reset();
        paint2.setStyle(style);
        paint2.setAntiAlias(true);
        // In RTL locales the segment's edges are taken from the right end: left is viewWidth and
        // right lies filledWidth to its left.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            this.progressBounds.left = this.viewWidth;
            this.progressBounds.right = this.progressBounds.left - this.filledWidth;
            this.progressBounds.top = 0.0f;
            this.progressBounds.bottom = this.viewHeight;
            paint2.setColor(this.progressColor);
            canvas.drawRoundRect(this.progressBounds, cornerRadius, cornerRadius, paint2);
            return;
        }
        // The segment spans 0 to filledWidth at full height with the same corner radius as the
        // background.
        this.progressBounds.left = 0.0f;
        this.progressBounds.right = this.filledWidth;
        this.progressBounds.top = 0.0f;
        this.progressBounds.bottom = this.viewHeight;
        paint2.setColor(this.progressColor);
        canvas.drawRoundRect(this.progressBounds, cornerRadius, cornerRadius, paint2);
    }
}

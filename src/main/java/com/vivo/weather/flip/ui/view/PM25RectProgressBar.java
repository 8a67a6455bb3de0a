/*
 * Draws a rounded bar filled with a five-colour horizontal gradient, plus a circular marker whose
 * x position and colour follow a value capped at 250. updateValue caps the value, picks one of two
 * palettes and a shadow colour, and rebuilds the gradient for the current width. It also computes
 * the previous and target marker positions and colours. When the value changes and animation is
 * requested, it only creates an animator, exposed by getAnimator and not started in this class,
 * and leaves the drawn marker unchanged. Otherwise it moves the marker at once and redraws.
 */
package com.vivo.weather.flip.ui.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.google.android.material.appbar.ProgressBarUpdateListener;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherUtils;

import java.util.Locale;


public class PM25RectProgressBar extends View {
    /**
     * Each palette holds five colours, one per stop in gradientPositions.
     */
    public final int[] NORMAL_LEVEL;
    public final int[] LEVEL;
    public final Paint fillPaint;
    public final Paint indicatorPaint;
    public final Paint shadowPaint;
    public final float cornerRadius;
    public final Context context;
    public final RectF bounds;
    public final ArgbEvaluator colorEvaluator;
    public ValueAnimator animator;
    public LinearGradient gradient;
    public int[] gradientColors;
    public final int markerRadius;
    public final int markerSize;
    public int indicatorColor;
    /**
     * Holds the capped raw value (at most 250, -1 until first set), not the 1-5 band from
     * getLevel.
     */
    public int level;
    public int previousLevel;
    public float previousIndicatorX;
    public float indicatorX;
    public float targetIndicatorX;
    public int previousColor;
    public int currentColor;
    public float viewHeight;
    public float viewWidth;
    public final float[] gradientPositions;

    public PM25RectProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PM25RectProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        int[] iArr = {getResources().getColor(2131100566), getResources().getColor(2131100568), getResources().getColor(2131100570), getResources().getColor(2131100572), getResources().getColor(2131100574)};
        this.NORMAL_LEVEL = iArr;
        this.level = -1;
        this.previousLevel = -1;
        this.indicatorX = 0.0f;
        this.previousIndicatorX = 0.0f;
        this.targetIndicatorX = 0.0f;
        // Stops sit every 0.2 from 0 to 0.8, so the fifth colour fills the last fifth of the bar.
        this.gradientPositions = new float[]{0.0f, 0.2f, 0.4f, 0.6f, 0.8f};
        int[] iArr2 = {getResources().getColor(2131100567), getResources().getColor(2131100569), getResources().getColor(2131100571), getResources().getColor(2131100573), getResources().getColor(2131100575)};
        this.LEVEL = iArr2;
        this.context = context;
        this.fillPaint = new Paint();
        new Paint();
        this.indicatorPaint = new Paint(1);
        this.shadowPaint = new Paint(1);
        this.markerRadius = WeatherUtils.dpToPx(context, 2.2f);
        this.markerSize = WeatherUtils.dpToPx(context, 4.4f);
        WeatherUtils.dpToPx(context, 1.0f);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.PM25RectProgressBar);
        obtainStyledAttributes.getColor(0, context.getColor(R.color.pm_progress_background_color));
        // Pixels for a 5dp radius plus 0.5, with no truncation. Density 3 gives 15.5.
        this.cornerRadius = (context.getResources().getDisplayMetrics().density * 5.0f) + 0.5f;
        this.gradientColors = iArr2;
        // viewWidth is still 0 in the constructor, so the first gradient is 42dp wide until
        // updateValue rebuilds it from getWidth().
        if (this.viewWidth <= 0.0f) {
            this.viewWidth = (float) WeatherUtils.dpToPx(context, 42.0f);
        }
        this.gradient = new LinearGradient(0.0f, 0.0f, this.viewWidth, 0.0f, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
        // RTL locales get a gradient running from the right end to the left, which puts the first
        // colour at the right edge.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            this.gradient = new LinearGradient(this.viewWidth, 0.0f, 0.0f, 0.0f, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
        }
        this.fillPaint.setShader(this.gradient);
        this.bounds = new RectF();
        this.colorEvaluator = new ArgbEvaluator();
        obtainStyledAttributes.recycle();
    }

    /**
     * Bands are (0,35] to 1, (35,75] to 2, (75,115] to 3, (115,150] to 4 and above 150 to 5. For
     * example, 100 gives 3, 150 gives 4, 151 gives 5 and 0 gives -1.
     */
    public static int getLevel(int value) {
        if (value > 0 && value <= 35) {
            return 1;
        }
        if (value > 35 && value <= 75) {
            return 2;
        }
        if (value > 75 && value <= 115) {
            return 3;
        }
        // Reached only for values ≤ 0 or > 115. Values ≤ 0 give -1, values above 150 give 5, and
        // 116 to 150 fall through to 4.
        if (value <= 115 || value > 150) {
            return value > 150 ? 5 : -1;
        }
        return 4;
    }

    /**
     * Builds a 0-to-1 eased animator of the given length whose listener receives this view and 19.
     * Nothing in this class starts it.
     */
    private void setAnimation(int duration) {
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setInterpolator(new PathInterpolator(0.54f, 0.08f, 0.34f, 1.0f));
        this.animator.setDuration((long) duration);
        this.animator.addUpdateListener(new ProgressBarUpdateListener(this, 19));
    }

    /**
     * Band 1 and band -1 return the first colour and band 5 the last. Bands 2 to 4 blend colours
     * band-2 and band-1 using the field level / 250, not the argument. For example, level 100 in
     * band 3 blends colours 1 and 2 at 0.4.
     */
    public final int getColorForValue(int value) {
        int valueLevel = getLevel(value);
        int[] iArr = this.gradientColors;
        int firstColor = iArr[0];
        if (valueLevel != 1) {
            if (valueLevel == 5) {
                return iArr[4];
            }
            if (valueLevel >= 2) {
                return ((Integer) this.colorEvaluator.evaluate(((float) this.level) / 250.0f, Integer.valueOf(this.gradientColors[valueLevel - 2]), Integer.valueOf(this.gradientColors[valueLevel - 1]))).intValue();
            }
        }
        return firstColor;
    }

    public final void updateValue(int value, boolean animate, boolean useLevelPalette) {
        // Width is read again on each call and falls back to 42dp before layout.
        this.viewWidth = (float) getWidth();
        // The cap matches the /250 scale used for x, so the marker cannot pass the bar's end.
        // There is no lower bound.
        if (value > 250) {
            value = 250;
        }
        if (useLevelPalette) {
            this.gradientColors = this.LEVEL;
            this.shadowPaint.setColor(this.context.getColor(R.color.progress_shadow_color_carbon));
        } else {
            this.gradientColors = this.NORMAL_LEVEL;
            this.shadowPaint.setColor(this.context.getColor(R.color.progress_shadow_color_flip));
        }
        if (this.viewWidth <= 0.0f) {
            this.viewWidth = (float) WeatherUtils.dpToPx(this.context, 42.0f);
        }
        this.gradient = new LinearGradient(0.0f, 0.0f, this.viewWidth, 0.0f, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            this.gradient = new LinearGradient(this.viewWidth, 0.0f, 0.0f, 0.0f, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
        }
        this.fillPaint.setShader(this.gradient);
        // The old value is saved before level is overwritten, so the colour lookups below blend
        // with the new level as their fraction.
        this.previousLevel = this.level;
        this.level = value;
        int markerRadius = this.markerRadius;
        int markerSize = this.markerSize;
        int previousLevel = this.previousLevel;
        if (previousLevel > -1) {
            this.previousColor = getColorForValue(previousLevel);
            // x = (viewWidth - markerSize) * value / 250 + markerRadius. With width 200, size 10
            // and radius 5, value 125 gives 100, 0 gives 5 and 250 gives 195, so the centre stays
            // one radius in from either end.
            this.previousIndicatorX = ((this.viewWidth - ((float) markerSize)) * (((float) this.previousLevel) / 250.0f)) + ((float) markerRadius);
        }
        int currentLevel = this.level;
        if (currentLevel >= 0) {
            this.currentColor = getColorForValue(currentLevel);
            this.targetIndicatorX = ((this.viewWidth - ((float) markerSize)) * (((float) this.level) / 250.0f)) + ((float) markerRadius);
        }
        // Animation needs a change, the flag and an earlier value, so the first value is always
        // placed directly. On this return, indicatorX and indicatorColor keep their old values and
        // no redraw is requested.
        if (this.level != this.previousLevel && animate && previousLevel > -1) {
            setAnimation(650);
            return;
        }
        this.indicatorX = this.targetIndicatorX;
        // In RTL the target is mirrored: value 0 on a 200px bar lands at 195.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            this.indicatorX = this.viewWidth - this.indicatorX;
        }
        this.indicatorColor = this.currentColor;
        invalidate();
    }

    public ValueAnimator getAnimator() {
        return this.animator;
    }

    /**
     * The bar fills the whole view. The larger shadow circle is drawn first, so the smaller marker
     * sits on top of it, and both centres lie a few pixels below the top edge.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.viewWidth = (float) getWidth();
        float height = (float) getHeight();
        this.viewHeight = height;
        Paint paint = this.fillPaint;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        RectF rectF = this.bounds;
        rectF.left = 0.0f;
        rectF.right = this.viewWidth;
        rectF.top = 0.0f;
        rectF.bottom = this.viewHeight;
        float cornerRadius = this.cornerRadius;
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        if (this.level > -1) {
            Paint paint2 = this.indicatorPaint;
            paint2.setColor(this.indicatorColor);
            canvas.drawCircle(this.indicatorX, (float) (this.markerSize - WeatherUtils.dpToPx(this.context, 2.5f)), (float) this.markerSize, this.shadowPaint);
            canvas.drawCircle(this.indicatorX, (float) (this.markerSize - WeatherUtils.dpToPx(this.context, 2.0f)), (float) this.markerRadius, paint2);
        }
    }
}

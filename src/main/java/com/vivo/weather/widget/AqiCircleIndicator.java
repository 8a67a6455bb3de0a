/*
 * Draws an open gauge ring filled with a sweep gradient, plus a filled dot that marks the current
 * progress along it. The shape is held as a middle angle (startAngle) and a sweepAngle. onDraw
 * derives the arc's first angle from them, rotates the gradient to that angle and places the dot
 * at progress/maxProgress of the sweep. setProgress, setRingGapAngle and setFullRing change these
 * fields and invalidate. The gradient itself is rebuilt only in onSizeChanged, once the inset
 * bounds have a positive size.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.adsdk.R;
import com.vivo.weather.utils.WeatherUtils;
import pager.StringHelper;
public class AqiCircleIndicator extends View {
    public final int dotColor;
    public final RectF arcBounds = new RectF();
    public final Point dotPosition = new Point(0, 0);
    public final Paint dotPaint = new Paint();
    public final float edgeInset;
    /**
     * Pulls the dot 0.3 px inward from the arc's centerline radius, which is half the bounds
     * width.
     */
    public final float radiusOffset = 0.3f;
    public final int ringColor;
    public float gapAngle = 0.0f;
    public SweepGradient gradient;
    public final float[] gradientPositions = new float[8];
    public final int[] gradientColors = new int[8];
    public boolean fullRing = false;
    public final int maxProgress = 100;
    public int progress = 0;
    public final Matrix rotationMatrix = new Matrix();
    public final Paint ringPaint = new Paint();
    public final float ringWidth;
    /**
     * Angle of the arc's midpoint, not its first angle: onDraw starts the arc at startAngle -
     * sweepAngle/2.
     */
    public float startAngle = 0.0f;
    public float sweepAngle = 0.0f;

    public AqiCircleIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AqiCircleIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.ringColor = androidx.core.content.ContextCompat.getColor(context, 2131099849);
        // Defaults put the midpoint at 270°, which is the top because canvas angles grow clockwise
        // from 3 o'clock. With a 247.5° sweep the arc runs from 146.25° to 393.75° and leaves a
        // 112.5° gap centered at the bottom.
        this.sweepAngle = 247.5f;
        this.startAngle = 270.0f;
        this.gapAngle = 112.5f;
        this.dotPaint.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.gradientColors[0] = androidx.core.content.ContextCompat.getColor(getContext(), 2131099734);
        this.gradientColors[1] = androidx.core.content.ContextCompat.getColor(getContext(), 2131099735);
        this.gradientColors[2] = androidx.core.content.ContextCompat.getColor(getContext(), 2131099736);
        this.gradientColors[3] = androidx.core.content.ContextCompat.getColor(getContext(), 2131099737);
        this.gradientColors[4] = androidx.core.content.ContextCompat.getColor(getContext(), 2131099738);
        this.gradientColors[5] = androidx.core.content.ContextCompat.getColor(getContext(), 2131099739);
        this.gradientColors[6] = androidx.core.content.ContextCompat.getColor(getContext(), 2131099740);
        this.gradientColors[7] = androidx.core.content.ContextCompat.getColor(getContext(), 2131099741);
        this.dotColor = androidx.core.content.ContextCompat.getColor(context, R.color.white);
        // Stops are fractions of a full turn from the gradient's zero, which onDraw rotates to 5°
        // before the arc's start. The last stop sits at 0.6875 × 360 = 247.5°, and beyond it the
        // final color fills the rest of the turn.
        this.gradientPositions[0] = 0.034375f;
        this.gradientPositions[1] = 0.06875f;
        this.gradientPositions[2] = 0.103125f;
        this.gradientPositions[3] = 0.1375f;
        this.gradientPositions[4] = 0.20625f;
        this.gradientPositions[5] = 0.275f;
        this.gradientPositions[6] = 0.4125f;
        this.gradientPositions[7] = 0.6875f;
        context.getResources().getDimensionPixelSize(2131165687);
        // Large screens take a different pair of dimensions for the ring's stroke width and for
        // edgeInset, which serves as both the bounds inset and the dot radius.
        if (WeatherUtils.isLargeScreen()) {
            this.ringWidth = (float) context.getResources().getDimensionPixelSize(2131165705);
            this.edgeInset = (float) context.getResources().getDimensionPixelSize(2131165698);
        } else {
            this.ringWidth = (float) context.getResources().getDimensionPixelSize(2131165698);
            this.edgeInset = (float) context.getResources().getDimensionPixelSize(2131165697);
        }
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStrokeWidth(this.ringWidth);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeCap(Paint.Cap.ROUND);
        this.ringPaint.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds trace the ring's stroke centerline, inset from every edge. A SweepGradient
        // needs a center, so it is built only once these bounds are non-empty and stays null
        // before then, which onDraw tolerates.
        this.arcBounds.set(this.edgeInset, this.edgeInset, (float) w - this.edgeInset, (float) h - this.edgeInset);
        if (this.arcBounds.width() > 0.0f && this.arcBounds.height() > 0.0f) {
            RectF rectF = this.arcBounds;
            this.gradient = new SweepGradient(rectF.centerX(), rectF.centerY(), this.gradientColors, this.gradientPositions);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.arcBounds.set(this.edgeInset, this.edgeInset, (float) getMeasuredWidth() - this.edgeInset, (float) getMeasuredHeight() - this.edgeInset);
        float middleAngle = this.startAngle;
        float sweep = this.sweepAngle;
        float arcStart = middleAngle - (sweep / 2.0f);
        // Worked example with the defaults: progress 50 gives 50/100 × 247.5 = 123.75°, so the dot
        // sits at 146.25 + 123.75 = 270°, straight above the center. Progress 0 puts it at the
        // arc's first end.
        float progressSweep = ((((float) this.progress) * 1.0f) / ((float) this.maxProgress)) * sweep;
        RectF rectF = this.arcBounds;
        // Both coordinates use half the bounds width minus radiusOffset as the radius, with cos
        // for x and sin for y in the canvas's clockwise angle convention.
        int centerX = (int) (rectF.centerX() + (((rectF.width() / 2.0f) - this.radiusOffset) * Math.cos(Math.toRadians((double) (arcStart + progressSweep)))));
        RectF rectF2 = this.arcBounds;
        this.dotPosition.set(centerX, (int) (rectF2.centerY() + (((rectF2.width() / 2.0f) - this.radiusOffset) * Math.sin(Math.toRadians((double) (arcStart + progressSweep))))));
        this.ringPaint.setColor(this.ringColor);
        // Rotating the gradient's zero to 5° before arcStart means the part of the round start cap
        // that reaches just before arcStart takes the gradient's first color instead of wrapping
        // to its last.
        this.rotationMatrix.setRotate(arcStart - 5.0f, this.arcBounds.centerX(), this.arcBounds.centerY());
        SweepGradient sweepGradient = this.gradient;
        if (sweepGradient != null) {
            sweepGradient.setLocalMatrix(this.rotationMatrix);
        }
        // When a gradient is set, the shader supplies the stroke colors in place of ringColor's
        // RGB.
        this.ringPaint.setShader(this.gradient);
        canvas.drawArc(this.arcBounds, arcStart, this.sweepAngle, false, this.ringPaint);
        this.dotPaint.setColor(this.dotColor);
        this.dotPaint.setStyle(Paint.Style.FILL);
        // The dot radius reuses edgeInset, the same gap left between the view edge and the ring's
        // centerline.
        canvas.drawCircle((float) this.dotPosition.x, (float) this.dotPosition.y, this.edgeInset, this.dotPaint);
    }

    public void setProgress(int progress) {
        // Values outside 0..maxProgress and repeats of the current value are ignored without a
        // redraw.
        if (progress != this.progress && progress <= this.maxProgress && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setRingGapAngle(float f) {
        // Ignored while the full ring is on, so a gap passed then is not stored.
        if (!this.fullRing && f != this.gapAngle) {
            this.gapAngle = f;
            // The new midpoint always works out to 270: (180 − g)/2 + g + (360 − g)/2 = 270, and
            // f3 = 90 + g/2 is where the arc starts. For g = 90 the sweep is 270° and the arc runs
            // from 135° to 405°, keeping the gap centered at the bottom.
            float f2 = 360.0f - f;
            float f3 = ((180.0f - f) / 2.0f) + f;
            float f4 = f2 / 2.0f;
            float f5 = f3 + f4;
            if (f2 != this.sweepAngle || f5 != this.startAngle) {
                this.sweepAngle = f2;
                this.startAngle = f5;
                invalidate();
            }
        }
    }

    public void setFullRing(boolean fullRing) {
        StringHelper.logBoolean("setFullRing: ", fullRing, "AqiCircleIndicator");
        this.fullRing = fullRing;
        float sweep = 247.5f;
        float start = 270.0f;
        // A full ring uses midpoint 90°, so the arc starts at 90 − 180 = −90°, the top, and
        // progress 0 now puts the dot there.
        if (fullRing) {
            sweep = 360.0f;
            start = 90.0f;
        } else if (this.gapAngle != 112.5f) {
            sweep = 360.0f - this.gapAngle;
            start = 270.0f;
        }
        if (sweep != this.sweepAngle || start != this.startAngle) {
            this.sweepAngle = sweep;
            this.startAngle = start;
            invalidate();
        }
    }
}

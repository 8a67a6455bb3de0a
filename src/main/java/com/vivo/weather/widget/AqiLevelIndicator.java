/*
 * Lays out its child views, then paints a round marker over them at a horizontal position given by
 * a progress fraction of the width. dispatchDraw draws after the children so the marker sits on
 * top, and it clamps the center so the circle stays inside the view. setProgress stores the
 * fraction, mirrors it for right-to-left layouts, and asks for a redraw.
 */
package com.vivo.weather.widget;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.adsdk.R;
import com.vivo.weather.utils.WeatherUtils;
public class AqiLevelIndicator extends ConstraintLayout {
    public Paint fillPaint;
    public float progress = 0.0f;
    public Paint strokePaint;
    public int strokeWidth;

    public AqiLevelIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints(context);
    }

    public AqiLevelIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        // Layouts default to not drawing themselves; clearing the flag enables this view's own
        // draw pass.
        setWillNotDraw(false);
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokeWidth = PreferenceUtils.dpToPx(2.0f, getContext());
        this.strokePaint.setStrokeWidth((float) this.strokeWidth);
        // -1 is opaque white as an ARGB int, and dispatchDraw treats that value as "no outline".
        this.strokePaint.setColor(-1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float dimension = getResources().getDimension(2131166002);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        float width = (float) measuredWidth;
        float centerX = this.progress * width;
        float centerY = (float) measuredHeight / 2.0f;
        // Example with the white stroke: width 300 and radius 6 give x = 0.5 × 300 + 6 = 156 at
        // progress 0.5. Progress 1 gives 306, which is clamped to 294 so the circle never crosses
        // the right edge.
        if (this.strokePaint.getColor() == -1) {
            float clampedX = centerX + dimension;
            float maxX = width - dimension;
            if (clampedX > maxX) {
                clampedX = maxX;
            } else if (clampedX < dimension) {
                clampedX = dimension;
            }
            centerX = clampedX;
        } else {
            // Keep the circle and its stroke inside the view bounds
            float clampedStrokeX = ((float) this.strokeWidth) + dimension + centerX;
            // With the extra strokeWidth shift, the allowed range shrinks to [r + strokeWidth,
            // width − r − strokeWidth].
            float maxStrokeX = (width - dimension) - ((float) this.strokeWidth);
            if (clampedStrokeX > maxStrokeX) {
                clampedStrokeX = maxStrokeX;
            } else {
                float minStrokeX = dimension + ((float) this.strokeWidth);
                if (clampedStrokeX < minStrokeX) {
                    clampedStrokeX = minStrokeX;
                }
            }
            centerX = clampedStrokeX;
        }
        canvas.drawCircle(centerX, centerY, dimension, this.fillPaint);
        if (this.strokePaint.getColor() != -1) {
            canvas.drawCircle(centerX, centerY, dimension, this.strokePaint);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // In right-to-left layouts the fraction is mirrored and a child image is turned 180°, so
        // the same value marks the mirrored spot.
        if (WeatherUtils.isRtlLayout()) {
            this.progress = 1.0f - progress;
            ((ImageView) findViewById(2131298018)).setRotation(180.0f);
        }
        invalidate();
    }
}

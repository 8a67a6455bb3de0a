/*
 * Draws a circular progress indicator: a full track circle, a progress arc that starts at twelve
 * o'clock and runs clockwise, and optional rounded ticks at both ends of the arc. onLevelChange
 * and jumpToCurrentState turn the drawable level (0 to 10000) into a progress fraction. Each
 * frame, draw() recomputes the shared RingState's radius, stroke width and tick length from the
 * config before RingState.drawTick reads them. The intrinsic size is the ring size plus padding on
 * both sides.
 */
package progress.ring;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ProgressRingDrawable extends Drawable {

    public final RingConfig config;
    public final RingState state;
    public final Paint paint = new Paint();
    /**
     * Fraction of the ring to fill, taken as level / 10000; level 2500 gives 0.25, which is a
     * 90-degree arc.
     */
    public float progress;

    public ProgressRingDrawable(RingConfig ringConfig, RingState ringState) {
        config = ringConfig;
        state = ringState;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect clipBounds = new Rect();
        // Drawing is skipped when the bounds are empty, the drawable is hidden or the canvas clip
        // is empty.
        if (!getBounds().isEmpty() && isVisible()
                && canvas.getClipBounds(clipBounds)) {
            canvas.save();

            // Moving the origin to the ring centre lets every arc use a circle centred at zero;
            // size 48 with padding 4 puts the centre at 28.
            final float halfImageSize = state.config.size/2f + state.config.padding;
            canvas.translate(halfImageSize, halfImageSize);
            // Canvas angle 0 points right; rotating by -90 moves it to the top, so arcs begin at
            // twelve o'clock.
            canvas.rotate(-90);
            canvas.clipRect(-halfImageSize, -halfImageSize, halfImageSize, halfImageSize);

            final RingState state = this.state;
            final RingConfig config = state.config;
            // The progress colour comes from this drawable's own config, while the track colour
            // and all sizes come from state.config.
            final int progressColor = this.config.progressColor;
            final int trackColor = config.trackColor;
            final float progress = this.progress;
            final Paint paint = this.paint;
            state.scale = 1;
            state.strokeWidth = config.strokeWidth * 1f;
            state.tickLength = config.tickLength * 1f;
            // Insetting by half the stroke keeps the stroke inside size: size 48 with stroke 4
            // gives radius 22, so the outer edge sits at 24.
            state.radius = (config.size - config.strokeWidth) / 2f;

            // Draw the background ring
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setAntiAlias(true);
            paint.setColor(trackColor);
            paint.setStrokeWidth(state.strokeWidth);
            paint.setShader(null);
            final float radius = state.radius;
            final RectF backgroundOval = new RectF(-radius, -radius, radius, radius);
            canvas.drawArc(backgroundOval, 0f, 360f, false, paint);

            // Draw the progress ring
            final float start = 0f;
            float lead = progress;
            // Only a negative progress is wrapped, by adding one full turn.
            if (lead < start) {
                lead += 1f;
            }
            float end = lead;

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setAntiAlias(true);
            paint.setColor(progressColor);
            paint.setStrokeWidth(state.strokeWidth);
            final float startAngle = (start) * state.scale;
            // Sweep in degrees: progress 0.25 with scale 1 gives 90, and progress 1 gives a full
            // 360.
            float toDeg = (end - start) * 360f * state.scale;
            final RectF progressOval = new RectF(-radius, -radius, radius, radius);
            canvas.drawArc(progressOval, startAngle, toDeg, false, paint);

            // Draw the ticks if greater than 0
            if (state.tickLength > 0f && Math.abs(toDeg) < 360f) {
                // Ticks are skipped for a full-circle sweep, where the start and end ticks would
                // fall in the same place.
                paint.setStyle(Paint.Style.FILL);
                state.drawTick(canvas, paint, state.strokeWidth, state.tickLength, startAngle);
                state.drawTick(canvas, paint, state.strokeWidth, state.tickLength, startAngle + toDeg);
            }

            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the alpha or colours are.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean onLevelChange(int level) {
        // Returning true tells the framework that the level change affects what is drawn.
        this.progress = level / 10000f;
        invalidateSelf();
        return true;
    }

    @Override
    public void jumpToCurrentState() {
        this.progress = getLevel() / 10000f;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        final RingState state = this.state;
        return state.config.size + state.config.padding * 2;
    }

    @Override
    public int getIntrinsicWidth() {
        final RingState state = this.state;
        return state.config.size + state.config.padding * 2;
    }
}

/*
 * Ring geometry that ProgressRingDrawable.draw() refreshes each frame; drawTick places rounded
 * ticks across the stroke.
 */
package progress.ring;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class RingState {

    public RingConfig config;
    public float radius, tickLength, strokeWidth;
    public int scale;

    public void drawTick(Canvas canvas, Paint paint, float strokeWidth, float tickLength,
                         float angle) {
        canvas.save();
        canvas.rotate(angle);
        // After rotating by angle, the arc end lies on the x axis, so the tick spans radius ± half
        // the stroke; radius 22 with stroke 4 spans 20 to 24.
        final float xOffset = radius - strokeWidth / 2;
        final float yOffset = radius + strokeWidth / 2;
        canvas.drawRoundRect(new RectF(xOffset, tickLength, yOffset, -tickLength), tickLength, tickLength, paint);
        canvas.restore();
    }
}

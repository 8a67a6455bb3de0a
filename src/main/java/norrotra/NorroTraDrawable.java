/*
 * Wraps a BaseNorroTra effect as a translucent Drawable. Drawing is passed to the effect only on
 * hardware-accelerated canvases, and bounds changes reach the effect as resize calls that carry
 * the previous size.
 */
package norrotra;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class NorroTraDrawable extends Drawable {

    public int width;
    public int height;
    public BaseNorroTra effect;

    @Override
    public void draw(Canvas canvas) {
        // The effect is only drawn on hardware-accelerated canvases.
        if (effect != null && canvas.isHardwareAccelerated())
            effect.drawEffect(canvas);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (effect != null) {
            // The stored width and height still hold the old size here, so a first bounds of
            // 100x200 arrives as resize(100, 200, 0, 0).
            effect.resize(bounds.width(), bounds.height(), width, height);
            width = bounds.width();
            height = bounds.height();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

}

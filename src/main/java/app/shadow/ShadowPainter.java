/*
 * Holds the path, paints and colors used to draw a shadow: an ambient fill paint, a transparent
 * clearing paint, and a dithered fill paint that the spot paint starts as a copy of. Colors are
 * black at alpha 68, 20 and 0 out of 255 for ambient, penumbra and umbra.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public final Path path = new Path();
    public final Paint spotPaint;
    public final Paint ambientPaint = new Paint();
    public final Paint clearPaint;
    public final Paint blurPaint;
    public int ambientColor = ColorUtils.setAlphaComponent(0xFF000000, 68);
    public int penumbraColor = ColorUtils.setAlphaComponent(0xFF000000, 20);
    public int umbraColor = ColorUtils.setAlphaComponent(0xFF000000, 0);
    /**
     * Static, so every instance shares these arrays; the color slots start at 0 (fully
     * transparent) and line up one-to-one with the stop positions below.
     */
    public static final int[] ambientColors = new int[3];
    public static final float[] ambientPositions = {0, 0.5f, 1};
    public static final int[] penumbraColors = new int[4];
    public static final float[] penumbraPositions = {0, 0, 0.5f, 1};

    public ShadowPainter() {
        ambientPaint.setColor(ambientColor);
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        // The copy constructor gives spotPaint the dither flag and fill style, and later changes
        // to either paint do not affect the other.
        spotPaint = new Paint(blurPaint);
    }
}

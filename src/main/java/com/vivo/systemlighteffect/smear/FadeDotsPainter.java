/*
 * Draws a dot at every sixth trail point into a recording canvas at half scale, and leaves out
 * points that lie before the fade window. Each dot's radius is fadeDotSize halved and multiplied
 * by density, tapered by SmearState.interpolateWidth according to the point's index fraction, then
 * multiplied by the state's progress. Alpha ramps linearly from 0 at fadeStart minus fadeRange to
 * 255 at fadeStart. A non-positive fadeStart gives every drawn dot opaque white. Circles are drawn
 * in SRC mode, so each one replaces the pixels under it instead of blending with them.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RecordingCanvas;

import java.util.ArrayList;

import adbase.SmearConfig;
import com.vivo.systemlighteffect.blur.DrawCallback;

public final class FadeDotsPainter implements DrawCallback {
    public final SmearState smear;
    /**
     * Always 2, and draw scales the canvas by its inverse, so a point at x=200 lands at canvas
     * x=100.
     */
    public final float scale;
    /**
     * Holds TrailPoint objects; each element is cast as it is read.
     */
    public final ArrayList points;
    /**
     * Path length at which dots become fully opaque.
     */
    public final float fadeStart;
    public final Paint paint;

    public FadeDotsPainter(SmearState smear, ArrayList points,
                           float fadeStart, Paint paint) {
        this.smear = smear;
        this.scale = 2.0f;
        this.points = points;
        this.fadeStart = fadeStart;
        this.paint = paint;
    }

    @Override
    public final void draw(RecordingCanvas canvas) {
        SmearState state = smear;
        float scale = 1.0f / this.scale;
        // The scale is applied once, before the loop, and affects every circle drawn afterwards.
        canvas.scale(scale, scale);
        for (int i = 0; i < points.size(); i++) {
            TrailPoint point = (TrailPoint) points.get(i);
            float length = point.length;
            float start = this.fadeStart;
            float fadeRange = state.fadeRange;
            // Only the last fadeRange of the path is drawn
            if (start - length > fadeRange) {
                continue;
            }
            // Thins the dots, so only indices 0, 6, 12 and so on are drawn.
            if (i % 6 != 0) {
                continue;
            }
            // Index fraction of the whole list: i=30 of 60 gives 0.5, which puts the radius
            // halfway between the minimum and the full radius.
            float progress = (float) i / points.size();
            SmearConfig params = state.view.getSmearParams();
            float radius = (params.fadeDotSize / 2f) * state.density;
            float width = state.interpolateWidth(progress, radius);
            float finalWidth = width * state.progress;

            int color;
            // With fading off, -1 is 0xFFFFFFFF, which is opaque white.
            if (start <= 0f) {
                color = -1;
            } else {
                float start2 = start - fadeRange;
                int alpha;
                if (length <= start2) {
                    alpha = 0;
                } else if (length >= start) {
                    alpha = 255;
                } else {
                    // Example: fadeStart 300 and fadeRange 100 give start2 200, so a point at
                    // length 250 gets (50/100)*255 = 127.
                    alpha = (int) ((length - start2) / (start - start2) * 255f);
                }
                color = Color.argb(alpha, 255, 255, 255);
            }

            // Coordinates are truncated to whole pixels before drawing.
            int dotX = (int) point.point.x;
            int dotY = (int) point.point.y;
            PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
            paint.setXfermode(mode);
            paint.setColor(color);
            canvas.drawCircle(dotX, dotY, finalWidth, paint);
            // Clearing the mode after each circle keeps the shared Paint from staying in SRC mode
            // once the loop ends.
            paint.setXfermode(null);
        }
    }
}

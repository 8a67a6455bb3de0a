/*
 * Draws a dot at every fourth trail point at half canvas scale and colors each dot by where its
 * path length falls in a repeating five-stop gradient. Radii come from gradientDotSize through
 * SmearState.interpolateWidth and the state's progress. If fadeEnd is not positive, every dot is
 * painted with colorStart unchanged. Otherwise the gradient gives the RGB, and alpha ramps from 0
 * at fadeStart up to 255 at fadeStart plus the fade range times fadeRatio. Circles are drawn in
 * SRC mode and replace the pixels under them.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RecordingCanvas;

import java.util.ArrayList;

import adbase.SmearConfig;
import com.vivo.systemlighteffect.blur.DrawCallback;

public final class GradientDotsPainter implements DrawCallback {
    public final SmearState smear;
    public final float scale;
    public final ArrayList points;
    /**
     * Path length where the alpha ramp begins; points shorter than this stay transparent when
     * fading is on.
     */
    public final float fadeStart;
    /**
     * A value of zero or less switches off both the gradient and the fade.
     */
    public final float fadeEnd;
    public final Paint paint;

    public GradientDotsPainter(SmearState smear, ArrayList points,
                               float fadeStart, float fadeEnd, Paint paint) {
        this.smear = smear;
        this.scale = 2.0f;
        this.points = points;
        this.fadeStart = fadeStart;
        this.fadeEnd = fadeEnd;
        this.paint = paint;
    }

    @Override
    public final void draw(RecordingCanvas canvas) {
        SmearState state = smear;
        float scale = 1.0f / this.scale;
        canvas.scale(scale, scale);
        for (int i = 0; i < points.size(); i++) {
            TrailPoint point = (TrailPoint) points.get(i);
            PointF pos = point.point;
            // Only indices 0, 4, 8 and so on are drawn.
            if (i % 4 != 0) continue;
            float progress = (float) i / points.size();
            SmearConfig params = state.view.getSmearParams();
            float radius = (params.gradientDotSize / 2f) * state.density;
            float width = state.interpolateWidth(progress, radius);
            float finalWidth = width * state.progress;
            int dotX = (int) pos.x;
            int dotY = (int) pos.y;
            SmearColors colors = state.params;
            boolean fadeEnabled = !(fadeEnd <= 0f);

            int color;
            if (!fadeEnabled) {
                // colorStart is used as is, including its own alpha.
                color = colors.colorStart;
            } else {
                // Ping-pong through the five gradient stops along the path length
                float length = point.length;
                int sampleCount = colors.sampleCount;
                float dist = length / sampleCount;
                int cycle = (int) Math.floor(dist);
                // The color runs start-to-end over one sampleCount of length, then back again over
                // the next. With sampleCount 100, length 130 gives cycle 1 (odd) and fraction 0.3,
                // which is reversed to 0.7.
                float fraction = length % sampleCount / sampleCount;
                if (cycle % 2 == 1) {
                    fraction = 1f - fraction;
                }
                // Keeps the fraction within [0,1] before a gradient segment is picked.
                float clamped = Math.max(0f, Math.min(1f, fraction));

                // Each quarter of [0,1] blends two adjacent stops, and phase rescales the position
                // within that quarter to [0,1]. For example, clamped 0.6 gives phase 0.4 between
                // colorHalf and colorThreeQuarter.
                if (clamped < 0.25f) {
                    float phase = clamped / 0.25f;
                    color = SmearColors.blend(phase, colors.colorStart, colors.colorQuarter);
                } else if (clamped < 0.5f) {
                    float phase = (clamped - 0.25f) / 0.25f;
                    color = SmearColors.blend(phase, colors.colorQuarter, colors.colorHalf);
                } else if (clamped < 0.75f) {
                    float phase = (clamped - 0.5f) / 0.25f;
                    color = SmearColors.blend(phase, colors.colorHalf, colors.colorThreeQuarter);
                } else {
                    float phase = (clamped - 0.75f) / 0.25f;
                    color = SmearColors.blend(phase, colors.colorThreeQuarter, colors.colorEnd);
                }

                // Stays 0 for points before fadeStart, and also when fadeEnd is not above
                // fadeStart or fadeRatio is not positive.
                int alpha = 0;
                if (length >= fadeStart) {
                    float fadeRange = fadeEnd - fadeStart;
                    if (fadeRange > 0f) {
                        float ratio = colors.fadeRatio;
                        if (ratio > 0f) {
                            // Example: fadeStart 100, fadeEnd 300 and ratio 0.5 give endDist 200,
                            // so length 150 gets alpha 127 and lengths of 200 or more get 255. A
                            // ratio above 1 pushes full opacity past fadeEnd.
                            float endDist = fadeStart + fadeRange * ratio;
                            // The enclosing check already requires length >= fadeStart, so this
                            // branch is taken only when length equals fadeStart.
                            if (length <= fadeStart) {
                                alpha = 0;
                            } else if (length >= endDist) {
                                alpha = 255;
                            } else {
                                alpha = (int) ((length - fadeStart) / (endDist - fadeStart) * 255f);
                            }
                        }
                    }
                }
                // The blended alpha is dropped and replaced by the fade alpha, keeping the blended
                // RGB.
                color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            }

            PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
            paint.setXfermode(mode);
            paint.setColor(color);
            canvas.drawCircle(dotX, dotY, finalWidth, paint);
            // Resetting the mode after each circle leaves the shared Paint as it was found.
            paint.setXfermode(null);
        }
    }
}

package com.vivo.systemlighteffect.painter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Stand-in for the light-effect SDK's smear painter (absent from this tree; its trail renderer is
 * not rebuilt): the fields hold what SmearView sets; draw strokes the points passed since the last
 * reset/moveTo with the painter's paint.
 */
public class SmearPainter extends BasePainter {
    public final Path path = new Path();
    public float smearSpeed;
    public boolean fadeEnabled;
    public float fadeRate;
    public int maxPoints;
    public boolean useFade;
    public float alpha = 1f;
    public int blendMode;
    public float positionX;
    public float positionY;
    public float scaleFactor;
    public float density;
    public int trailMode;
    public float tension;
    public float angle;
    public float resolutionX;
    public float resolutionY;
    public final float[] gradientStart = new float[8];
    public final float[] gradientEnd = new float[7];

    public SmearPainter(Paint paint) {
        super(paint);
    }

    public void setResolution(float x, float y) {
        this.resolutionX = x;
        this.resolutionY = y;
    }

    public void reset() {
        path.reset();
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
        pointX = x;
        pointY = y;
    }

    public void setGradientStart(float r, float g, float b, float a, float x, float y, float z, float w) {
        float[] v = {r, g, b, a, x, y, z, w};
        System.arraycopy(v, 0, gradientStart, 0, v.length);
    }

    public void setGradientEnd(float r, float g, float b, float a, float x, float y, float z) {
        float[] v = {r, g, b, a, x, y, z};
        System.arraycopy(v, 0, gradientEnd, 0, v.length);
    }

    @Override
    public void draw(Canvas canvas) {
        path.lineTo(pointX, pointY);
        canvas.drawPath(path, paint);
    }
}

package com.vivo.systemlighteffect.painter;

import android.graphics.Paint;

/**
 * Stand-in for the light-effect SDK's scan-light painter (absent from this tree; its shader
 * renderer is not rebuilt): the switches and values DoubleLongPressScanView sets are kept as
 * plain fields, and setTime stores the animation time.
 */
public class ScanEffect extends BasePainter {
    public boolean edgeFlame;
    public boolean noise;
    public boolean light;
    public boolean offset;
    public boolean bottomRightFlame;
    public boolean fadeIn;
    public boolean trail;
    public boolean ringDisturbance;
    public boolean horizontalExpansion;
    public boolean presetApplied;
    public float expansionMin;
    public float expansionMax;
    public float bottomDisturbance;
    public int bottomDisturbanceMode;
    public final float[] trailEndCircles = new float[8];
    public final float[] circleRegion = new float[7];
    public long time;

    public ScanEffect(Paint paint) {
        super(paint);
    }

    public void resetEdgeFlame() {
        edgeFlame = false;
    }

    public void resetNoise() {
        noise = false;
    }

    public void resetLight() {
        light = false;
    }

    public void resetOffset() {
        offset = false;
    }

    public void enableBottomRightFlame() {
        bottomRightFlame = true;
    }

    public void enableFadeIn() {
        fadeIn = true;
    }

    public void enableTrail() {
        trail = true;
    }

    public void enableRingDisturbance() {
        ringDisturbance = true;
    }

    public void enableHorizontalExpansion() {
        horizontalExpansion = true;
    }

    public void setExpansionRange(float min, float max) {
        expansionMin = min;
        expansionMax = max;
    }

    public void applyPreset() {
        presetApplied = true;
    }

    public void setBottomDisturbance(float amount, int mode) {
        bottomDisturbance = amount;
        bottomDisturbanceMode = mode;
    }

    public void setTrailEndCircles(float a, float b, float c, float d, float e, float f, float g, float h) {
        float[] v = {a, b, c, d, e, f, g, h};
        System.arraycopy(v, 0, trailEndCircles, 0, v.length);
    }

    public void setCircleRegion(float a, float b, float c, float d, float e, float f, float g) {
        float[] v = {a, b, c, d, e, f, g};
        System.arraycopy(v, 0, circleRegion, 0, v.length);
    }

    public void setTime(long time) {
        this.time = time;
    }
}

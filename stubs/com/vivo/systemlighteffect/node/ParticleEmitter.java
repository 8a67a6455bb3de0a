package com.vivo.systemlighteffect.node;

import android.graphics.Canvas;

import android.graphics.Paint;

/**
 * Stand-in for the light-effect SDK's particle emitter node (absent from this tree; the particle
 * system is not rebuilt): the emitter settings are plain fields, and the node draws one dot of
 * its radius at its centre with its paint.
 */
public class ParticleEmitter extends EffectNode {
    public float lifetime;
    public boolean continuous = true;
    public int burstCount;
    public int breathPeriod;
    public int loopCount;
    public float startIntensity;
    public float breathAmplitude;
    public float radius;
    public int velocityMode;
    public boolean rotate;
    public float rangeStart;
    public float rangeEnd = 1f;
    public boolean hardEdge;
    public float turbulenceStrength;
    public float turbulenceScale;
    public float minSize;
    public float maxSize;
    public final float[] startColor = new float[8];
    public final float[] endColor = new float[7];
    public int generation;
    public int particleCount;
    public float speed;
    public int emitType;
    public int drawOrder;
    public boolean dirty;
    public float velocityX;
    public float velocityY;
    public float spreadMin;
    public float spreadMax;
    public boolean loop = true;
    public float emitRate;
    public boolean burst;
    public float emitterX;
    public float emitterY;

    public ParticleEmitter(Paint paint) {
        super(paint);
    }

    public void setTurbulence(float strength, float scale) {
        this.turbulenceStrength = strength;
        this.turbulenceScale = scale;
    }

    public void rebuild() {
        generation++;
        dirty = false;
    }

    public void setVelocity(float x, float y) {
        this.velocityX = x;
        this.velocityY = y;
    }

    public void setSpread(float min, float max) {
        this.spreadMin = min;
        this.spreadMax = max;
    }

    /** The start colour stops (same layout as setStartColor). */
    public void setColorStops(float r, float g, float b, float a, float x, float y, float z, float w) {
        setStartColor(r, g, b, a, x, y, z, w);
    }

    /** The end colour/alpha stops (same layout as setEndColor). */
    public void setAlphaStops(float r, float g, float b, float a, float x, float y, float z) {
        setEndColor(r, g, b, a, x, y, z);
    }

    public void setSizeRange(float min, float max) {
        this.minSize = min;
        this.maxSize = max;
    }

    public void setStartColor(float r, float g, float b, float a, float x, float y, float z, float w) {
        float[] v = {r, g, b, a, x, y, z, w};
        System.arraycopy(v, 0, startColor, 0, v.length);
    }

    public void setEndColor(float r, float g, float b, float a, float x, float y, float z) {
        float[] v = {r, g, b, a, x, y, z};
        System.arraycopy(v, 0, endColor, 0, v.length);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (radius > 0f) {
            canvas.drawCircle(width / 2f, height / 2f, radius, paint);
        }
    }
}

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
    /** Particles per unit of width (the emitter's spawn density). */
    public float density;
    /** The current particle size (scale of minSize..maxSize). */
    public float size = 1f;
    public float noiseX;
    public float noiseY;
    /** The emitter's time in ms (set each frame by the effect's animation). */
    public long time;
    /** Emission run state (cleared when an effect ends, with the run's times, values and buffers). */
    public int state;
    public long startTime;
    public long endTime;
    public Object startValue;
    public Object endValue;
    public int startIndex;
    public int endIndex;
    public float[] firstBuffer;
    public float[] secondBuffer;
    public float[] thirdBuffer;

    public ParticleEmitter(Paint paint) {
        super(paint);
    }

    public void setTime(long time) {
        this.time = time;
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

/*
 * Callers fill startValues and endValues, call interpolate with each animation fraction, and read
 * currentValues; the arrays themselves are mutable and shared.
 */
package com.vivo.widget.hover.core;

import pager.StringHelper;

/**
 * Holds three animatable float values, interpolated from start to end values.
 */
public final class MultiShadowValues {
    public final float[] startValues = new float[3];
    public final float[] endValues = new float[3];
    public final float[] currentValues = new float[3];

    /**
     * Each slot is computed separately from the same fraction, so all three advance in step.
     */
    public final void interpolate(float fraction) {
        currentValues[0] = StringHelper.scaleFromRange(endValues[0], startValues[0], fraction, startValues[0]);
        currentValues[1] = StringHelper.scaleFromRange(endValues[1], startValues[1], fraction, startValues[1]);
        currentValues[2] = StringHelper.scaleFromRange(endValues[2], startValues[2], fraction, startValues[2]);
    }
}

/*
 * Interpolator with a viscous-fluid shape. viscousFluid scales its input by 8, follows x − (1 −
 * e^−x) below 1 and an exponential approach through StringHelper.scaleFromRange above it.
 * getInterpolation normalises this by VISCOUS_SCALE, the reciprocal of the curve at input 1, and
 * adds VISCOUS_OFFSET to positive results.
 */
package app.scroll2;

import android.view.animation.Interpolator;

import pager.StringHelper;

public final class ViscousFluidInterpolator implements Interpolator {

    public static final float VISCOUS_SCALE;

    static {
        // Set in this static block so it is ready before the VISCOUS_OFFSET initializer that
        // follows it in textual order, since static initializers run top to bottom.
        VISCOUS_SCALE = 1.0F / viscousFluid(1.0F);
    }

    public static float viscousFluid(float x) {
        // Inputs below 0.125 take the first branch, since 0.125 × 8 = 1.
        x *= 8.0F;
        return x < 1.0F ? x - (1.0F - (float) Math.exp(-x))
                : StringHelper.scaleFromRange(1.0F, (float) Math.exp(1.0F - x), 0.63212055F, 0.36787945F);
    }

    /**
     * Equals 1 − f(1)·(1/f(1)), so it differs from zero only by float rounding.
     */
    public static final float VISCOUS_OFFSET = 1.0F - viscousFluid(1.0F) * VISCOUS_SCALE;

    public ViscousFluidInterpolator() {
    }

    @Override
    public float getInterpolation(float x) {
        float r = VISCOUS_SCALE * viscousFluid(x);
        // Non-positive results skip the offset; input 0 gives 0 − (1 − e⁰) = 0.
        return r > 0.0F ? r + VISCOUS_OFFSET : r;
    }
}

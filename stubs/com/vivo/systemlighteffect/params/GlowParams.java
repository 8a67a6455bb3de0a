package com.vivo.systemlighteffect.params;

/**
 * Stand-in for the light-effect SDK's outer-glow parameters of a colour-plate effect (absent from
 * this tree; the glow renderer is not rebuilt): the glow intensity and its radius, as set.
 */
public class GlowParams {
    public float intensity = 1f;
    public final Value radius = new Value();

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /** One tunable value of the glow. */
    public static class Value {
        public float value;

        public void setValue(float value) {
            this.value = value;
        }
    }
}

/*
 * Static helpers, never instantiated, that each write one named float uniform of the given
 * RuntimeShader: the switch calls write 1, clearShaderOffset and resetShader write 0, and the
 * setters pass their value through, with resetShader and setShaderRatio sharing uRatio.
 */
package com.vivo.systemlighteffect.shader;

import android.graphics.RuntimeShader;

/**
 * Stand-in for the light-effect SDK's glow shader setter (absent from this tree; the shaders are not
 * rebuilt): each call writes the named float uniform of the panel effects' light shader (the switch
 * calls write 1, clearShaderOffset and resetShader write 0).
 */
public final class GlowAnimatorSetter {
    private GlowAnimatorSetter() {
    }

    public static void applyGlow(RuntimeShader shader) {
        shader.setFloatUniform("uGlow", 1f);
    }

    public static void applyMask(RuntimeShader shader) {
        shader.setFloatUniform("uMask", 1f);
    }

    public static void applyTrail(RuntimeShader shader) {
        shader.setFloatUniform("uTrail", 1f);
    }

    public static void applyShaderPreset(RuntimeShader shader) {
        shader.setFloatUniform("uPreset", 1f);
    }

    public static void clearShaderOffset(RuntimeShader shader) {
        shader.setFloatUniform("uOffset", 0f);
    }

    public static void resetShader(RuntimeShader shader) {
        shader.setFloatUniform("uRatio", 0f);
    }

    public static void setShaderAlpha(RuntimeShader shader, float value) {
        shader.setFloatUniform("uAlpha", value);
    }

    public static void setShaderColors(RuntimeShader shader, float[] values) {
        shader.setFloatUniform("uColors", values);
    }

    public static void setShaderEnd(RuntimeShader shader, float value) {
        shader.setFloatUniform("uEnd", value);
    }

    public static void setShaderFade(RuntimeShader shader, float value) {
        shader.setFloatUniform("uFade", value);
    }

    public static void setShaderFalloff(RuntimeShader shader, float value) {
        shader.setFloatUniform("uFalloff", value);
    }

    public static void setShaderIntensity(RuntimeShader shader, float value) {
        shader.setFloatUniform("uIntensity", value);
    }

    public static void setShaderLength(RuntimeShader shader, float value) {
        shader.setFloatUniform("uLength", value);
    }

    public static void setShaderMode(RuntimeShader shader, int value) {
        shader.setFloatUniform("uMode", value);
    }

    public static void setShaderPosition(RuntimeShader shader, float value) {
        shader.setFloatUniform("uPosition", value);
    }

    public static void setShaderRatio(RuntimeShader shader, float value) {
        shader.setFloatUniform("uRatio", value);
    }

    public static void setShaderSpread(RuntimeShader shader, float value) {
        shader.setFloatUniform("uSpread", value);
    }

    public static void setShaderStart(RuntimeShader shader, float value) {
        shader.setFloatUniform("uStart", value);
    }
}

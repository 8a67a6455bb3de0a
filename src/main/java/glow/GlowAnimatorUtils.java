/*
 * Named setters for the uniforms of light-effect RuntimeShaders, each a single setFloatUniform
 * call with no state kept here. applyProgress and setProgress both write uProgress, and applyValue
 * and apply both write uValue, so either of a pair gives the same result. RuntimeShader rejects a
 * name the shader does not declare, or a value count that does not match the uniform's type, with
 * an IllegalArgumentException.
 */
package glow;

import android.graphics.RuntimeShader;

/**
 * Uniform setters of the light-effect shaders (EffectShader, GlowAnimator...): each writes one
 * uniform of the shader's AGSL source, named here.
 */
public final class GlowAnimatorUtils {
    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private GlowAnimatorUtils() {
    }

    public static void applyProgress(RuntimeShader shader, float progress) {
        shader.setFloatUniform("uProgress", progress);
    }

    public static void setProgress(RuntimeShader shader, float progress) {
        shader.setFloatUniform("uProgress", progress);
    }

    public static void applyValue(RuntimeShader shader, float value) {
        shader.setFloatUniform("uValue", value);
    }

    public static void apply(RuntimeShader shader, float value) {
        shader.setFloatUniform("uValue", value);
    }

    public static void setBrightness(RuntimeShader shader, float brightness) {
        shader.setFloatUniform("uBrightness", brightness);
    }

    /**
     * Sends four floats, so the shader must declare uColor as a four-component uniform.
     */
    public static void setColor(RuntimeShader shader, float r, float g, float b, float a) {
        shader.setFloatUniform("uColor", r, g, b, a);
    }

    /**
     * Two floats, x then y, so the control and indent points must be two-component uniforms.
     */
    public static void setControlFirst(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uControlPoint1", x, y);
    }

    public static void setIndentSecond(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uIndentPoint2", x, y);
    }

    public static void setShadowIntensity(RuntimeShader shader, float intensity) {
        shader.setFloatUniform("uShadowIntensity", intensity);
    }

    public static void setShadowSize(RuntimeShader shader, float size) {
        shader.setFloatUniform("uShadowSize", size);
    }

    public static void setSize(RuntimeShader shader, float size) {
        shader.setFloatUniform("uSize", size);
    }

    public static void setAmount(RuntimeShader shader, float amount) {
        shader.setFloatUniform("uAmount", amount);
    }

    public static void setScale(RuntimeShader shader, float scale) {
        shader.setFloatUniform("uScale", scale);
    }

    public static void setOffset(RuntimeShader shader, float offset) {
        shader.setFloatUniform("uOffset", offset);
    }

    public static void setStart(RuntimeShader shader, float start) {
        shader.setFloatUniform("uStart", start);
    }

    public static void setDirection(RuntimeShader shader, float direction) {
        shader.setFloatUniform("uDirection", direction);
    }

    /**
     * The angle is passed on as given; no unit conversion happens here.
     */
    public static void setSweepAngle(RuntimeShader shader, float angle) {
        shader.setFloatUniform("uSweepAngle", angle);
    }

    public static void setFalloff(RuntimeShader shader, float falloff) {
        shader.setFloatUniform("uFalloff", falloff);
    }

    public static void setIntensity(RuntimeShader shader, float intensity) {
        shader.setFloatUniform("uIntensity", intensity);
    }

    /** Switches the trail, glow and mask layers of the shader on. */
    public static void applyTrail(RuntimeShader shader) {
        // A value of 1.0 switches the layer on; nothing in this class ever writes another value to
        // these flags.
        shader.setFloatUniform("uTrailEnabled", 1.0f);
    }

    public static void applyGlow(RuntimeShader shader) {
        shader.setFloatUniform("uGlowEnabled", 1.0f);
    }

    /**
     * The same on-switch as the trail and glow flags, for uMaskEnabled.
     */
    public static void applyMask(RuntimeShader shader) {
        shader.setFloatUniform("uMaskEnabled", 1.0f);
    }
}

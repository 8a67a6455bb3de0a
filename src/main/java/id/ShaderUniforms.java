/*
 * Static helpers that each write one named uniform on a RuntimeShader, an EffectShader or an
 * AdBackgroundTarget, keeping the uniform names in one place. Two further wrappers turn a shader
 * into a RenderEffect, and a builder makes a pass-through sampling shader. Each name has to match
 * a uniform declared by the receiving shader's source, or the RuntimeShader setter throws.
 */
package id;

import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;

import render.AdBackgroundTarget;

public abstract class ShaderUniforms {

    public static void setVerIndentCP2(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uVerIndentCP2", x, y);
    }

    public static void setHorCP1(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uHorCP1", x, y);
    }

    public static void setHorCP2(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uHorCP2", x, y);
    }

    public static void setGradientResolution(EffectShader shader, float x, float y) {
        // Gradient sources spell the resolution u_resolution, unlike the uResolution written by
        // setResolution.
        shader.setFloatUniform("u_resolution", x, y);
    }

    public static RenderEffect toRenderEffect(RuntimeShader shader) {
        // The content being rendered is bound to the child named inputShader, so the source must
        // declare that shader uniform.
        return RenderEffect.createRuntimeShaderEffect(shader, "inputShader");
    }

    public static RenderEffect toRenderEffect(AdBackgroundTarget target) {
        // Accepted where a RuntimeShader is expected, so AdBackgroundTarget is a RuntimeShader
        // subclass.
        return RenderEffect.createRuntimeShaderEffect(target, "inputShader");
    }

    public static RuntimeShader createInputShader() {
        // Maps each pixel to uv = fragCoord / uResolution and samples uInputSrc at uv times
        // uBitmapSizeSrc, stretching the bitmap over the target: with resolution 1000 x 500 and
        // bitmap size 200 x 100, pixel (500, 250) reads (100, 50).
        return new RuntimeShader(
                "uniform shader uInputSrc;\n" +
                "uniform vec2 uBitmapSizeSrc;\n" +
                "uniform float uAnimaValue;\n" +
                "uniform vec2 uResolution;\n" +
                "vec4 textureSrc(float2 uv) {\n" +
                "    return uInputSrc.eval(uv*uBitmapSizeSrc.xy).rgba;\n" +
                "}\n" +
                "\n" +
                "half4 main(in float2 fragCoord) {\n" +
                "    vec2 uv = fragCoord.xy / uResolution.xy;\n" +
                "    vec4 color = textureSrc(uv);\n" +
                "    return color;\n" +
                "}"
        );
    }

    public static void setAnimaValue(RuntimeShader shader, float value) {
        shader.setFloatUniform("uAnimaValue", value);
    }

    public static void setResolution(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uResolution", x, y);
    }

    public static void setRadius(RuntimeShader shader, int radius) {
        // Written as an int uniform, so the source must declare radius as int.
        shader.setIntUniform("radius", radius);
    }

    public static void setOffset(RuntimeShader shader, float[] value) {
        shader.setFloatUniform("offset", value);
    }

    public static void setLightLength(EffectShader shader) {
        // Always writes (0, 0); InnerStrokeNode calls it whenever it overwrites uLength.
        shader.setFloatUniform("uLightLength", 0.0f, 0.0f);
    }

    public static void setAlpha(EffectShader shader, float value) {
        shader.setFloatUniform("uAlpha", value);
    }

    public static void setVerCP1(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uVerCP1", x, y);
    }

    public static void setColor(EffectShader shader, float r, float g, float b) {
        shader.setFloatUniform("uColor", r, g, b);
    }

    public static void setHdrRatio(AdBackgroundTarget target, float value) {
        target.setFloatUniform("hdrRatio", value);
    }

    public static void setRadius(AdBackgroundTarget target, int radius) {
        target.setIntUniform("radius", radius);
    }

    public static void setWeight(RuntimeShader shader, float[] value) {
        shader.setFloatUniform("weight", value);
    }

    public static void setLightAlpha(EffectShader shader) {
        // Always writes 0, once per InnerStrokeNode pass.
        shader.setFloatUniform("uLightAlpha", 0.0f);
    }

    public static void setOffsetPos(EffectShader shader, float value) {
        // InnerStrokeNode passes the ring's start position as a fraction of the outline, in [0, 1)
        // for mode 1.
        shader.setFloatUniform("uOffset", value);
    }

    public static void setLength(EffectShader shader, float x, float y) {
        // VisibleArcUtil passes arc parts in degrees divided by 360, so 18.9 degrees becomes
        // 0.0525.
        shader.setFloatUniform("uLength", x, y);
    }

    public static void setLightColor(EffectShader shader, float r, float g, float b) {
        shader.setFloatUniform("uLightColor", r, g, b);
    }

    public static void setGradientAlpha(EffectShader shader) {
        // A fixed pair, 0.02 and 0.01; callers choose no values.
        shader.setFloatUniform("u_gradientAlpha", 0.02f, 0.01f);
    }

    public static void setRotateAngle(EffectShader shader, float value) {
        shader.setFloatUniform("u_rotateAngle", value);
    }

    public static void setPos(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uPos", x, y);
    }

    public static void setGradientColor(EffectShader shader, float r, float g, float b) {
        shader.setFloatUniform("u_gradientColor", r, g, b);
    }

    public static void setShadowIntensity(EffectShader shader, float value) {
        shader.setFloatUniform("uShadowIntensity", value);
    }

    public static void setVerCP2(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uVerCP2", x, y);
    }

    public static void setShadowSize(EffectShader shader, float value) {
        shader.setFloatUniform("uShadowSize", value);
    }

    public static void setVerIndentCP1(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uVerIndentCP1", x, y);
    }

}

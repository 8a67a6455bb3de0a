/*
 * Wraps RuntimeShader uniform setters in named static helpers, so callers set AGSL uniforms and
 * child shaders through methods instead of strings. Each name must match a uniform or child shader
 * declared in the source passed to createShader, and the number of values must fit the declared
 * type; RuntimeShader throws on a mismatch. Some helpers write fixed values instead of arguments:
 * pathMapScale 1, outAmplitude 0 and startPoint (1, 0.33). RuntimeShader needs API level 33 or
 * higher.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.BitmapShader;
import android.graphics.RuntimeShader;

public abstract class ShaderUniforms {
    /**
     * Array uniforms are passed through as given; a colour array must hold as many floats as the
     * uniform declares, e.g. 4 for a float4.
     */
    public static void setColor5(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("uColor5", colors);
    }

    public static void setBackColor(RuntimeShader shader, float[] backColor) {
        shader.setFloatUniform("backColor", backColor);
    }

    public static void setColors(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("colors", colors);
    }

    public static void setPositions(RuntimeShader shader, float[] positions) {
        shader.setFloatUniform("positions", positions);
    }

    /**
     * Compiles the source at construction; source that fails to compile throws instead of
     * returning a shader.
     */
    public static RuntimeShader createShader(String code) {
        return new RuntimeShader(code);
    }

    public static void setLinearFilter(BitmapShader shader) {
        // 2 selects BitmapShader's linear filter mode, so scaled bitmap samples blend neighbouring
        // texels instead of taking the nearest one.
        shader.setFilterMode(2);
    }

    public static void resetPathMapScale(RuntimeShader shader) {
        shader.setFloatUniform("pathMapScale", 1.0f);
    }

    public static void setProgress(RuntimeShader shader, float progress) {
        shader.setFloatUniform("progress", progress);
    }

    public static void setRectTopLeft(RuntimeShader shader, float x, float y) {
        // Two-value setters such as this one fill a float2 uniform, x first, then y.
        shader.setFloatUniform("rectTopLeft", x, y);
    }

    public static void setPathMap(RuntimeShader shader, BitmapShader bitmapShader) {
        // Binds a child shader, not a float uniform, so the AGSL source must declare pathMap as a
        // shader; setInputSrc does the same for uInputSrc.
        shader.setInputShader("pathMap", bitmapShader);
    }

    public static void setBallEdgeColor(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("uBallEdgeColor", color);
    }

    public static void setStartPoint(RuntimeShader shader) {
        shader.setFloatUniform("startPoint", 1.0f, 0.33f);
    }

    public static void setBreathingRate(RuntimeShader shader, float rate) {
        shader.setFloatUniform("breathingRate", rate);
    }

    public static void setRectTopRight(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("rectTopRight", x, y);
    }

    public static void setInputSrc(RuntimeShader shader, BitmapShader bitmapShader) {
        shader.setInputShader("uInputSrc", bitmapShader);
    }

    public static void setUBackColor(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("uBackColor", color);
    }

    public static void resetOutAmplitude(RuntimeShader shader) {
        shader.setFloatUniform("outAmplitude", 0.0f);
    }

    public static void setTime(RuntimeShader shader, float time) {
        shader.setFloatUniform("time", time);
    }

    public static void setRectBottomRight(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("rectBottomRight", x, y);
    }

    public static void setColor1(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("uColor1", colors);
    }

    public static void setSaturation(RuntimeShader shader, float saturation) {
        shader.setFloatUniform("uSaturation", saturation);
    }

    public static void setResolution(RuntimeShader shader, float width, float height) {
        shader.setFloatUniform("iResolution", width, height);
    }

    public static void setColor2(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("uColor2", colors);
    }

    public static void setBlurRadiusFactor(RuntimeShader shader, float factor) {
        shader.setFloatUniform("blurRadiusFactor", factor);
    }

    public static void setBitmapSizeSrc(RuntimeShader shader, float width, float height) {
        shader.setFloatUniform("uBitmapSizeSrc", width, height);
    }

    public static void setColor3(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("uColor3", colors);
    }

    public static void setSpeed(RuntimeShader shader, float speed) {
        shader.setFloatUniform("speed", speed);
    }

    public static void setColor4(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("uColor4", colors);
    }
}

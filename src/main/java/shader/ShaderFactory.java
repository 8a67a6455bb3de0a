/*
 * Wraps AGSL source in a RuntimeShader and writes its uniforms by fixed names, each setter one
 * call on the shader passed in. Callers create a shader once, check isValid where they hold a
 * plain Shader, then set uniforms before drawing; the source must declare every name it is set
 * through.
 */
package shader;

import android.graphics.RuntimeShader;
import android.graphics.Shader;

/**
 * Makes runtime shaders from AGSL source and sets the uniforms the light effects and the
 * vibrancy material write by name.
 */
public final class ShaderFactory {
    private ShaderFactory() {
    }

    public static RuntimeShader create(String source) {
        // The RuntimeShader constructor parses the source at once and throws if the AGSL is
        // invalid, so a bad source fails here rather than when drawn.
        return new RuntimeShader(source);
    }

    /** Only a runtime shader takes uniforms. */
    public static boolean isValid(Shader shader) {
        return shader instanceof RuntimeShader;
    }

    public static void setCornerRadii(RuntimeShader shader, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // The four radii fill one float4 in this corner order; setFloatUniform throws if
        // uCornerRadii is undeclared or has another size.
        shader.setFloatUniform("uCornerRadii", topLeft, topRight, bottomRight, bottomLeft);
    }

    public static void setWidth(RuntimeShader shader, float width) {
        shader.setFloatUniform("uWidth", width);
    }

    public static void setHeight(RuntimeShader shader, float height) {
        shader.setFloatUniform("uHeight", height);
    }

    public static void applyScale(RuntimeShader shader, float scale) {
        shader.setFloatUniform("uScale", scale);
    }

    public static void setBaseLevel(RuntimeShader shader, float level) {
        shader.setFloatUniform("uBaseLevel", level);
    }

    public static void setOffsetY(RuntimeShader shader, float offsetY) {
        shader.setFloatUniform("uOffsetY", offsetY);
    }

    public static void setAlpha(RuntimeShader shader, float alpha) {
        shader.setFloatUniform("uAlpha", alpha);
    }

    public static void setPointsX(RuntimeShader shader, float[] xs) {
        // The array length must match the declared size of uPointsX; xs, ys and weights go to
        // three separate uniforms, so index i names one point only while the caller keeps the
        // arrays aligned.
        shader.setFloatUniform("uPointsX", xs);
    }

    public static void setPointsY(RuntimeShader shader, float[] ys) {
        shader.setFloatUniform("uPointsY", ys);
    }

    public static void setPointsWeight(RuntimeShader shader, float[] weights) {
        shader.setFloatUniform("uPointsWeight", weights);
    }

    public static void setPosFirst(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uPos1", x, y);
    }

    public static void setPosSecond(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uPos2", x, y);
    }

    public static void setControlSecond(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uControlPoint2", x, y);
    }

    public static void setIndentFirst(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uIndentPoint1", x, y);
    }

    public static void setSoftness(RuntimeShader shader, float softness) {
        shader.setFloatUniform("uSoftness", softness);
    }
}

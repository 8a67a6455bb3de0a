/*
 * Static helpers that write named uniforms on a RuntimeShader; each name has to match a uniform
 * declared in the shader's AGSL source. AmbientEffectNode and EffectAnimationListener use them to
 * set alpha, size, direction and the colour table. The class is abstract with only static members,
 * so it is used without instances.
 */
package ambient.effect;

import android.graphics.RuntimeShader;
import android.graphics.Shader;

/**
 * 封装 AGSL Shader 常用的 uniform 设置接口。
 */
public abstract class ShaderUniforms {

    /**
     * A plain cast: any Shader that is not a RuntimeShader, such as the mode 4 RadialGradient,
     * throws ClassCastException.
     */
    public static RuntimeShader as(Shader shader) {
        return (RuntimeShader) shader;
    }

    // effect 常用
    public static void setAlpha(RuntimeShader shader, float alpha) {
        // Written on each animation frame with the appear progress, or with lastAppearValue * (1 -
        // t) during a hide.
        shader.setFloatUniform("uAlpha", alpha);
    }

    public static void setAlphaZero(RuntimeShader shader) {
        setAlpha(shader, 0.0f);
    }

    public static void setAlphaOne(RuntimeShader shader) {
        setAlpha(shader, 1.0f);
    }

    /**
     * setSize and setEffectSize write the same size uniform.
     */
    public static void setSize(RuntimeShader shader, float width, float height) {
        shader.setFloatUniform("size", width, height);
    }

    public static void setDirection(RuntimeShader shader, int direction) {
        // The direction codes 0, 1, 2, 3 and 5 come from AmbientEffectNode.updatePosition.
        shader.setIntUniform("direction", direction);
    }

    public static void resetDirection(RuntimeShader shader) {
        // Same as setDirection with 0.
        shader.setIntUniform("direction", 0);
    }

    /**
     * 设置有效显示区域的宽高
     */
    public static void setEffectSize(RuntimeShader shader, float width, float height) {
        shader.setFloatUniform("size", width, height);
    }

    public static void setColorCount(RuntimeShader shader, int count) {
        // Tells the shader how many colour-table rows are in use; applyColorSteps sets it before
        // writing the matching colorsN and stepsN pair.
        shader.setIntUniform("colorCount", count);
    }

    public static void setSteps2(RuntimeShader shader, float[] steps) {
        // Each stepsN/colorsN pair serves a table of N colours: stepsN takes the stops, and
        // colorsN takes the flattened RGBA rows.
        shader.setFloatUniform("steps2", steps);
    }

    public static void setColors2(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("colors2", colors);
    }

    public static void setSteps3(RuntimeShader shader, float[] steps) {
        shader.setFloatUniform("steps3", steps);
    }

    public static void setColors3(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("colors3", colors);
    }

    public static void setSteps4(RuntimeShader shader, float[] steps) {
        shader.setFloatUniform("steps4", steps);
    }

    public static void setColors4(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("colors4", colors);
    }

    public static void setSteps5(RuntimeShader shader, float[] steps) {
        shader.setFloatUniform("steps5", steps);
    }

    public static void setColors5(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("colors5", colors);
    }

    public static void setSteps6(RuntimeShader shader, float[] steps) {
        shader.setFloatUniform("steps6", steps);
    }

    public static void setColors6(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("colors6", colors);
    }

    public static void setSteps7(RuntimeShader shader, float[] steps) {
        shader.setFloatUniform("steps7", steps);
    }

    public static void setColors7(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("colors7", colors);
    }

    public static void setSteps8(RuntimeShader shader, float[] steps) {
        shader.setFloatUniform("steps8", steps);
    }

    public static void setColors8(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("colors8", colors);
    }

    public static void setSteps9(RuntimeShader shader, float[] steps) {
        shader.setFloatUniform("steps9", steps);
    }

    public static void setColors9(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("colors9", colors);
    }

    public static void setColors10(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("colors10", colors);
    }

    public static void setSteps10(RuntimeShader shader, float[] steps) {
        shader.setFloatUniform("steps10", steps);
    }
}

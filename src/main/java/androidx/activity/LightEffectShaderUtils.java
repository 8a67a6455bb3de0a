/*
 * Writes named float uniforms into a caller-supplied RuntimeShader, one setFloatUniform call per
 * method, so a shader's size, rectangle corners, widths, blur radius and start and end colours can
 * be set separately. g only logs a warning when the device is below API 33. None of the setters
 * keep state, so calls may come in any order.
 */
package androidx.activity;

import android.graphics.RuntimeShader;
import android.os.Build;

import com.vivo.weather.utils.WeatherLog;

/**
 * Uniform setters of the light-effect shaders (runtime shaders, Android 13 and later).
 */
public final class LightEffectShaderUtils {

    /**
     * Private so the class is never instantiated; it holds only static setters.
     */
    private LightEffectShaderUtils() {
    }

    /**
     * Checks that runtime shaders can be built here; below Android 13 it is logged.
     */
    public static void g() {
        // g only logs and returns normally, so callers must still avoid building a RuntimeShader
        // below API 33.
        if (Build.VERSION.SDK_INT < 33) {
            WeatherLog.warn("LightEffect", "runtime shader needs API 33, device has " + Build.VERSION.SDK_INT);
        }
    }

    public static void q(RuntimeShader shader, float width, float height) {
        // Both values go into one two-component uniform.
        shader.setFloatUniform("uResolution", width, height);
    }

    public static void u(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uRectBottomLeft", x, y);
    }

    public static void x(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uInnerTopLeft", x, y);
    }

    public static void z(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uInnerTopRight", x, y);
    }

    public static void B(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uInnerBottomRight", x, y);
    }

    public static void D(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uInnerBottomLeft", x, y);
    }

    public static void h(RuntimeShader shader, float width) {
        shader.setFloatUniform("uOuterWidth", width);
    }

    public static void t(RuntimeShader shader, float width) {
        shader.setFloatUniform("uInnerWidth", width);
    }

    public static void w(RuntimeShader shader, float radius) {
        shader.setFloatUniform("uBlurRadius", radius);
    }

    /**
     * The array is passed as given, and its length decides how many floats are written.
     */
    public static void A(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("uStartColor", color);
    }

    public static void C(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("uEndColor", color);
    }
}

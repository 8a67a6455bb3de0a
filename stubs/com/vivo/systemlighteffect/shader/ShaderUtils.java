package com.vivo.systemlighteffect.shader;

import android.graphics.RuntimeShader;

/**
 * Stand-in for the light-effect SDK's shader uniform helper (absent from this tree): writes the
 * render size into the shader's "uResolution" uniform.
 */
public final class ShaderUtils {
    private ShaderUtils() {
    }

    public static void setResolution(RuntimeShader shader, float width, float height) {
        shader.setFloatUniform("uResolution", width, height);
    }
}

package com.vivo.systemlighteffect.shader;

import android.graphics.RuntimeShader;

/**
 * Stand-in for the light-effect SDK's arc-scan shader helper (absent from this tree): switches the
 * arc movement through the "uMoving" uniform (1 moving, 0 still).
 */
public final class ArcShaderUtils {
    private ArcShaderUtils() {
    }

    public static void setMoving(RuntimeShader shader, int moving) {
        shader.setFloatUniform("uMoving", moving);
    }
}

package com.vivo.systemlighteffect.shader;

import android.graphics.RuntimeShader;

/**
 * Stand-in for the light-effect SDK's shader intensity helper (absent from this tree): writes the
 * "uIntensity" uniform.
 */
public final class ShaderTools {
    private ShaderTools() {
    }

    public static void setIntensity(RuntimeShader shader, float intensity) {
        shader.setFloatUniform("uIntensity", intensity);
    }
}

package render;

import android.graphics.RuntimeShader;

/**
 * A runtime shader that draws an ad's background through a RenderEffect; id/ShaderUniforms sets
 * its blur radius and HDR ratio uniforms. Written by pkgs-a-l (only id/ShaderUniforms names it).
 */
public class AdBackgroundTarget extends RuntimeShader {
    public AdBackgroundTarget(String source) {
        super(source);
    }
}

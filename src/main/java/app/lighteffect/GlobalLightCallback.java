/*
 * Listens to size changes and animation updates for a global light effect. On resize it moves the
 * warp node back to offset zero and gives it the new size. On each update the mode picks the
 * target: mode 1 writes the value as the shader time, and any other mode writes it as the warp
 * progress.
 */
package app.lighteffect;

import com.vivo.systemlighteffect.globallight.GlobalLightWithWarpingNorroTra;
import com.vivo.systemlighteffect.smear.ShaderUniforms;

import animation2.OnUpdateListener;

import caldeto.CaldeToNode;

import com.vivo.systemlighteffect.node.SizeChangedListener;

public final class GlobalLightCallback implements SizeChangedListener, OnUpdateListener {
    public final int mode;
    public final GlobalLightWithWarpingNorroTra effect;

    public GlobalLightCallback(GlobalLightWithWarpingNorroTra effect, int mode) {

        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The old dimensions are ignored; the node always starts at the origin with the new width
        // and height.
        CaldeToNode params = this.effect.warpEffect;
        params.offsetX = 0f;
        params.offsetY = 0f;
        params.width = width;
        params.height = height;
    }

    @Override
    public final void onUpdate(float value) {
        // Mode is fixed at construction, so one instance always drives the same target.
        switch(this.mode) {
            default: {
                this.effect.warpEffect.progress = value;
                return;
            }
            case 1: {
                ShaderUniforms.setTime(this.effect.runtimeShader, value);
                return;
            }
        }
    }
}

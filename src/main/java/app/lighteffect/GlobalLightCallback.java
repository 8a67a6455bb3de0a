package app.lighteffect;

import com.vivo.systemlighteffect.globallight.GlobalLightWithWarpingNorroTra;
import com.vivo.systemlighteffect.smear.ShaderUniforms;

import animation2.OnUpdateListener;

import app.lightwarp.LightParams;
import app.lightwarp.LightPositionCallback;

/**
 * Mode 1 drives the shader time; every other mode drives warp progress.
 */
public final class GlobalLightCallback implements LightPositionCallback, OnUpdateListener {
    public final int mode;
    public final GlobalLightWithWarpingNorroTra effect;

    public GlobalLightCallback(GlobalLightWithWarpingNorroTra effect, int mode) {

        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void setLightPosition(int width, int height, int oldWidth, int oldHeight) {
        LightParams params = this.effect.warpEffect;
        params.originX = 0f;
        params.originY = 0f;
        params.width = width;
        params.height = height;
    }

    @Override
    public final void onUpdate(float value) {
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

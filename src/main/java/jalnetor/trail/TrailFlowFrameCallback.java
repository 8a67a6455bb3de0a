/*
 * Drives a TrailFlowInnerGlowEffect and keeps no state except the effect and a mode fixed at
 * construction. applyBounds rebuilds the effect's mesh from its glow path and rescales its shader,
 * while onTime advances progress, flow offset or both by the tick value and pushes the new values
 * to glowAnimator.
 */
package jalnetor.trail;

import com.vivo.systemlighteffect.edgelight.TrailFlowInnerGlowEffect;

import animation2.OnTimeListener;

import app.lighteffect2.FrameCallback;

import app.shape.GlowPathData;

import glow.GlowAnimatorUtils;

import com.vivo.systemlighteffect.node.GlowMeshBuffers;

import id.EffectShader;

public final class TrailFlowFrameCallback implements FrameCallback, OnTimeListener {
    public final int mode;
    public final TrailFlowInnerGlowEffect effect;

    public TrailFlowFrameCallback(TrailFlowInnerGlowEffect effect, int mode) {
        this.mode = mode;
        this.effect = effect;
    }

    /**
     * Mesh buffers are replaced only when the path yields vertices, and the scale baseSize /
     * length is set only for a positive length, which avoids dividing by zero; for example
     * baseSize 40 over length 200 gives 0.2.
     */
    @Override
    public final void applyBounds() {
        TrailFlowInnerGlowEffect trailFlowInnerGlowEffect = this.effect;
        GlowPathData pathData = trailFlowInnerGlowEffect.createPathData(trailFlowInnerGlowEffect.glowPath, 1.0f);
        float f = pathData.length;
        float[] fArr = (float[]) pathData.vertices;
        if (fArr != null) {
            GlowMeshBuffers glowMeshBuffers = trailFlowInnerGlowEffect.meshBuffers;
            glowMeshBuffers.positions = fArr;
            glowMeshBuffers.texCoords = (float[]) pathData.attributes;
            glowMeshBuffers.indices = (short[]) pathData.indices;
        }
        if (f > 0.0f) {
            float f2 = trailFlowInnerGlowEffect.baseSize / f;
            EffectShader glowAnimator = trailFlowInnerGlowEffect.glowAnimator;
            GlowAnimatorUtils.setScale(glowAnimator, f2);
        }
    }

    /**
     * Mode 1 raises progress by i / 500 up to maxProgress, mode 2 adds i / 1000 × flowSpeed to
     * flowOffset, and any other mode lowers progress by i / 500, floored at 0, while still
     * advancing the offset. Example: i = 250 moves progress by 0.5, and with flowSpeed 2, i = 500
     * grows the offset by 1.
     */
    @Override
    public final void onTime(int i) {
        int i2 = this.mode;
        TrailFlowInnerGlowEffect trailFlowInnerGlowEffect = this.effect;
        switch (i2) {
            case 1:
                float f = (i / 500.0f) + trailFlowInnerGlowEffect.progress;
                trailFlowInnerGlowEffect.progress = Math.min(trailFlowInnerGlowEffect.maxProgress, f);
                GlowAnimatorUtils.setProgress(trailFlowInnerGlowEffect.glowAnimator, trailFlowInnerGlowEffect.progress);
                return;
            case 2:
                trailFlowInnerGlowEffect.flowOffset = ((i / 1000.0f) * trailFlowInnerGlowEffect.flowSpeed) + trailFlowInnerGlowEffect.flowOffset;
                EffectShader glowAnimator = trailFlowInnerGlowEffect.glowAnimator;
                GlowAnimatorUtils.setOffset(glowAnimator, trailFlowInnerGlowEffect.flowOffset);
                return;
            default:
                trailFlowInnerGlowEffect.progress = Math.max(0.0f, trailFlowInnerGlowEffect.progress - (i / 500.0f));
                GlowAnimatorUtils.setProgress(trailFlowInnerGlowEffect.glowAnimator, trailFlowInnerGlowEffect.progress);
                trailFlowInnerGlowEffect.flowOffset = ((i / 1000.0f) * trailFlowInnerGlowEffect.flowSpeed) + trailFlowInnerGlowEffect.flowOffset;
                EffectShader glowAnimator2 = trailFlowInnerGlowEffect.glowAnimator;
                GlowAnimatorUtils.setOffset(glowAnimator2, trailFlowInnerGlowEffect.flowOffset);
                return;
        }
    }
}

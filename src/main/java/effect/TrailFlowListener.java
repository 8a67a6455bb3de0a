/*
 * Drives a trail-flow glow effect over time by writing directly into the effect's fields. onTime
 * fades the two flow shaders' alpha in or out, using the shared flowPhase, depending on the mode
 * given at construction. In some modes it also moves flowOffset along, scaled by the effect's
 * ratio. applyBounds rebuilds the outline geometry, gives the same mesh to both flow layers and
 * sets both shaders' progress from maxDistance and the outline length. Each callback ends by
 * calling refreshNodes.
 */
package effect;

import com.vivo.systemlighteffect.jalnetor.outergrow.TrailFlowOuterGrowEffect;

import animation2.OnTimeListener;
import app.lighteffect2.FrameCallback;
import app.shape.GlowPathData;
import id.EffectShader;
import glow.GlowAnimatorUtils;

public final class TrailFlowListener implements FrameCallback, OnTimeListener {
    public final int mode;
    public final TrailFlowOuterGrowEffect effect;

    /**
     * The mode is fixed for the listener's lifetime; 1, 2 and 3 have their own branches and any
     * other value takes the default branch.
     */
    public TrailFlowListener(TrailFlowOuterGrowEffect effect, int mode) {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public void onTime(int i) {
        // Modes 1 and 3 fade in, the others fade out; mode 3 and the default also advance the flow offset.
        switch (this.mode) {
            case 1:
                // The phase stays within 0 to 1; e.g. i = 100 adds 0.2, so a full fade needs i to
                // add up to 500.
                this.effect.flowPhase = Math.min(1.0f, this.effect.flowPhase + (i / 500.0f));
                this.effect.flowShader.setAlpha(this.effect.flowPhase);
                this.effect.flowShader2.setAlpha(this.effect.flowPhase);
                this.effect.refreshNodes();
                return;
            case 2:
                this.effect.flowPhase = Math.max(0.0f, this.effect.flowPhase - (i / 500.0f));
                this.effect.flowShader.setAlpha(this.effect.flowPhase);
                this.effect.flowShader2.setAlpha(this.effect.flowPhase);
                this.effect.refreshNodes();
                return;
            case 3:
                this.effect.flowPhase = Math.min(1.0f, this.effect.flowPhase + (i / 500.0f));
                this.effect.flowShader.setAlpha(this.effect.flowPhase);
                this.effect.flowShader2.setAlpha(this.effect.flowPhase);
                // The offset grows without a bound; e.g. i = 100 with ratio 2 adds 0.2, and the
                // same offset goes to both shaders as their size.
                this.effect.flowOffset += ((i / 1000.0f) * this.effect.ratio);
                this.effect.flowShader.setSize(this.effect.flowOffset);
                this.effect.flowShader2.setSize(this.effect.flowOffset);
                this.effect.refreshNodes();
                return;
            default:
                this.effect.flowPhase = Math.max(0.0f, this.effect.flowPhase - (i / 500.0f));
                this.effect.flowShader.setAlpha(this.effect.flowPhase);
                this.effect.flowShader2.setAlpha(this.effect.flowPhase);
                this.effect.flowOffset += ((i / 1000.0f) * this.effect.ratio);
                this.effect.flowShader.setSize(this.effect.flowOffset);
                this.effect.flowShader2.setSize(this.effect.flowOffset);
                this.effect.refreshNodes();
                return;
        }
    }

    @Override
    public void applyBounds() {
        // The outline is built with the effect's padding; its length is stored as speed and later
        // used as the progress divisor.
        GlowPathData pathData = this.effect.buildOutline(this.effect.padding, 1.0f);
        this.effect.speed = pathData.length;
        // The geometry and progress are left unchanged when there are no vertices or the length is
        // not positive, which also avoids dividing by zero below.
        if (pathData.vertices != null && this.effect.speed > 0.0f) {
            this.effect.flowLayer.positions = (float[]) pathData.vertices;
            this.effect.flowLayer.texCoords = (float[]) pathData.attributes;
            this.effect.flowLayer.indices = (short[]) pathData.indices;
            EffectShader flowShader = this.effect.flowShader;
            // Progress is maxDistance over the outline length, e.g. 300 over 1200 gives 0.25.
            float flowProgress = this.effect.maxDistance / this.effect.speed;
            switch(flowShader.type) {
                case 7:
                    GlowAnimatorUtils.applyProgress(flowShader, flowProgress);
                    break;
                default:
                    GlowAnimatorUtils.applyProgress(flowShader, flowProgress);
                    break;
            }
            // The second layer shares the same vertex, attribute and index arrays as the first, so
            // both draw the same outline.
            this.effect.flowLayer2.positions = (float[]) pathData.vertices;
            this.effect.flowLayer2.texCoords = (float[]) pathData.attributes;
            this.effect.flowLayer2.indices = (short[]) pathData.indices;
            EffectShader secondaryShader = this.effect.flowShader2;
            float secondaryProgress = this.effect.maxDistance / this.effect.speed;
            switch(secondaryShader.type) {
                case 7:
                    GlowAnimatorUtils.applyProgress(secondaryShader, secondaryProgress);
                    break;
                default:
                    GlowAnimatorUtils.applyProgress(secondaryShader, secondaryProgress);
                    break;
            }
        }
        // Runs even when the geometry was not updated.
        this.effect.refreshNodes();
    }
}

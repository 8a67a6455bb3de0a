/*
 * Consumer that forwards an effect id and three parallel arrays of indices, weights and alphas to
 * AmbientLightEffect.setColorSteps. AmbientLightDrawable.createGradient builds it with mode 0.
 */
package app.ambient;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class AmbientMeshAction implements Consumer {
    public final int mode;
    public final int effectId;
    public final int[] indexArray;
    public final float[] weightArray;
    public final float[] alphaArray;

    public AmbientMeshAction(int effectId, int[] indexArray, float[] weightArray, float[] alphaArray, int mode) {
        this.mode = mode;
        this.effectId = effectId;
        this.indexArray = indexArray;
        this.weightArray = weightArray;
        this.alphaArray = alphaArray;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object effect) {
        // Every mode value ends in the same setColorSteps call, so mode does not change the
        // result.
        switch (this.mode) {
            case 0:
                ((AmbientLightEffect) effect).setColorSteps(this.effectId, this.indexArray, this.weightArray, this.alphaArray);
                return;
            default:
                ((AmbientLightEffect) effect).setColorSteps(this.effectId, this.indexArray, this.weightArray, this.alphaArray);
                return;
        }
    }
}

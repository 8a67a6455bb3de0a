/*
 * Consumer that applies a float inset to one ambient effect id. Mode 1 writes the node's `inset`
 * field directly, and every other mode goes through AmbientLightEffect.setInset(value, effectId).
 */
package app.ambient;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import ambient.effect.AmbientEffectNode;

import java.util.function.Consumer;

public final class EffectFloatAction implements Consumer {
    public final int mode;
    public final int effectId;
    public final float value;

    public EffectFloatAction(int effectId, float value, int mode) {
        this.mode = mode;
        this.effectId = effectId;
        this.value = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object effect) {
        switch (this.mode) {
            case 0:
                ((AmbientLightEffect) effect).setInset(this.value, this.effectId);
                return;
            case 1:
                // Bypasses setInset and only stores the field on the node. An effectId with no
                // node leaves everything unchanged.
                AmbientEffectNode ambientEffectNode = ((AmbientLightEffect) effect).effects.get(this.effectId);
                if (ambientEffectNode != null) {
                    ambientEffectNode.inset = this.value;
                    return;
                }
                return;
            default:
                ((AmbientLightEffect) effect).setInset(this.value, this.effectId);
                return;
        }
    }
}

/*
 * Consumer that shows or hides one effect id on an AmbientLightEffect. Mode 0 (createCircle)
 * updates the owner's view through ViewEffectAction mode 1 before showAmbientEffect. Mode 1
 * (createPattern) hides the effect with an AnimationCallback that reapplies view state after the
 * animation.
 */
package app.ambient;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class EffectCallbackAction implements Consumer {
    public final int mode;
    public final AmbientLightDrawable owner;
    public final int effectId;

    public EffectCallbackAction(AmbientLightDrawable owner, int effectId, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.effectId = effectId;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object effect) {
        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) effect;
        switch (this.mode) {
            case 0:
                // ViewEffectAction mode 1 runs only when the owner has a view, and it changes the
                // view only while the effect is playing. showAmbientEffect runs either way.
                this.owner.ifViewNotNUll(new ViewEffectAction(ambientLightEffect, 1));
                ambientLightEffect.showAmbientEffect(this.effectId);
                return;
            default:
                ambientLightEffect.hideAmbientEffect(this.effectId, new AnimationCallback(this.owner, ambientLightEffect, 0));
                return;
        }
    }
}

/*
 * Consumer that acts on an AmbientLightEffect for its owning ViewEffect, chosen by mode. Mode 0
 * animates the effect to value with a PairRedrawRunnable built from the owner and the effect. Any
 * other mode first sends an EffectActionConsumer with code 1 to the owner's view, then sets the
 * state directly.
 */
package lighteffect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

import app.ambient.EffectActionConsumer;

public final class AmbientLightAction implements Consumer {
    public final int mode;
    public final ViewEffect owner;
    public final int value;

    public AmbientLightAction(ViewEffect viewEffect, int value, int mode) {
        this.mode = mode;
        this.owner = viewEffect;
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        switch (this.mode) {
            case 0:
                AmbientLightEffect ambientLightEffect = (AmbientLightEffect) target;
                ambientLightEffect.setStateAnimated(this.value,
                    new androidx.room.PairRedrawRunnable(this.owner, ambientLightEffect));
                return;
            default:
                // The view-side action runs only while the owner's view is alive and system
                // effects are enabled, but the setState call that follows runs in either case.
                this.owner.applyToView(new EffectActionConsumer(this.owner, 1,
                    (AmbientLightEffect) target));
                ((AmbientLightEffect) target).setState(this.value);
        }
    }
}

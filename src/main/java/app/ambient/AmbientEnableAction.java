/*
 * Consumer that writes two fixed values onto an AmbientLightEffect: `playing` becomes false and
 * `effectType` becomes 1. AmbientLightDrawable.createHalo runs it only when vibrancy is supported.
 */
package app.ambient;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import norrotra.BaseNorroTra;

import java.util.function.Consumer;

public final class AmbientEnableAction implements Consumer {
    public final boolean enabled = false;
    public final int level = 1;

    public AmbientEnableAction() {
    }

    @Override // java.util.function.Consumer
    public final void accept(Object effect) {
        BaseNorroTra baseNorroTra = (AmbientLightEffect) effect;
        baseNorroTra.playing = this.enabled;
        baseNorroTra.effectType = this.level;
    }
}

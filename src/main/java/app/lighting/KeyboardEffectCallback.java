/*
 * Listener for a keyboard light effect whose type, fixed at construction, picks what each progress
 * update drives. Type 0 advances the input particles by wall-clock time since the first update.
 * Any other type maps progress onto the scan particles' timeline.
 */
package app.lighting;

import com.vivo.systemlighteffect.panellight.KeyboardSurfaceLightEffect;

import animation2.OnEndListener;
import animation2.OnUpdateListener;

import com.vivo.systemlighteffect.node.ParticleEmitter;

public final class KeyboardEffectCallback implements OnUpdateListener, OnEndListener {
    public final int type;
    public final KeyboardSurfaceLightEffect effect;

    public KeyboardEffectCallback(KeyboardSurfaceLightEffect keyboardSurfaceLightEffect, int type) {
        this.type = type;
        this.effect = keyboardSurfaceLightEffect;
    }

    @Override
    public final void onEnd() {
        // Every type resets the scan emitter on end, clearing its timing, values, indices and
        // buffers.
        ParticleEmitter particleEmitter = this.effect.scanParticles;
        if (particleEmitter != null) {
            particleEmitter.startTime = 0L;
            particleEmitter.endTime = 0L;
            particleEmitter.startValue = null;
            particleEmitter.endValue = null;
            particleEmitter.startIndex = 0;
            particleEmitter.endIndex = 0;
            particleEmitter.firstBuffer = null;
            particleEmitter.secondBuffer = null;
            particleEmitter.thirdBuffer = null;
        }
    }

    @Override
    public final void onUpdate(float f) {
        int i = this.type;
        KeyboardSurfaceLightEffect keyboardSurfaceLightEffect = this.effect;
        switch (i) {
            case 0:
                if (keyboardSurfaceLightEffect.inputParticles != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The first update stores the current time, and later updates pass the time
                    // elapsed since then, so an update 40 ms after the first sets 40.
                    if (keyboardSurfaceLightEffect.elapsedTime == 0) {
                        keyboardSurfaceLightEffect.elapsedTime = currentTimeMillis;
                    }
                    keyboardSurfaceLightEffect.inputParticles.setTime(currentTimeMillis - keyboardSurfaceLightEffect.elapsedTime);
                    return;
                }
                return;
            default:
                ParticleEmitter particleEmitter = keyboardSurfaceLightEffect.scanParticles;
                if (particleEmitter != null) {
                    // Progress scales to a 3000 ms span, so f of 0.5 sets 1500.
                    particleEmitter.setTime((long) (f * 3000.0f));
                    return;
                }
                return;
        }
    }
}

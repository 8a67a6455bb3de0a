package com.vivo.systemlighteffect.anim;

import animation2.OnTimeListener;

import effect.NorroTra;

/**
 * Stand-in for the light-effect SDK's effect animation time listener (absent from this tree; the
 * SDK's renderer is not rebuilt): on each tick of the effect's animation (kind 0 its entering
 * group, kind 1 its timed group) the effect's host view is asked to redraw.
 */
public class EffectAnimationListener implements OnTimeListener {
    public final int kind;
    public final NorroTra effect;
    /** Milliseconds the animation has run. */
    public int elapsed;

    public EffectAnimationListener(int kind, NorroTra effect) {
        this.kind = kind;
        this.effect = effect;
    }

    @Override
    public void onTime(int millis) {
        elapsed += millis;
        if (effect.viewCallback != null) {
            effect.viewCallback.run();
        }
    }
}

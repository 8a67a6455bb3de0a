package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;

import ambient.effect.AmbientEffectNode;

import java.util.ArrayList;

/**
 * Stand-in for the light-effect SDK's music rhythm card ambient light (absent from this tree; its
 * renderer is not rebuilt): an ambient light whose current card node fades with its alpha
 * animation (ambient.effect.MusicRhythmAnimationListener drives it), and the ids whose animation
 * still runs.
 */
public class MusicRhythmCardAmbientEffect extends AmbientLightEffect {
    public final ArrayList<Integer> animatingIds = new ArrayList<>();
    public int currentId;

    public MusicRhythmCardAmbientEffect(Context context) {
        super(context);
    }

    /** The current card's alpha follows the animation value t (0..1). */
    public static void onAnimationUpdate(MusicRhythmCardAmbientEffect effect, float t) {
        AmbientEffectNode node = effect.effects.get(effect.currentId);
        if (node != null) {
            node.paint.setAlpha((int) (Math.max(0f, Math.min(1f, t)) * 255));
            effect.invalidate();
        }
    }
}

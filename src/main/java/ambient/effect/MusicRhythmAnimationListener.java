/*
 * Forwards animation callbacks to a MusicRhythmCardAmbientEffect: type 0 updates go to its static
 * onAnimationUpdate, and other types only log t. Every end, whatever the type, removes currentId
 * from animatingIds and then calls setState(1).
 */
package ambient.effect;

import com.vivo.systemlighteffect.ambientlight.MusicRhythmCardAmbientEffect;

import animation2.OnEndListener;
import animation2.OnUpdateListener;

public final class MusicRhythmAnimationListener implements OnUpdateListener, OnEndListener {
    public final int mType;
    public final MusicRhythmCardAmbientEffect effect;

    public MusicRhythmAnimationListener(MusicRhythmCardAmbientEffect effect, int type) {
        mType = type;
        this.effect = effect;
    }

    @Override
    public void onUpdate(float t) {
        switch (mType) {
            case 0:
                MusicRhythmCardAmbientEffect.onAnimationUpdate(effect, t);
                break;
            default:
                com.bumptech.glide.AppEnvironmentUtils.i("MusicRhythmCardAmbientEffect", "alpha animation t=" + t);
                break;
        }

    }

    @Override
    public void onEnd() {
        MusicRhythmCardAmbientEffect effect = this.effect;
        com.bumptech.glide.AppEnvironmentUtils.i("MusicRhythmCardAmbientEffect", "alpha animation onEnd");
        // The boxed Integer removes the value currentId; on a List, a plain int would select
        // removal by index.
        effect.animatingIds.remove(Integer.valueOf(effect.currentId));
        effect.setState(1);
    }

}

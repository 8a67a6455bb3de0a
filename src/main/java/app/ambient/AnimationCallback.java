/*
 * Listener with two roles, chosen by `mode`. As an AnimationEndListener in mode 0, which
 * EffectCallbackAction builds when hiding an effect, it reapplies view state through the owning
 * AmbientLightDrawable while the effect is still playing. In mode 1, built by the node
 * constructor, it logs the node, resets HDR on the node's paint and redraws the effect. As an
 * OnStartListener, it requires a ShaderLightPaint target and starts playTogether(2000) on the
 * effect.
 */
package app.ambient;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import ambient.effect.AmbientEffectNode;
import ambient.effect.AnimationEndListener;
import animation2.OnStartListener;
import app.display.DisplayHdrUtils;
import app.lighting.ShaderLightPaint;
import norrotra.BaseNorroTra;

public final class AnimationCallback implements AnimationEndListener, OnStartListener {
    public final int mode;
    public final BaseNorroTra effect;
    public final Object target;

    public AnimationCallback(Object target, BaseNorroTra effect, int mode) {
        this.mode = mode;
        this.target = target;
        this.effect = effect;
    }

    /**
     * Fixes mode at 1, so onAnimationEnd always takes the node branch for listeners built this
     * way.
     */
    public AnimationCallback(AmbientLightEffect effect, AmbientEffectNode node) {
        this.mode = 1;
        this.effect = effect;
        this.target = node;
    }

    @Override // ambient.effect.AnimationEndListener
    public final void onAnimationEnd() {
        switch (this.mode) {
            case 0:
                // ViewStateAction mode 0 calls AppEnvironmentUtils.d(view, 2, 1) on the drawable's
                // view. It is skipped when `playing` is false, for example after
                // AmbientEnableAction has run.
                if (((AmbientLightEffect) this.effect).playing) {
                    ((AmbientLightDrawable) this.target).ifViewNotNUll(new ViewStateAction(0));
                }
                break;
            default:
                AmbientEffectNode ambientEffectNode = (AmbientEffectNode) this.target;
                com.bumptech.glide.AppEnvironmentUtils.i("AmbientLightEffect", "startAppearAnimation onAnimationEnd effectId:" + ambientEffectNode.effectId + "; hdrRatio = " + ambientEffectNode.hdrRatio);
                // Only nodes whose hdrRatio is above 1.0 get setPaintHdrInfo(paint, false, 1.0f).
                // Other nodes keep their paint unchanged, and every node's effect is invalidated.
                if (ambientEffectNode.hdrRatio > 1.0f) {
                    DisplayHdrUtils.setPaintHdrInfo(ambientEffectNode.paint, false, 1.0f);
                }
                ((AmbientLightEffect) this.effect).invalidate();
                break;
        }
    }

    @Override // animation2.OnStartListener
    public final void onStart() {
        ((ShaderLightPaint) this.target).getClass();
        this.effect.playTogether(2000);
    }
}

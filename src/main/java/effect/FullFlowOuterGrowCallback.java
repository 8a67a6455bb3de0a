/*
 * Time and end callback for a full flow outer glow effect, where the constructor's type picks the
 * behaviour. Type 0 fades the glow layer in, type 1 fades it out, and other types only request a
 * redraw; when the animation ends, only type 2 stops the effect.
 */
package effect;

import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowEffect;

import animation2.OnEndListener;
import animation2.OnTimeListener;
import norrotra.BaseNorroTra;

public final class FullFlowOuterGrowCallback implements OnTimeListener, OnEndListener {
    public final int type;
    public final FullFlowOuterGrowEffect effect;

    public FullFlowOuterGrowCallback(FullFlowOuterGrowEffect effect, int i) {
        this.type = i;
        this.effect = effect;
    }

    @Override
    public final void onTime(int i) {
        int callbackType = this.type;
        FullFlowOuterGrowEffect fullFlowOuterGrowEffect = this.effect;
        switch (callbackType) {
            case 0:
                // Fading in reaches full after 350 units of i, and the layer alpha is progress
                // times baseAlpha out of 255. Example: progress 0.5, i 35 and baseAlpha 255 give
                // 0.6 and a layer alpha of 0.6.
                float min = Math.min(1.0f, fullFlowOuterGrowEffect.alphaProgress + (i / 350.0f));
                fullFlowOuterGrowEffect.alphaProgress = min;
                fullFlowOuterGrowEffect.glowLayer.setAlpha((min * fullFlowOuterGrowEffect.baseAlpha) / 255.0f);
                fullFlowOuterGrowEffect.invalidate();
                return;
            case 1:
                // Fading out takes 1000 units, slower than fading in; progress 1.0 with i 100
                // gives 0.9.
                float max = Math.max(0.0f, fullFlowOuterGrowEffect.alphaProgress - (i / 1000.0f));
                fullFlowOuterGrowEffect.alphaProgress = max;
                fullFlowOuterGrowEffect.glowLayer.setAlpha((max * fullFlowOuterGrowEffect.baseAlpha) / 255.0f);
                fullFlowOuterGrowEffect.invalidate();
                return;
            case 3:
                fullFlowOuterGrowEffect.invalidate();
                return;
            default:
                fullFlowOuterGrowEffect.invalidate();
                return;
        }
    }

    @Override
    public final void onEnd() {
        int i = this.type;
        BaseNorroTra baseNorroTra = this.effect;
        // Type 2 stops the effect; type 1 and all other types do nothing.
        switch (i) {
            case 1:
            default:
                baseNorroTra.getClass();
                return;
            case 2:
                baseNorroTra.stop();
                return;
        }
    }
}

/*
 * Frame and time callback for a bubble ambient light effect: onTime fades the bubble layer in or
 * out by elapsed time, and applyBounds refreshes the effect's layers.
 */
package effect;

import com.vivo.systemlighteffect.jalnetor.outergrow.BubbleAmbientLightEffect;

import animation2.OnTimeListener;
import app.lighteffect2.FrameCallback;

public final class BubbleEffectCallback implements FrameCallback, OnTimeListener {
    public final int type;
    public final BubbleAmbientLightEffect effect;

    public BubbleEffectCallback(BubbleAmbientLightEffect effect, int type) {
        this.type = type;
        this.effect = effect;
    }

    @Override
    public final void onTime(int i) {
        int callbackType = this.type;
        BubbleAmbientLightEffect bubbleAmbientLightEffect = this.effect;
        // Type 1 fades in and any other type fades out, both at 1/500 per unit of i and clamped to
        // 0..1. Example: progress 0.4 and i 100 give 0.6 when fading in, 0.2 when fading out.
        switch (callbackType) {
            case 1:
                float min = Math.min(1.0f, bubbleAmbientLightEffect.alphaProgress + (i / 500.0f));
                bubbleAmbientLightEffect.alphaProgress = min;
                bubbleAmbientLightEffect.bubbleLayer.setAlpha(min);
                bubbleAmbientLightEffect.invalidate();
                return;
            default:
                float max = Math.max(0.0f, bubbleAmbientLightEffect.alphaProgress - (i / 500.0f));
                bubbleAmbientLightEffect.alphaProgress = max;
                bubbleAmbientLightEffect.bubbleLayer.setAlpha(max);
                bubbleAmbientLightEffect.invalidate();
                return;
        }
    }

    @Override
    public final void applyBounds() {
        this.effect.refreshLayers();
    }
}

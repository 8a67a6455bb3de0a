/*
 * Callback set for a path outer glow effect. onTime fades alphaProgress in for type 1 or out for
 * type 2, applies it and requests a redraw. applyBounds rebuilds the clip and glow paths and
 * shares the glow path with the inner, middle and outer layers, and clipToShape removes the clip
 * path from the canvas. When the animation ends, type 3 stops the effect and other types do
 * nothing.
 */
package effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowPathEffect;

import animation2.OnEndListener;
import animation2.OnTimeListener;
import app.lighteffect2.FrameCallback;
import norrotra.BaseNorroTra;

import lighteffect.ActionListener;

public final class FullFlowOuterGrowPathCallback implements FrameCallback, OnTimeListener, OnEndListener, ActionListener {
    public final int type;
    public final FullFlowOuterGrowPathEffect effect;

    public FullFlowOuterGrowPathCallback(FullFlowOuterGrowPathEffect effect, int type) {
        this.type = type;
        this.effect = effect;
    }

    @Override
    public final void onTime(int i) {
        int callbackType = this.type;
        FullFlowOuterGrowPathEffect fullFlowOuterGrowPathEffect = this.effect;
        switch (callbackType) {
            case 1:
                // Fades in at 1/350 and out at 1/1000 per unit of i, clamped to 0..1. Example: 0.5
                // falling with i 100 gives 0.4.
                float min = Math.min(1.0f, fullFlowOuterGrowPathEffect.alphaProgress + (i / 350.0f));
                fullFlowOuterGrowPathEffect.alphaProgress = min;
                fullFlowOuterGrowPathEffect.applyProgress(min);
                fullFlowOuterGrowPathEffect.invalidate();
                return;
            case 2:
                float max = Math.max(0.0f, fullFlowOuterGrowPathEffect.alphaProgress - (i / 1000.0f));
                fullFlowOuterGrowPathEffect.alphaProgress = max;
                fullFlowOuterGrowPathEffect.applyProgress(max);
                fullFlowOuterGrowPathEffect.invalidate();
                return;
            default:
                fullFlowOuterGrowPathEffect.invalidate();
                return;
        }
    }

    @Override
    public final void applyBounds() {
        FullFlowOuterGrowPathEffect fullFlowOuterGrowPathEffect = this.effect;
        // The clip path is built before the glow path, both at scale 1.0, and refreshLayers runs
        // only after every layer holds the new path.
        fullFlowOuterGrowPathEffect.buildClipPath(fullFlowOuterGrowPathEffect.clipPath, 1.0f);
        Path path = fullFlowOuterGrowPathEffect.glowPath;
        fullFlowOuterGrowPathEffect.buildGlowPath(path, 1.0f);
        fullFlowOuterGrowPathEffect.innerLayer.path = path;
        fullFlowOuterGrowPathEffect.middleLayer.path = path;
        fullFlowOuterGrowPathEffect.outerLayer.path = path;
        fullFlowOuterGrowPathEffect.refreshLayers();
    }

    @Override
    public final void onEnd() {
        int i = this.type;
        BaseNorroTra baseNorroTra = this.effect;
        switch (i) {
            case 0:
            default:
                baseNorroTra.getClass();
                return;
            case 3:
                baseNorroTra.stop();
                return;
        }
    }

    @Override
    public final void clipToShape(Canvas canvas) {
        FullFlowOuterGrowPathEffect fullFlowOuterGrowPathEffect = this.effect;
        Path path = fullFlowOuterGrowPathEffect.clipPath;
        canvas.clipOutPath(path);
    }
}

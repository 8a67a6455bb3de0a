/*
 * Callback set for a vibrancy outer glow effect. onTime sets the glow paint's integer alpha from
 * alphaProgress, and it does not call invalidate. applyBounds rebuilds the clip and glow paths
 * and, when a light paint exists, sizes and places it around the effect bounds; clip removes the
 * clip path from the canvas. Type 1 fades in and every other type fades out; when the animation
 * ends, type 3 finishes the effect.
 */
package effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowVibrancyEffect;

import animation2.OnEndListener;
import animation2.OnTimeListener;
import app.lighteffect2.FrameCallback;
import app.lighting.KeyboardLightPaint;
import norrotra.BaseNorroTra;

import edgepaint.BoundedPaint;
import edgepaint.CanvasClipper;

import glow.GlowTransformUtils;

public final class FullFlowOuterGrowVibrancyCallback implements FrameCallback, OnTimeListener, OnEndListener, CanvasClipper {
    public final int type;
    public final FullFlowOuterGrowVibrancyEffect effect;

    public FullFlowOuterGrowVibrancyCallback(FullFlowOuterGrowVibrancyEffect effect, int i) {
        this.type = i;
        this.effect = effect;
    }

    @Override
    public final void onTime(int i) {
        int callbackType = this.type;
        FullFlowOuterGrowVibrancyEffect fullFlowOuterGrowVibrancyEffect = this.effect;
        switch (callbackType) {
            case 1:
                float min = Math.min(1.0f, fullFlowOuterGrowVibrancyEffect.alphaProgress + (i / 350.0f));
                fullFlowOuterGrowVibrancyEffect.alphaProgress = min;
                // Alpha is progress times maxAlpha, cut to an int. Example: progress 0.5 and
                // maxAlpha 255 give 127.
                fullFlowOuterGrowVibrancyEffect.glowLayer.paint.setAlpha((int) (min * fullFlowOuterGrowVibrancyEffect.maxAlpha));
                return;
            default:
                // Every type other than 1 ends up here, fading out at 1/1000 per unit of i down to
                // 0.
                float max = Math.max(0.0f, fullFlowOuterGrowVibrancyEffect.alphaProgress - (i / 1000.0f));
                fullFlowOuterGrowVibrancyEffect.alphaProgress = max;
                fullFlowOuterGrowVibrancyEffect.glowLayer.paint.setAlpha((int) (max * fullFlowOuterGrowVibrancyEffect.maxAlpha));
                return;
        }
    }

    @Override
    public final void applyBounds() {
        FullFlowOuterGrowVibrancyEffect fullFlowOuterGrowVibrancyEffect = this.effect;
        fullFlowOuterGrowVibrancyEffect.buildClipPath(fullFlowOuterGrowVibrancyEffect.clipPath, 1.0f);
        Path path = fullFlowOuterGrowVibrancyEffect.glowPath;
        fullFlowOuterGrowVibrancyEffect.buildGlowPath(path, 1.0f);
        fullFlowOuterGrowVibrancyEffect.glowLayer.path = path;
        // Without a light paint, only the paths and the glow layer are updated.
        if (fullFlowOuterGrowVibrancyEffect.lightPaint != null) {
            float size = fullFlowOuterGrowVibrancyEffect.glowSize;
            // The light paint's animator is scaled by glowSize on both axes and placed at the
            // bottom-right corner of the bounds.
            GlowTransformUtils.setScale(fullFlowOuterGrowVibrancyEffect.lightPaint.animator, size, size);
            KeyboardLightPaint keyboardLightPaint = fullFlowOuterGrowVibrancyEffect.lightPaint;
            float right = fullFlowOuterGrowVibrancyEffect.boundsRight();
            float bottom = fullFlowOuterGrowVibrancyEffect.boundsBottom();
            GlowTransformUtils.setPosition(keyboardLightPaint.animator, right, bottom);
            // The paint's box is the effect bounds grown by glowSize on the left and top and by
            // glowOffset on the right and bottom. Example: bounds 10, 20, 110, 220 with size 5 and
            // offset 3 give 5, 15, 113, 223.
            fullFlowOuterGrowVibrancyEffect.lightPaint.left = fullFlowOuterGrowVibrancyEffect.boundsLeft() - size;
            fullFlowOuterGrowVibrancyEffect.lightPaint.top = fullFlowOuterGrowVibrancyEffect.boundsTop() - size;
            BoundedPaint bounds = fullFlowOuterGrowVibrancyEffect.lightPaint;
            float boundsRight = fullFlowOuterGrowVibrancyEffect.boundsRight();
            float offset = fullFlowOuterGrowVibrancyEffect.glowOffset;
            bounds.right = boundsRight + offset;
            fullFlowOuterGrowVibrancyEffect.lightPaint.bottom = fullFlowOuterGrowVibrancyEffect.boundsBottom() + offset;
        }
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
                // Type 3 calls finish rather than stop; type 0 and others do nothing.
                baseNorroTra.finish();
                return;
        }
    }

    @Override
    public final void clip(Canvas canvas) {
        FullFlowOuterGrowVibrancyEffect fullFlowOuterGrowVibrancyEffect = this.effect;
        Path path = fullFlowOuterGrowVibrancyEffect.clipPath;
        // clipOutPath removes the area inside clipPath from any later drawing on this canvas.
        canvas.clipOutPath(path);
    }
}

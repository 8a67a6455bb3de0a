/*
 * Callback set for a gradient outer glow effect. onTime moves alphaProgress and applies it;
 * applyBounds rebuilds the clip and glow paths and gives the three layers fresh horizontal
 * gradients; clipToShape removes the clip path area from the canvas. The type chosen at
 * construction picks the branch: 1 fades in, 2 fades out, 3 stops the effect when the animation
 * ends, and other values only redraw or do nothing.
 */
package effect;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;

import com.vivo.systemlighteffect.jalnetor.outergrow.FullFlowOuterGrowGradientEffect;

import animation2.OnEndListener;
import animation2.OnTimeListener;
import app.lighteffect2.FrameCallback;
import norrotra.BaseNorroTra;

import lighteffect.ActionListener;

public final class FullFlowOuterGrowGradientCallback implements FrameCallback, OnTimeListener, OnEndListener, ActionListener {
    public final int type;
    public final FullFlowOuterGrowGradientEffect effect;

    public FullFlowOuterGrowGradientCallback(FullFlowOuterGrowGradientEffect effect, int type) {
        this.type = type;
        this.effect = effect;
    }

    @Override
    public final void onTime(int i) {
        int callbackType = this.type;
        FullFlowOuterGrowGradientEffect fullFlowOuterGrowGradientEffect = this.effect;
        switch (callbackType) {
            case 1:
                // Fades in over 350 units of i and, below, out over 1000; both clamp to 0..1
                // before applyProgress. Example: 0.9 + 70/350 clamps to 1.0.
                float min = Math.min(1.0f, fullFlowOuterGrowGradientEffect.alphaProgress + (i / 350.0f));
                fullFlowOuterGrowGradientEffect.alphaProgress = min;
                fullFlowOuterGrowGradientEffect.applyProgress(min);
                fullFlowOuterGrowGradientEffect.invalidate();
                return;
            case 2:
                float max = Math.max(0.0f, fullFlowOuterGrowGradientEffect.alphaProgress - (i / 1000.0f));
                fullFlowOuterGrowGradientEffect.alphaProgress = max;
                fullFlowOuterGrowGradientEffect.applyProgress(max);
                fullFlowOuterGrowGradientEffect.invalidate();
                return;
            default:
                int[] colors = FullFlowOuterGrowGradientEffect.GRADIENT_COLORS;
                fullFlowOuterGrowGradientEffect.invalidate();
                return;
        }
    }

    @Override
    public final void applyBounds() {
        FullFlowOuterGrowGradientEffect fullFlowOuterGrowGradientEffect = this.effect;
        // Both paths are rebuilt at scale 1.0, and all three layers share the same glow path
        // object, so a later change to it shows in each layer.
        fullFlowOuterGrowGradientEffect.buildClipPath(fullFlowOuterGrowGradientEffect.clipPath, 1.0f);
        Path path = fullFlowOuterGrowGradientEffect.glowPath;
        fullFlowOuterGrowGradientEffect.buildGlowPath(path, 1.0f);
        fullFlowOuterGrowGradientEffect.innerLayer.path = path;
        fullFlowOuterGrowGradientEffect.middleLayer.path = path;
        fullFlowOuterGrowGradientEffect.outerLayer.path = path;
        // Each layer gets its own LinearGradient running from x 0 to the effect width along y 0
        // and clamped past the ends, so the gradients follow the width current at this call.
        fullFlowOuterGrowGradientEffect.innerLayer.paint.setShader(new LinearGradient(0.0f, 0.0f, fullFlowOuterGrowGradientEffect.width, 0.0f, FullFlowOuterGrowGradientEffect.GRADIENT_COLORS, FullFlowOuterGrowGradientEffect.GRADIENT_POSITIONS, Shader.TileMode.CLAMP));
        fullFlowOuterGrowGradientEffect.middleLayer.paint.setShader(new LinearGradient(0.0f, 0.0f, fullFlowOuterGrowGradientEffect.width, 0.0f, FullFlowOuterGrowGradientEffect.GRADIENT_COLORS, FullFlowOuterGrowGradientEffect.GRADIENT_POSITIONS, Shader.TileMode.CLAMP));
        fullFlowOuterGrowGradientEffect.outerLayer.paint.setShader(new LinearGradient(0.0f, 0.0f, fullFlowOuterGrowGradientEffect.width, 0.0f, FullFlowOuterGrowGradientEffect.GRADIENT_COLORS, FullFlowOuterGrowGradientEffect.GRADIENT_POSITIONS, Shader.TileMode.CLAMP));
        // Layers refresh last, after the paths and shaders are in place.
        fullFlowOuterGrowGradientEffect.refreshLayers();
    }

    @Override
    public final void onEnd() {
        int i = this.type;
        BaseNorroTra baseNorroTra = this.effect;
        switch (i) {
            case 0:
            default:
                int[] colors = FullFlowOuterGrowGradientEffect.GRADIENT_COLORS;
                baseNorroTra.getClass();
                return;
            case 3:
                int[] gradientColors = FullFlowOuterGrowGradientEffect.GRADIENT_COLORS;
                baseNorroTra.stop();
                return;
        }
    }

    @Override
    public final void clipToShape(Canvas canvas) {
        FullFlowOuterGrowGradientEffect fullFlowOuterGrowGradientEffect = this.effect;
        // clipOutPath removes the area inside clipPath from any later drawing on this canvas.
        canvas.clipOutPath(fullFlowOuterGrowGradientEffect.clipPath);
    }
}

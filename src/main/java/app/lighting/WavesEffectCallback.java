/*
 * Listener for a wave scan light effect; the type given at construction picks how each callback
 * behaves. Size changes store the new size, resize the wave config and the scan node, and
 * reinitialise the wave parameters. Start and the default end swap which node is attached. Updates
 * fade the wave shader, drive the wave scan with an HDR factor, or move the scan timeline, and end
 * callbacks leave each at its final value.
 */
package app.lighting;

import android.graphics.Paint;

import com.vivo.systemlighteffect.panellight.WavesNoBoundScanLightEffect;

import animation2.OnEndListener;
import animation2.OnStartListener;
import animation2.OnUpdateListener;

import app.display.DisplayHdrUtils;

import com.vivo.systemlighteffect.node.EffectConfig;
import com.vivo.systemlighteffect.node.EffectNode;
import com.vivo.systemlighteffect.node.SizeChangedListener;

import id.EffectShader;

public final class WavesEffectCallback implements OnUpdateListener, OnEndListener, SizeChangedListener, OnStartListener {
    public final int type;
    public final WavesNoBoundScanLightEffect effect;

    public WavesEffectCallback(WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect, int type) {
        this.type = type;
        this.effect = wavesNoBoundScanLightEffect;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int i5 = this.type;
        WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = this.effect;
        switch (i5) {
            // Type 2 and the other types apply identical updates; only the logged node name
            // differs.
            case 2:
                com.bumptech.glide.AppEnvironmentUtils.i("WavesNoBoundScanLightEffect", "[setOnSizeChangedListener] mScanNode w:" + width + ", h:" + height);
                // The stored size is reused below when the scan node is resized, so it must be
                // written first.
                wavesNoBoundScanLightEffect.scanWidth = width;
                wavesNoBoundScanLightEffect.scanHeight = height;
                EffectConfig effectConfig = wavesNoBoundScanLightEffect.waveEffect;
                if (effectConfig != null) {
                    effectConfig.width = width;
                    effectConfig.height = height;
                    effectConfig.offsetX = 0.0f;
                    effectConfig.offsetY = 0.0f;
                }
                EffectNode renderNode = wavesNoBoundScanLightEffect.baseScanEmitter;
                if (renderNode != null) {
                    renderNode.setOffset(wavesNoBoundScanLightEffect.getRenderX(), wavesNoBoundScanLightEffect.getRenderY());
                    wavesNoBoundScanLightEffect.baseScanEmitter.setSize(wavesNoBoundScanLightEffect.scanWidth, wavesNoBoundScanLightEffect.scanHeight);
                }
                // initWaveParams runs last, once the config and the scan node have the new size.
                wavesNoBoundScanLightEffect.initWaveParams();
                return;
            default:
                com.bumptech.glide.AppEnvironmentUtils.i("WavesNoBoundScanLightEffect", "[setOnSizeChangedListener] mBlurNode w:" + width + ", h:" + height);
                wavesNoBoundScanLightEffect.scanWidth = width;
                wavesNoBoundScanLightEffect.scanHeight = height;
                EffectConfig effectConfig2 = wavesNoBoundScanLightEffect.waveEffect;
                if (effectConfig2 != null) {
                    effectConfig2.width = width;
                    effectConfig2.height = height;
                    effectConfig2.offsetX = 0.0f;
                    effectConfig2.offsetY = 0.0f;
                }
                EffectNode renderNode2 = wavesNoBoundScanLightEffect.baseScanEmitter;
                if (renderNode2 != null) {
                    renderNode2.setOffset(wavesNoBoundScanLightEffect.getRenderX(), wavesNoBoundScanLightEffect.getRenderY());
                    wavesNoBoundScanLightEffect.baseScanEmitter.setSize(wavesNoBoundScanLightEffect.scanWidth, wavesNoBoundScanLightEffect.scanHeight);
                }
                wavesNoBoundScanLightEffect.initWaveParams();
                return;
        }
    }

    @Override
    public final void onEnd() {
        int i = this.type;
        WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = this.effect;
        switch (i) {
            case 1:
                EffectShader glowAnimator = wavesNoBoundScanLightEffect.waveAnimator;
                if (glowAnimator != null) {
                    // Alpha ends at zero, matching type 0's fade at f = 1.
                    glowAnimator.setAlpha(0.0f * wavesNoBoundScanLightEffect.minAlpha);
                    return;
                }
                return;
            case 6:
                // The wave scan is reset to 0, and HDR is turned off at factor 1.0, the value type
                // 5 reaches at f = 1.
                wavesNoBoundScanLightEffect.updateWaveScan(0.0f);
                Paint paint = wavesNoBoundScanLightEffect.wavePaint;
                if (paint != null) {
                    DisplayHdrUtils.setPaintHdrInfo(paint, false, 1.0f);
                    return;
                }
                return;
            default:
                EffectNode renderNode = wavesNoBoundScanLightEffect.baseScanEmitter;
                if (renderNode != null) {
                    // scanScale times zero gives progress 1.0, the default update's value at f =
                    // 0.
                    renderNode.timeline.setProgress((wavesNoBoundScanLightEffect.scanScale - 0.0f) * 0.0f + 1.0f + 0.0f);
                }
                // The scan node leaves and the wave node takes its place.
                wavesNoBoundScanLightEffect.detachNode(wavesNoBoundScanLightEffect.baseScanEmitter);
                wavesNoBoundScanLightEffect.attachNode(wavesNoBoundScanLightEffect.waveEffect);
                return;
        }
    }

    @Override
    public final void onStart() {
        int i = this.type;
        WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = this.effect;
        switch (i) {
            // Type 4 ignores start. Every other type detaches the wave node and attaches the scan
            // node, the reverse of the default end branch, so the scan node is shown while that
            // animation runs.
            case 4:
                return;
            default:
                wavesNoBoundScanLightEffect.detachNode(wavesNoBoundScanLightEffect.waveEffect);
                wavesNoBoundScanLightEffect.attachNode(wavesNoBoundScanLightEffect.baseScanEmitter);
                return;
        }
    }

    @Override
    public final void onUpdate(float f) {
        int i = this.type;
        WavesNoBoundScanLightEffect wavesNoBoundScanLightEffect = this.effect;
        switch (i) {
            case 0:
                // Capping f at 1 keeps the alpha factor 1 - f from going negative; f = 0.4 gives
                // 0.6 times minAlpha.
                if (f > 1.0f) {
                    f = 1.0f;
                }
                EffectShader glowAnimator = wavesNoBoundScanLightEffect.waveAnimator;
                if (glowAnimator != null) {
                    glowAnimator.setAlpha((1.0f - f) * wavesNoBoundScanLightEffect.minAlpha);
                    return;
                }
                return;
            case 5:
                wavesNoBoundScanLightEffect.updateWaveScan(f);
                float f3 = 1.0f - f;
                // The HDR factor falls from 1 + waveSpeed at f = 0 to 1.0 at f = 1; with waveSpeed
                // 2, f = 0.25 gives 2.5. f is not capped here.
                float f4 = (f3 * wavesNoBoundScanLightEffect.waveSpeed) + 1.0f;
                Paint paint = wavesNoBoundScanLightEffect.wavePaint;
                if (paint != null) {
                    DisplayHdrUtils.setPaintHdrInfo(paint, true, f4);
                    return;
                }
                return;
            default:
                if (f > 1.0f) {
                    f = 1.0f;
                }
                EffectNode renderNode = wavesNoBoundScanLightEffect.baseScanEmitter;
                if (renderNode != null) {
                    // Progress runs from 1.0 to 1 + scanScale, and the cap on f keeps it from
                    // passing that end.
                    renderNode.timeline.setProgress((wavesNoBoundScanLightEffect.scanScale - 0.0f) * f + 1.0f + 0.0f);
                    return;
                }
                return;
        }
    }
}

/*
 * Listener for a panel light effect; the type fixed at construction picks how each callback
 * behaves. On a size change it fits the particle emitter, the arc config and the scan node to the
 * new bounds, then rebuilds the arc scan. On updates it does one of several things: advances
 * particles with sine noise, shrinks the arc shader's alpha and scale, grows the arc scan with HDR
 * settings, or moves the scan timeline. On end it sets the matching final state or starts the next
 * animation.
 */
package app.lighting;

import android.graphics.Paint;

import com.vivo.systemlighteffect.panellight.PanelSurfaceLightEffect;

import animation2.OnEndListener;
import animation2.OnUpdateListener;

import app.display.DisplayHdrUtils;

import com.vivo.systemlighteffect.node.EffectConfig;
import com.vivo.systemlighteffect.node.ParticleEmitter;
import com.vivo.systemlighteffect.node.EffectNode;
import com.vivo.systemlighteffect.node.SizeChangedListener;

import id.EffectShader;
import shader.ShaderFactory;

import pager.StringHelper;

public final class PanelEffectCallback implements OnUpdateListener, SizeChangedListener, OnEndListener {
    public final int type;
    public final PanelSurfaceLightEffect effect;

    public PanelEffectCallback(PanelSurfaceLightEffect panelSurfaceLightEffect, int type) {
        this.type = type;
        this.effect = panelSurfaceLightEffect;
    }

    @Override
    public final void onSizeChanged(int reportedWidth, int reportedHeight, int oldWidth, int oldHeight) {
        // Both branches apply the same updates. The emitter width comes from reportedWidth,
        // while the base size is read back from the effect itself.
        int i5 = this.type;
        PanelSurfaceLightEffect panelSurfaceLightEffect = this.effect;
        switch (i5) {
            case 1:
                com.bumptech.glide.AppEnvironmentUtils.i("PanelSurfaceLightEffect", "[mScanNode setOnSizeChangedListener] w:" + reportedWidth + ", h:" + reportedHeight);
                ParticleEmitter particleEmitter = panelSurfaceLightEffect.particleEmitter;
                if (particleEmitter != null) {
                    particleEmitter.width = reportedWidth;
                    particleEmitter.density = 10.0f;
                    // The emitter is centred horizontally: width 1080 gives emitterX 540.
                    particleEmitter.emitterX = reportedWidth / 2.0f;
                    particleEmitter.emitterY = 5.0f;
                }
                // The cast truncates, so a width of 1080.7 becomes 1080.
                int width = (int) panelSurfaceLightEffect.getWidth();
                panelSurfaceLightEffect.baseWidth = width;
                int height = (int) panelSurfaceLightEffect.getHeight();
                panelSurfaceLightEffect.baseHeight = height;
                // The arc config is sized to the base size, and its offset is reset to zero.
                EffectConfig effectConfig = panelSurfaceLightEffect.arcEmitter;
                if (effectConfig != null) {
                    effectConfig.width = width;
                    effectConfig.height = height;
                    effectConfig.offsetX = 0.0f;
                    effectConfig.offsetY = 0.0f;
                }
                EffectNode renderNode = panelSurfaceLightEffect.scanEmitter;
                if (renderNode != null) {
                    // The scan node is moved to the effect's render position and sized to the base
                    // size just stored.
                    renderNode.setOffset(panelSurfaceLightEffect.getRenderX(), panelSurfaceLightEffect.getRenderY());
                    panelSurfaceLightEffect.scanEmitter.setSize(panelSurfaceLightEffect.baseWidth, panelSurfaceLightEffect.baseHeight);
                }
                // initArcScan runs last, after the emitter, the arc config and the scan node all
                // hold the new size.
                panelSurfaceLightEffect.initArcScan();
                return;
            default:
                com.bumptech.glide.AppEnvironmentUtils.i("PanelSurfaceLightEffect", "[mBlurNode setOnSizeChangedListener] w:" + reportedWidth + ", h:" + reportedHeight);
                int width2 = (int) panelSurfaceLightEffect.getWidth();
                panelSurfaceLightEffect.baseWidth = width2;
                int height2 = (int) panelSurfaceLightEffect.getHeight();
                panelSurfaceLightEffect.baseHeight = height2;
                ParticleEmitter particleEmitter2 = panelSurfaceLightEffect.particleEmitter;
                if (particleEmitter2 != null) {
                    particleEmitter2.width = reportedWidth;
                    particleEmitter2.density = 10.0f;
                    particleEmitter2.emitterX = reportedWidth / 2.0f;
                    particleEmitter2.emitterY = 5.0f;
                }
                EffectConfig effectConfig2 = panelSurfaceLightEffect.arcEmitter;
                if (effectConfig2 != null) {
                    effectConfig2.width = width2;
                    effectConfig2.height = height2;
                    effectConfig2.offsetX = 0.0f;
                    effectConfig2.offsetY = 0.0f;
                }
                EffectNode renderNode2 = panelSurfaceLightEffect.scanEmitter;
                if (renderNode2 != null) {
                    renderNode2.setOffset(panelSurfaceLightEffect.getRenderX(), panelSurfaceLightEffect.getRenderY());
                    panelSurfaceLightEffect.scanEmitter.setSize(panelSurfaceLightEffect.baseWidth, panelSurfaceLightEffect.baseHeight);
                }
                panelSurfaceLightEffect.initArcScan();
                return;
        }
    }

    @Override
    public final void onEnd() {
        int i = this.type;
        PanelSurfaceLightEffect panelSurfaceLightEffect = this.effect;
        switch (i) {
            case 4:
                com.bumptech.glide.AppEnvironmentUtils.i("PanelSurfaceLightEffect", "alpha animation end.");
                EffectShader glowAnimator = panelSurfaceLightEffect.arcEffect;
                if (glowAnimator != null) {
                    // Multiplying by zero applies the end of type 3's fade, where 1 - f is 0 at f
                    // = 1, so alpha and scale both become zero.
                    glowAnimator.setAlpha(panelSurfaceLightEffect.ratioEnd * 0.0f);
                    EffectShader glowAnimator2 = panelSurfaceLightEffect.arcEffect;
                    float f = panelSurfaceLightEffect.ratioStart * 0.0f;
                    ShaderFactory.applyScale(glowAnimator2, f);
                }
                // The arc scan is then set back to 0, the low end of what type 5 feeds it.
                panelSurfaceLightEffect.updateArcScan(0.0f);
                return;
            case 6:
                Paint paint = panelSurfaceLightEffect.arcPaint;
                if (paint != null) {
                    // HDR is switched off at factor 1.0 before the follow-up effect starts.
                    DisplayHdrUtils.setPaintHdrInfo(paint, false, 1.0f);
                }
                com.bumptech.glide.AppEnvironmentUtils.i("PanelSurfaceLightEffect", "[startAnimation] animationId =3002");
                panelSurfaceLightEffect.playTogether(1002);
                return;
            default:
                EffectNode renderNode = panelSurfaceLightEffect.scanEmitter;
                if (renderNode != null) {
                    // scanOffset times zero gives progress 1.0, the value the default update uses
                    // at f = 0.
                    renderNode.timeline.setProgress((panelSurfaceLightEffect.scanOffset * 0.0f) + 1.0f);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onUpdate(float f) {
        int i = this.type;
        PanelSurfaceLightEffect panelSurfaceLightEffect = this.effect;
        switch (i) {
            case 0:
                ParticleEmitter particleEmitter = panelSurfaceLightEffect.particleEmitter;
                if (particleEmitter != null) {
                    int i2 = panelSurfaceLightEffect.scanDuration;
                    // Particle time follows progress over the scan duration: with scanDuration
                    // 2000, f = 0.25 sets 500 ms.
                    particleEmitter.setTime((long) (i2 * f));
                    double d = f;
                    double d2 = i2;
                    // Horizontal noise is sin(pi/10 * f * duration), and vertical noise is
                    // sin(pi/5 * f * duration) plus a random share in [0, 1), so the vertical
                    // value jitters on every update.
                    float sin = (float) Math.sin(0.3141592653589793d * d * d2);
                    float sin2 = (float) Math.sin(d * 0.6283185307179586d * d2);
                    ParticleEmitter particleEmitter2 = panelSurfaceLightEffect.particleEmitter;
                    float noise = sin2 + (float) Math.random();
                    particleEmitter2.noiseX = sin;
                    particleEmitter2.noiseY = noise;
                    return;
                }
                return;
            case 3:
                EffectShader glowAnimator = panelSurfaceLightEffect.arcEffect;
                if (glowAnimator != null) {
                    // Alpha and scale both fall linearly with 1 - f: at f = 0.25 they are 0.75 of
                    // ratioEnd and ratioStart.
                    float f2 = 1.0f - f;
                    glowAnimator.setAlpha(panelSurfaceLightEffect.ratioEnd * f2);
                    EffectShader glowAnimator2 = panelSurfaceLightEffect.arcEffect;
                    float f3 = panelSurfaceLightEffect.ratioStart * f2;
                    ShaderFactory.applyScale(glowAnimator2, f3);
                    return;
                }
                return;
            case 5:
                // Once the scan has grown past the panel height, start the follow-up animation.
                if (!panelSurfaceLightEffect.initialized) {
                    int i3 = panelSurfaceLightEffect.baseHeight;
                    // A base height of zero or less skips the check.
                    if (i3 > 0) {
                        float f4 = i3;
                        // The test is f * (1.15 * h - 0.5) >= h; with h = 1000 it first holds near
                        // f = 0.87. initialized is set even when no emitter exists, so the check
                        // never repeats.
                        if (f4 * f * 1.15f - 0.5f * f >= f4) {
                            panelSurfaceLightEffect.initialized = true;
                            ParticleEmitter particleEmitter3 = panelSurfaceLightEffect.particleEmitter;
                            if (particleEmitter3 != null) {
                                particleEmitter3.size = panelSurfaceLightEffect.emitterSize;
                                panelSurfaceLightEffect.playTogether(10000);
                            }
                        }
                    }
                }
                // The arc scan never receives more than 1.0, even when the interpolated progress
                // overshoots.
                panelSurfaceLightEffect.updateArcScan(f > 1.0f ? 1.0f : f);
                float f5 = panelSurfaceLightEffect.ratioMiddle;
                // HDR settings are applied only when ratioMiddle is positive and the arc paint
                // exists.
                if (f5 > 0.0f) {
                    float scaleFromRange = StringHelper.scaleFromRange(1.0f, f, f5, 1.0f);
                    Paint paint = panelSurfaceLightEffect.arcPaint;
                    if (paint != null) {
                        DisplayHdrUtils.setPaintHdrInfo(paint, true, scaleFromRange);
                        return;
                    }
                    return;
                }
                return;
            default:
                EffectNode renderNode = panelSurfaceLightEffect.scanEmitter;
                if (renderNode != null) {
                    // Timeline progress runs from 1.0 at f = 0 to 1 + scanOffset at f = 1; with
                    // scanOffset 2, f = 0.5 gives 2.0.
                    renderNode.timeline.setProgress((panelSurfaceLightEffect.scanOffset * f) + 1.0f);
                    return;
                }
                return;
        }
    }
}

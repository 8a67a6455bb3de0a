/*
 * Drives a wave-shaped scan glow drawn by a point-based shader on a base surface effect. The
 * constructor builds the wave paint and its EffectConfig, replaces baseScanEmitter with a new
 * ScanEmitter attached to that config, and registers three animations under key 3001 whose
 * callbacks are WavesEffectCallback instances told apart by an index. initWaveParams fills the
 * three point tables; updateWaveScan reshapes them and updates the shader for a given progress, so
 * it relies on initWaveParams having run.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation2.AnimationItem;

import app.animation.spring.SpringInterpolator;

import app.lighting.WavesEffectCallback;

import app.toolbar.CommonUtils;

import com.bumptech.glide.AppEnvironmentUtils;

import com.vivo.systemlighteffect.node.EffectConfig;
import com.vivo.systemlighteffect.node.ScanEmitter;
import com.vivo.systemlighteffect.shader.ShaderUtils;

import physics.SpringModel;

import id.EffectShader;
import shader.ShaderFactory;

public class WavesNoBoundScanLightEffect extends BaseSurfaceLightEffect {
    public final EffectConfig waveEffect;
    public final Paint wavePaint;
    public final EffectShader waveAnimator;
    public float[][] scanParams;
    public int scanHeight;
    public int scanWidth;

    public final float glowRadius = 15.0f;
    public final float waveSpeed = 1.2f;
    public final float fadeFactor = 0.88f;
    public final float minAlpha = 0.6f;
    /** The scan node's progress span (progress runs from 1 to 1 + scanScale), as the panel effect's scanOffset. */
    public final float scanScale = 50;

    public WavesNoBoundScanLightEffect(Context context) {
        super(context);

        // {duration in ms, bounce}
        float[] springParams = {2000f, 0.05f};
        // The spring takes seconds, so 2000 ms becomes 2.0 s; the animation item takes the
        // millisecond value as an int.
        SpringInterpolator springInterpolator =
            new SpringInterpolator((springParams[0] / 1000.0f), springParams[1]);
        AnimationItem scanAnimItem = new AnimationItem(250, (int) springParams[0], springInterpolator,
            new WavesEffectCallback(this, 0),
            new WavesEffectCallback(this, 1)
        );
        AppEnvironmentUtils.i("WavesNoBoundScanLightEffect", "[WavesNoBoundScanLightEffect]");

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL);

        waveAnimator = new EffectShader(renderContext, 8);
        ShaderFactory.setBaseLevel(waveAnimator, 0.4f);
        initWaveParams();

        wavePaint.setShader(waveAnimator);

        waveEffect = new EffectConfig(wavePaint);
        waveEffect.visible = false;
        addElement(waveEffect);
        // Here the wave config itself is added as an element, and the new ScanEmitter is stored in
        // baseScanEmitter.
        baseScanEmitter = new ScanEmitter(4.0f, 1.0f);
        baseScanEmitter.attach(waveEffect);

        waveEffect.listener = new WavesEffectCallback(this, 2);
        baseScanEmitter.listener = new WavesEffectCallback(this, 3);

        addAnimation(3001, scanAnimItem);

        float durationMs = springParams[0];
        float bounce = springParams[1];
        AppEnvironmentUtils.i("WavesNoBoundScanLightEffect", "[setScanAnimationAlphaParams], duration:" + durationMs + ", bounce:" + bounce);
        float duration = durationMs / 1000.0f;
        // The spring model is created if absent, then configured with the same duration and
        // bounce; its started flag and duration field are reset, and the item's duration and
        // interpolator are assigned again.
        if (springInterpolator.springModel == null) {
            springInterpolator.springModel = new SpringModel();
        }
        springInterpolator.springModel.configure(duration, bounce);
        springInterpolator.started = false;
        springInterpolator.duration = 0.0f;
        scanAnimItem.duration = (int) durationMs;
        scanAnimItem.interpolator = springInterpolator;

        SpringInterpolator springInterpolator2 = new SpringInterpolator(1.2f, 0.1f);
        AnimationItem boidsAnimItem = new AnimationItem(0, 1200, springInterpolator2,
            new WavesEffectCallback(this, 4),
            new WavesEffectCallback(this, 5),
            new WavesEffectCallback(this, 6)
        );
        addAnimation(3001, boidsAnimItem);

        LinearInterpolator linearInterpolator = new LinearInterpolator();
        AnimationItem edgeBreathItem = new AnimationItem(
            250,
            750,
            linearInterpolator,
            new WavesEffectCallback(this, 7),
            new WavesEffectCallback(this, 8),
            new WavesEffectCallback(this, 9)
        );
        addAnimation(3001, edgeBreathItem);

    }

    /**
     * Rebuilds the tables on every call, with no once-only guard; x positions and weights scale
     * with scanWidth, while y offsets are fixed pixel values. With scanWidth 1000, x is {50, 300,
     * 530, 820, 1000} and the weights are {270, 380, 230, 0, 0}.
     */
    public final void initWaveParams() {
        EffectShader glowAnimator = this.waveAnimator;
        if (glowAnimator != null) {
            glowAnimator.setTime(0.0f);
            ShaderFactory.setOffsetY(glowAnimator, 1.0f * this.scanHeight);
            int width = this.scanWidth;
            int scanH = this.scanHeight;
            ShaderUtils.setResolution(glowAnimator, width, scanH);
            ShaderFactory.setAlpha(glowAnimator, 1.0f);
        }

        float width = this.scanWidth;
        float[][] params = new float[3][];
        params[0] =
                new float[] {
                    0.05f * width, 0.30f * width, 0.53f * width, 0.82f * width, 1.0f * width
                };
        params[1] = new float[] {52f, -65f, -65f, 26f, -13f};
        params[2] =
                new float[] {
                    0.27f * width, 0.38f * width, 0.23f * width, 0.0f * width, 0.0f * width
                };
        this.scanParams = params;
    }

    /**
     * Only values above 1 are clamped; a negative process passes through. The shader's vertical
     * offset shrinks from scanHeight at 0 to 0.12 of it at 1, e.g. 120 for height 1000.
     */
    public final void updateWaveScan(float process) {
        if (process > 1) {
            process = 1.0f;
        }

        EffectShader glowAnimator = this.waveAnimator;
        if (glowAnimator != null) {
            ShaderFactory.setOffsetY(glowAnimator,
                    (1.0F - this.fadeFactor * process) * this.scanHeight);

            float[][] scanArr = this.scanParams;
            float[] yArr = scanArr[1];
            float[] widthArr = scanArr[0];

            // The two middle points share one progress-driven y offset, so they move together; the
            // outer points keep their initial offsets.
            yArr[1] = CommonUtils.scaleDiff(process, 0.3f, 1.0f, -65f);
            yArr[2] = yArr[1];

            ShaderFactory.setPointsX(glowAnimator, widthArr);
            ShaderFactory.setPointsY(glowAnimator, yArr);

            float[] alphaArr = this.scanParams[2];
            ShaderFactory.setPointsWeight(glowAnimator, alphaArr);
            // Over the last 20% of the progress the alpha falls from 1.0 to 0.4
            if (process > 0.8f) {
                // At process 0.9 this gives 0.6 * 0.1 / 0.2 + 0.4 = 0.7; at exactly 0.8 it gives
                // 1.0, which matches the else branch.
                float alpha = this.minAlpha * (1.0f - process) / 0.19999999f + 0.4f;
                ShaderFactory.setAlpha(glowAnimator, alpha);
            } else {
                ShaderFactory.setAlpha(glowAnimator, 1.0f);
            }
        }
    }
}

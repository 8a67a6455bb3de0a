/*
 * Combines two layers on a base surface effect: a one-shot burst of 150 shaded particles, and an
 * arc scan drawn by a shader whose five control points move with scan progress. The constructor
 * builds the particle emitter, then the arc shader and its point tables via initArcScan, attaches
 * the arc's EffectConfig to a ScanEmitter, and registers timed animations whose callbacks are
 * PanelEffectCallback instances told apart by an index. updateArcScan is the per-progress step and
 * relies on the scanParams that initArcScan fills.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation2.AnimationItem;

import app.animation.spring.SpringInterpolator;

import app.display.DisplayHdrUtils;

import app.lighting.PanelEffectCallback;

import app.news.report.DelegateHolder;

import app.toolbar.CommonUtils;

import com.bumptech.glide.AppEnvironmentUtils;

import com.vivo.systemlighteffect.node.EffectConfig;
import com.vivo.systemlighteffect.node.ParticleEmitter;
import com.vivo.systemlighteffect.node.ScanEmitter;
import com.vivo.systemlighteffect.shader.ShaderUtils;

import shader.ShaderFactory;
import com.vivo.systemlighteffect.shader.ShaderTools;

import id.EffectShader;

public class PanelSurfaceLightEffect extends BaseSurfaceLightEffect {
    public final ScanEmitter scanEmitter;
    public final EffectConfig arcEmitter;
    public final EffectShader arcEffect;
    public final Paint arcPaint;
    public boolean arcInitialized;
    /**
     * Three rows of five values set by initArcScan: x positions, y offsets and weights of the
     * arc's control points; updateArcScan rewrites only row 1, entry 1.
     */
    public float[][] scanParams;
    public int baseHeight;
    public int baseWidth;

    public final int emitterSize = 150;
    public final ParticleEmitter particleEmitter;

    public final float ratioStart = 0.4f;

    public final float ratioMiddle = 0.3f;
    public final float ratioEnd = 0.7f;

    public final int scanDuration = 2300;
    public final float scanOffset = 50;

    public boolean initialized;

    public final Paint particlePaint;

    public PanelSurfaceLightEffect(Context context) {
        super(context, 301, 1);
        this.initialized = false;
        // Created before the surface is set up, but registered under key 10000 only after the
        // particle emitter is added.
        AnimationItem scanEffect = new AnimationItem(0, this.scanDuration,
            new PanelEffectCallback(this, 0),
            new DelegateHolder(this));

        setupSurface();
        refreshSurface();
        AppEnvironmentUtils.i("PanelSurfaceLightEffect", "addScanParticleEmitter");

        EffectShader milkyWayShader = new EffectShader(renderContext, 4);
        ShaderTools.setIntensity(milkyWayShader, 1.0f);

        particlePaint = new Paint();
        DisplayHdrUtils.setPaintHdrInfo(particlePaint, true, 1.1f);
        particlePaint.setShader(milkyWayShader);

        particleEmitter = new ParticleEmitter(particlePaint);

        particleEmitter.lifetime = 0.8f;

        particleEmitter.continuous = false;
        particleEmitter.burstCount = 150;

        particleEmitter.breathPeriod = 2000;
        particleEmitter.loopCount = 1;
        particleEmitter.startIntensity = 1.0f;
        particleEmitter.breathAmplitude = 0.5f;

        particleEmitter.radius = 60.0f;
        particleEmitter.velocityMode = 1;

        particleEmitter.setTurbulence(3.0f, 1f);
        particleEmitter.rotate = true;
        particleEmitter.rebuild();
        particleEmitter.setSizeRange(0.5f, 1.0f);

        // Start and end colors as {r, g, b, a} in the range 0..1
        float[] startColor = splitColorChannels(Color.parseColor("#FFFFFFFF"));

        // "#33FFFFFF" splits to r = g = b = 1.0 and a = 51/255 = 0.2, so particles start opaque
        // white and end at one-fifth alpha.
        float[] endColor = splitColorChannels(Color.parseColor("#33FFFFFF"));

        // Only the first four arguments carry the split channels; the remaining ones are passed as
        // zero.
        particleEmitter.setStartColor(startColor[0], startColor[1], startColor[2], startColor[3], 0.0f, 0.0f, 0.0f, 0.0F);
        particleEmitter.setEndColor(endColor[0], endColor[1], endColor[2], endColor[3], 0.0f, 0.0f, 0.0F);

        particleEmitter.rangeStart = 0.0f;
        particleEmitter.rangeEnd = 1.0f;
        particleEmitter.hardEdge = true;

        addElement(particleEmitter);

        addAnimation(10000, scanEffect);

        AppEnvironmentUtils.i("PanelSurfaceLightEffect", "[initArcScanLight]");
        this.arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.arcPaint.setStyle(Paint.Style.FILL);

        // arcEffect must be assigned before initArcScan so that the shader branch there runs; the
        // paint receives the shader only afterwards.
        this.arcEffect = new EffectShader(this.renderContext, 8);
        ShaderFactory.setBaseLevel(this.arcEffect, 0.4f);
        initArcScan();

        this.arcPaint.setShader(this.arcEffect);
        // The arc config is not added as an element itself; it is reached through the ScanEmitter
        // it is attached to, and it starts hidden.
        this.arcEmitter = new EffectConfig(this.arcPaint);
        this.arcEmitter.visible = false;

        this.scanEmitter = new ScanEmitter(4.0f, 10.0f);
        this.scanEmitter.attach(this.arcEmitter);

        addElement(this.scanEmitter);

        this.arcEmitter.listener = new PanelEffectCallback(this, 1);
        this.scanEmitter.listener = new PanelEffectCallback(this, 2);

        // Three items share key 3001: a 2.0/0.05 spring with first argument 400, a 1.2/0.1 spring
        // with first argument 150, and a 750 ms linear item with first argument 0.
        SpringInterpolator Interpolator =
                new SpringInterpolator(2.0f, 0.05f);
        AnimationItem animItem = new AnimationItem(400, 2000, Interpolator,
                new PanelEffectCallback(this, 3),
                new PanelEffectCallback(this, 4)
        );
        addAnimation(3001, animItem);

        SpringInterpolator springInterpolator = new SpringInterpolator(1.2f, 0.1f);
        AnimationItem boidsAnimItem = new AnimationItem(150, 1200, springInterpolator,
                new PanelEffectCallback(this, 5),
                new PanelEffectCallback(this, 6)
        );
        addAnimation(3001, boidsAnimItem);

        LinearInterpolator linearInterpolator = new LinearInterpolator();
        AnimationItem edgeBreathItem = new AnimationItem(
                0,
                750,
                linearInterpolator,
                new androidx.room.StatelessCallbackDispatcher(13),
                new PanelEffectCallback(this, 7),
                new PanelEffectCallback(this, 8)
        );
        addAnimation(3001, edgeBreathItem);
    }

    /**
     * Unpacks a packed ARGB int into {r, g, b, a} floats by shifting out each byte and dividing by
     * 255, moving alpha from the top byte to the last slot; for example, 0x80FF0000 gives {1.0,
     * 0.0, 0.0, 0.502}.
     */
    public static float[] splitColorChannels(int color) {
        return new float[] {
            ((color >> 16) & 0xFF) / 255.0f,
            ((color >> 8) & 0xFF) / 255.0f,
            (color & 0xFF) / 255.0f,
            ((color >> 24) & 0xFF) / 255.0f
        };
    }

    /**
     * Runs once: after the first call, arcInitialized makes later calls return at once, keeping
     * the first scanParams. The shader is reset to time 0, its vertical offset is set to the full
     * base height, and it is given the base size as its resolution.
     */
    public final void initArcScan() {
        EffectShader glowAnimator = this.arcEffect;
        if (this.arcInitialized) {
            return;
        }
        this.arcInitialized = true;
        float height = this.baseHeight;
        if (glowAnimator != null) {
            glowAnimator.setTime(0.0f);
            ShaderFactory.setOffsetY(glowAnimator, 1.0f * height);
            int width = this.baseWidth;
            int baseH = this.baseHeight;
            ShaderUtils.setResolution(glowAnimator, width, baseH);
            ShaderFactory.setAlpha(glowAnimator, 1.0f);
        }
        // Random x positions spread left to right. With baseWidth 1000, point 0 falls in 100..200
        // (the factor min(1, r + 0.5) lies in 0.5..1), point 1 in 250..500, point 2 anywhere in
        // 0..1000, point 3 in 540..900 and point 4 in 600..1000.
        float range0 = this.baseWidth * 0.2f;
        float pointX0 = Math.min(1.0f, ((float) Math.random()) + 0.5f) * range0;
        float range1 = this.baseWidth * 0.5f;
        float pointX1 = Math.min(1.0f, ((float) Math.random()) + 0.5f) * range1;
        float pointX2 = this.baseWidth * ((float) Math.random());
        float range3 = this.baseWidth * 0.9f;
        float pointX3 = Math.min(1.0f, ((float) Math.random()) + 0.6f) * range3;
        float range4 = this.baseWidth * 1.0f;
        float pointX4 = Math.min(1.0f, ((float) Math.random()) + 0.6f) * range4;
        float[][] params = new float[3][];
        params[0] = new float[]{pointX0, pointX1, pointX2, pointX3, pointX4};
        // With baseHeight 1000 the y offsets are {-20, -50, -20, 20, 0}; only the fourth is
        // positive because it uses height instead of negHeight.
        float negHeight = -this.baseHeight;
        float smallOffset = negHeight * 0.02f;
        params[1] = new float[]{smallOffset, negHeight * 0.05f, smallOffset, height * 0.02f, negHeight * 0.0f};
        // Weights fall from 0.3 of the width to zero at the last point, e.g. {300, 200, 200, 50,
        // 0} for width 1000.
        float weight = this.baseWidth * 0.2f;
        params[2] =
                new float[] {
                    this.baseWidth * 0.3f,
                    weight,
                    weight,
                    this.baseWidth * 0.05f,
                    this.baseWidth * 0.0f
                };
        this.scanParams = params;
    }

    /**
     * Moves the arc as process goes from 0 to 1: the vertical offset runs from baseHeight down to
     * 0, e.g. 750 at process 0.25 with height 1000. Needs scanParams from initArcScan whenever
     * arcEffect is non-null.
     */
    public final void updateArcScan(float process) {
        EffectShader glowAnimator = this.arcEffect;
        if (glowAnimator != null) {
            ShaderFactory.setOffsetY(glowAnimator, (1.0f - process) * this.baseHeight);
            float[][] params = this.scanParams;
            float[] offsets = params[1];
            // Only the second point's y offset tracks progress; the other entries keep their
            // initArcScan values, and all three rows are sent to the shader again on each call.
            offsets[1] = CommonUtils.scaleDiff(process, 0.5f, 1.0f, -this.baseHeight * 0.05f);
            float[] positions = params[0];
            ShaderFactory.setPointsX(glowAnimator, positions);
            ShaderFactory.setPointsY(glowAnimator, offsets);
            float[] weights = this.scanParams[2];
            ShaderFactory.setPointsWeight(glowAnimator, weights);
        }
    }
}

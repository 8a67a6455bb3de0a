/*
 * Builds a keyboard surface light from up to three optional layers chosen by constructor flags.
 * These are scan particles with an animation under key 4003, input-box particles with an animation
 * under key 4001, and a DST_IN gradient mask. onDraw wraps the base draw in a layer only when the
 * mask exists, so the mask cuts this effect's output alone. onSizeChanged sizes the mask node and
 * shader, sets the shader's colours, spread, position and the mode-dependent start, end and
 * intensity, and then places the scan emitter from the new width. mode is fixed at 1000 and
 * expanded at true, so only the mode 1000 branch runs.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.AppEnvironmentUtils;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation2.AnimationItem;

import app.lighting.KeyboardEffectCallback;

import curve.ControlPointBuilder;

import id.EffectShader;

import com.vivo.systemlighteffect.node.BlurNode;
import com.vivo.systemlighteffect.node.EffectConfig;
import com.vivo.systemlighteffect.node.EffectNode;
import com.vivo.systemlighteffect.node.ParticleEmitter;

import com.vivo.systemlighteffect.shader.GlowAnimatorSetter;
import glow.GlowAnimatorUtils;

import app.display.DisplayHdrUtils;

public class KeyboardSurfaceLightEffect extends BaseSurfaceLightEffect {
    public Paint maskPaint;
    public EffectShader maskShader;
    public EffectConfig maskNode;
    public ParticleEmitter inputParticles;
    public ParticleEmitter scanParticles;
    public Paint inputParticlePaint;
    public Paint scanParticlePaint;
    /**
     * Set to 1000 in the constructor. onSizeChanged also has a 3000 branch with extra trail, glow
     * and mask settings.
     */
    public final int mode;
    public final boolean expanded;
    public final float borderWidth;
    /**
     * Pixel heights from density-independent values: at density 3.0 the input box is 150 px and
     * the scan band is 120 px. Field initialisers run after the super constructor and before the
     * constructor body.
     */
    public final float inputBoxHeight = 50.0f * this.context.getResources().getDisplayMetrics().density;
    public final float scanHeight = 40.0f * this.context.getResources().getDisplayMetrics().density;
    /**
     * Filled with {1, 0, 0, 0} on the first resize only if still null, then passed to the shader
     * on every resize.
     */
    public float[] surfaceColors;
    public float lastWidth;
    public float lastHeight;
    public long elapsedTime = 0;

    public KeyboardSurfaceLightEffect(Context context, boolean isNeedSurfaceGradient, boolean isNeedScanParticle, boolean isNeedInputBoxParticle) {
        super(context, 205, 1.0f);
        new ControlPointBuilder().setPoint(0.3f, 1.0f);
        new ControlPointBuilder().setPoint(1.0f, 1.0f);
        this.mode = 1000;
        this.expanded = true;
        // The border width reuses the scan height, so at density 3.0 both are 120 px.
        this.borderWidth = this.scanHeight;
        // Both items are always built, but each is registered only under its flag. The input-box
        // item spans up to Integer.MAX_VALUE, and the scan item takes the values 350 and 3000.
        AnimationItem animationItem = new AnimationItem(0, Integer.MAX_VALUE, new KeyboardEffectCallback(this, 0));
        AnimationItem animationItem2 = new AnimationItem(350, 3000, new KeyboardEffectCallback(this, 1), new KeyboardEffectCallback(this, 2));
        AppEnvironmentUtils.i("KeyboardSurfaceLightEffect", "[KeyboardSurfaceLightEffect]  isNeedSurfaceGradient=" + isNeedSurfaceGradient + ", isNeedScanParticle:" + isNeedScanParticle + ", isNeedInputBoxParticle:" + isNeedInputBoxParticle);
        initBlurNode();
        BlurNode blurNodeSetHdr = this.blurNode;
        // HDR ratio 1.6 is applied only when initBlurNode produced a blur node; otherwise only a
        // message call is made.
        if (blurNodeSetHdr != null) {
            blurNodeSetHdr.setHdrRatio(1.6f);
            AppEnvironmentUtils.i("BaseSurfaceLightEffect", "setHdr:1.6");
        } else {
            AppEnvironmentUtils.O("BaseSurfaceLightEffect", "setHdr but mBlurNode is null");
        }
        if (isNeedScanParticle) {
            AppEnvironmentUtils.i("KeyboardSurfaceLightEffect", "addScanParticleEmitter");
            // Scan particles use a type 4 shader at full alpha, drawn with OVERLAY blending and
            // HDR ratio 3.0 on the paint.
            EffectShader shader = new EffectShader(this.context, 4);
            GlowAnimatorSetter.setShaderAlpha(shader, 1.0f);
            this.scanParticlePaint = new Paint();
            this.scanParticlePaint.setBlendMode(BlendMode.OVERLAY);

            float mHdrRatio = 3.0f;
            DisplayHdrUtils.setPaintHdrInfo(scanParticlePaint, true, mHdrRatio);
            this.scanParticlePaint.setShader(shader);
            this.scanParticles = new ParticleEmitter(this.scanParticlePaint);
            this.scanParticles.loop = false;
            this.scanParticles.emitRate = 1.0f;

            this.scanParticles.burst = false;
            this.scanParticles.particleCount = 120;

            this.scanParticles.lifetime = 2000;
            this.scanParticles.speed = 80.0f;

            this.scanParticles.emitType = 1;
            this.scanParticles.minSize = 1.0f;
            this.scanParticles.maxSize = 0.5f;

            this.scanParticles.drawOrder = 1;

            this.scanParticles.setVelocity(2.0f, 2.0f);
            // dirty is set and rebuild runs after the count, lifetime, speed, size and velocity
            // are assigned, but before the spread and the colour and alpha stops.
            ParticleEmitter m = this.scanParticles;
            m.dirty = true;
            m.rebuild();

            this.scanParticles.setSpread(0.5f, 1.0f);

            this.scanParticles.setColorStops(1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f);

            this.scanParticles.setAlphaStops(1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
            // Without this flag, scanParticles stays null, which onSizeChanged checks before
            // placing the emitter.
            addNode(this.scanParticles);
            addAnimation(4003, animationItem2);
        }
        // Input-box particles differ from the scan set: burst emission, 80 particles, lifetime
        // 500, speed 40, emit rate 2, size 2 and shader alpha 0.9.
        if (isNeedInputBoxParticle) {
            AppEnvironmentUtils.i("KeyboardSurfaceLightEffect", "addInputBoxParticleEmitter");
            EffectShader shader2 = new EffectShader(this.context, 4);
            GlowAnimatorSetter.setShaderAlpha(shader2, 0.9f);
            this.inputParticlePaint = new Paint();
            this.inputParticlePaint.setBlendMode(BlendMode.OVERLAY);

            float mHdrRatio = 3.0f;
            DisplayHdrUtils.setPaintHdrInfo(inputParticlePaint, true, mHdrRatio);
            this.inputParticlePaint.setShader(shader2);
            this.inputParticles = new ParticleEmitter(this.inputParticlePaint);
            this.inputParticles.loop = false;

            this.inputParticles.emitRate = 2.0f;
            this.inputParticles.burst = true;
            this.inputParticles.particleCount = 80;

            this.inputParticles.lifetime = 500;
            this.inputParticles.speed = 40.0f;

            this.inputParticles.emitType = 1;
            this.inputParticles.minSize = 2.0f;
            this.inputParticles.maxSize = 2.0f;

            this.inputParticles.drawOrder = 1;

            this.inputParticles.setVelocity(2.0f, 2.0f);
            ParticleEmitter m2 = this.inputParticles;
            m2.dirty = true;
            m2.rebuild();

            this.inputParticles.setSpread(0.5f, 1.0f);

            this.inputParticles.setColorStops(0.3f, 0.3f, 0.3f, 1.0f, 0.7f, 0.7f, 0.7f, 0.0f);
            this.inputParticles.setAlphaStops(0.3f, 0.3f, 0.3f, 0.0f, 0.7f, 0.7f, 0.7f);
            addNode(this.inputParticles);
            addAnimation(4001, animationItem);
        }
        // Without this flag, maskPaint, maskShader and maskNode stay null. That skips the layer in
        // onDraw and all shader setup in onSizeChanged. When present, the mask node is added after
        // any particle nodes.
        if (isNeedSurfaceGradient) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.maskPaint = paint;
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            EffectShader glowAnimator = new EffectShader(context, 3);
            this.maskShader = glowAnimator;
            paint.setShader(glowAnimator);
            EffectConfig sizeNode = new EffectConfig(paint);
            this.maskNode = sizeNode;
            addNode(sizeNode);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        EffectNode pNode = this.maskNode;
        if (pNode != null) {
            // The layer bounds come from the mask node's size set in onSizeChanged. The same null
            // check guards restore, so saves and restores stay paired.
            canvas.saveLayer(0.0f, 0.0f, pNode.width, pNode.height, null);
        }
        super.onDraw(canvas);
        if (this.maskNode != null) {
            canvas.restore();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        EffectShader glowAnimator = this.maskShader;
        super.onSizeChanged(w, h, oldw, oldh);
        AppEnvironmentUtils.i("KeyboardSurfaceLightEffect", "[onSizeChanged] w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh + ", Padding: [0, 0, 0, 0], mIsExpandKeyboardView:" + this.expanded);
        float fMWidth = w;
        this.lastWidth = fMWidth;
        float fMHeight = h;
        this.lastHeight = fMHeight;
        EffectConfig pNode = this.maskNode;
        if (pNode != null) {
            pNode.width = fMWidth;
            pNode.height = fMHeight;
            pNode.contentOffsetX = 0.0f;
            pNode.contentOffsetY = 0.0f;
        }
        if (glowAnimator != null) {
            glowAnimator.setSize(fMWidth, fMHeight);
            // Colours default only when unset, so an array stored earlier survives later resizes.
            if (this.surfaceColors == null) {
                this.surfaceColors = new float[]{1.0f, 0.0f, 0.0f, 0.0f};
            }
            float[] fArrGetShaderCircleColors = this.surfaceColors;
            GlowAnimatorSetter.setShaderColors(glowAnimator, fArrGetShaderCircleColors);
            float borderWidth = this.borderWidth;
            // Spread takes the border width and position takes the input-box height, both in
            // pixels fixed by density.
            GlowAnimatorSetter.setShaderSpread(glowAnimator, borderWidth);

            float inputBoxHeight = this.inputBoxHeight;
            GlowAnimatorSetter.setShaderPosition(glowAnimator, inputBoxHeight);
            int mode = this.mode;
            // The 3000 branch sets shader mode 1. When expanded, it applies trail, glow and mask
            // through helpers chosen by shader type, then sets length, falloff and fade. Otherwise
            // it sets intensity 0.78 and the same start and end range as mode 1000.
            if (mode == 3000) {
                switch (glowAnimator.type) {
                    case 3:
                        GlowAnimatorSetter.setShaderMode(glowAnimator, 1);
                        break;

                    default:
                        GlowAnimatorSetter.setShaderMode(glowAnimator, 1);
                        break;
                }
                if (this.expanded) {
                    switch (glowAnimator.type) {
                        case 3:
                            GlowAnimatorSetter.applyTrail(glowAnimator);
                            GlowAnimatorSetter.applyGlow(glowAnimator);
                            GlowAnimatorSetter.applyMask(glowAnimator);
                            break;

                        default:
                            GlowAnimatorUtils.applyTrail(glowAnimator);
                            GlowAnimatorUtils.applyGlow(glowAnimator);
                            GlowAnimatorUtils.applyMask(glowAnimator);
                            break;
                    }
                    float height = this.lastHeight;
                    // Falloff is border width plus input-box height, for example 120 + 150 = 270
                    // at density 3.0.
                    float falloff = borderWidth + inputBoxHeight;

                    GlowAnimatorSetter.applyShaderPreset(glowAnimator);

                    GlowAnimatorSetter.setShaderLength(glowAnimator, borderWidth);

                    GlowAnimatorSetter.setShaderFalloff(glowAnimator, falloff);

                    // Fade sits 60% of the way from the falloff to the full height. With falloff
                    // 270 and height 1000 it is 270 + 0.6 * 730 = 708.
                    GlowAnimatorSetter.setShaderFade(glowAnimator, falloff + (0.6f * (height - falloff)));
                } else {
                    GlowAnimatorSetter.setShaderIntensity(glowAnimator, 0.78f);

                    GlowAnimatorSetter.clearShaderOffset(glowAnimator);

                    GlowAnimatorSetter.setShaderStart(glowAnimator, borderWidth);

                    GlowAnimatorSetter.setShaderEnd(glowAnimator, borderWidth + inputBoxHeight);
                }
            } else if (mode == 1000) {
                // Mode 1000 uses shader mode 0 and intensity 1.0 whatever the shader type or
                // expanded state.
                switch (glowAnimator.type) {
                    case 3:
                        GlowAnimatorSetter.setShaderMode(glowAnimator, 0);
                        break;

                    default:
                        GlowAnimatorSetter.setShaderMode(glowAnimator, 0);
                        break;
                }
                if (this.expanded) {
                    GlowAnimatorSetter.setShaderIntensity(glowAnimator, 1.0f);
                } else {
                    GlowAnimatorSetter.setShaderIntensity(glowAnimator, 1.0f);
                }

                GlowAnimatorSetter.clearShaderOffset(glowAnimator);

                GlowAnimatorSetter.setShaderStart(glowAnimator, borderWidth);

                // The mask range runs from the border width to border plus input box: 120 to 270
                // at density 3.0.
                GlowAnimatorSetter.setShaderEnd(glowAnimator, borderWidth + inputBoxHeight);
            }
        }
        // Emitter placement runs even without a mask shader, using the width stored above.
        float width = this.lastWidth;
        ParticleEmitter pNode3 = this.scanParticles;
        if (pNode3 != null) {
            pNode3.emitterX = width;
            // The emitter's X is the full width and its Y a fixed 300. The node offset is half the
            // width across and 150 plus the scan height down: at width 1080 and density 3.0,
            // offsets 540 and 270.
            pNode3.emitterY = 300.0f;
            float offsetY = 150.0f + this.scanHeight;
            pNode3.offsetX = width / 2.0f;
            pNode3.offsetY = offsetY;
        }
    }
}

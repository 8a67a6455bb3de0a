/*
 * Masks the base surface light with a bubble shader. A DST_IN paint keeps only those parts of the
 * content already drawn in the layer where the shader has alpha. onDraw wraps the base draw in a
 * layer sized to the bubble node, so the mask applies to this effect's pixels alone. onSizeChanged
 * resizes the node and shader, sets the shader length to three quarters of the height, and resets
 * the shader before setting its ratio to 0.4. Blur and surface nodes are initialised before the
 * mask node is added.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import com.vivo.systemlighteffect.node.EffectConfig;
import com.vivo.systemlighteffect.node.EffectNode;

import id.EffectShader;
import com.vivo.systemlighteffect.shader.GlowAnimatorSetter;

public class BubbleSurfaceLightEffect extends BaseSurfaceLightEffect {

    public final Paint bubblePaint;
    public final EffectShader bubbleShader;
    public final EffectConfig bubbleNode;

    /**
     * Fraction of the height used as the shader length: a height of 800 gives 600.
     */
    public final float edgeScale = 0.75f;
    public float lastHeight;
    /**
     * Ratio passed to the shader after each reset on resize.
     */
    public final float fadeAmount = 0.4f;

    public BubbleSurfaceLightEffect(Context context) {
        super(context, 101, 1.0f);
        initBlurNode();
        initSurfaceNode();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bubblePaint = paint;
        paint.setStyle(Paint.Style.FILL);
        // DST_IN multiplies what is already in the layer by this paint's alpha, so the paint masks
        // only pixels drawn before it within the layer.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        EffectShader glowAnimator = new EffectShader(context, 1);
        this.bubbleShader = glowAnimator;
        paint.setShader(glowAnimator);
        EffectConfig sizeNode = new EffectConfig(paint);
        this.bubbleNode = sizeNode;
        addNode(sizeNode);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        EffectNode mMeshNode = this.bubbleNode;
        if (mMeshNode != null) {
            // saveLayer gives the DST_IN mask its own offscreen buffer, so it cuts only this
            // effect's output and not what lies beneath on the canvas. restore is guarded by the
            // same null check, so saves and restores stay paired.
            canvas.saveLayer(0.0f, 0.0f, mMeshNode.width, mMeshNode.height, null);
        }
        super.onDraw(canvas);
        if (this.bubbleNode != null) {
            canvas.restore();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        float fWidth = (float) w;
        float mSizeScale = (float) h;
        this.lastHeight = mSizeScale;
        EffectConfig pNode = this.bubbleNode;
        if (pNode != null) {
            pNode.width = fWidth;
            pNode.height = mSizeScale;
            pNode.contentOffsetX = 0;
            pNode.contentOffsetY = 0;
        }
        EffectShader pElapsed = this.bubbleShader;
        if (pElapsed != null) {
            pElapsed.setSize(fWidth, mSizeScale);
            EffectShader shaderUtil = this.bubbleShader;
            float f = this.lastHeight;
            GlowAnimatorSetter.setShaderLength(shaderUtil, f * edgeScale);
            // Both branches reset the shader and set the same ratio, so the shader type does not
            // change the outcome.
            switch (bubbleShader.type) {
                case 1:
                    EffectShader shaderUtil2 = bubbleShader;
                    float f5 = fadeAmount;

                    GlowAnimatorSetter.resetShader(shaderUtil2);
                    GlowAnimatorSetter.setShaderRatio(shaderUtil2, f5);
                    break;

                default:
                    EffectShader shaderUtil3 = bubbleShader;
                    float f6 = fadeAmount;

                    GlowAnimatorSetter.resetShader(shaderUtil3);
                    GlowAnimatorSetter.setShaderRatio(shaderUtil3, f6);
                    break;
            }
        }
    }
}

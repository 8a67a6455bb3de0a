/*
 * Masks the base surface light with a full-surface gradient shader through a DST_IN paint drawn
 * inside its own layer. onDrawContent wraps the base content in a layer bounded by the mask node,
 * so the mask cuts only this effect's output. On resize, the node and shader take the new size and
 * the shader mode is set to 0. The shader is then reset with ratio 0.4, and its start and end are
 * placed at 32% and 100% of the height.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.AppEnvironmentUtils;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import com.vivo.systemlighteffect.node.EffectConfig;
import com.vivo.systemlighteffect.node.EffectNode;

import id.EffectShader;
import com.vivo.systemlighteffect.shader.GlowAnimatorSetter;

public class GlobalSurfaceMaskLightEffect extends BaseSurfaceLightEffect {

    public final Paint maskPaint;
    public final EffectShader maskShader;
    public final EffectConfig maskNode;
    public float lastHeight;

    public GlobalSurfaceMaskLightEffect(Context context) {
        super(context, 101, 1.0f);
        initBlurNode();
        initSurfaceNode();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maskPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        EffectShader glowAnimator = new EffectShader(context, 5);
        this.maskShader = glowAnimator;
        paint.setShader(glowAnimator);
        EffectConfig sNode = new EffectConfig(paint);
        this.maskNode = sNode;
        addNode(sNode);
    }

    @Override
    public final void onDrawContent(Canvas canvas) {
        EffectNode pNode = this.maskNode;
        if (pNode != null) {
            // The layer bounds come from the node size set in onSizeChanged. restore uses the same
            // null check, so saves and restores stay paired.
            canvas.saveLayer(0.0f, 0.0f, pNode.width, pNode.height, null);
        }
        super.onDrawContent(canvas);
        if (this.maskNode != null) {
            canvas.restore();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        AppEnvironmentUtils.i("GlobalSurfaceMaskLightEffect", "[onSizeChanged] w:" + w + ", h:" + h + ", " + "oldw:" + oldw + ", oldh:" + oldh + ", Padding: [0, 0, 0, 0]");
        float fMWidth = (float) w;
        float fMHeight = (float) h;
        // Stored so the start and end below are derived from the latest height.
        this.lastHeight = fMHeight;
        EffectConfig pNode = this.maskNode;
        if (pNode != null) {
            pNode.width = fMWidth;
            pNode.height = fMHeight;
            pNode.contentOffsetX = 0.0f;
            pNode.contentOffsetY = 0.0f;
        }
        EffectShader pElapsed = this.maskShader;
        if (pElapsed != null) {
            pElapsed.setSize(fMWidth, fMHeight);
            // Both switches pick the same values for every type: mode 0, then a reset followed by
            // ratio 0.4.
            switch (maskShader.type) {
                case 3:
                    GlowAnimatorSetter.setShaderMode(maskShader, 0);
                    break;

                default:
                    GlowAnimatorSetter.setShaderMode(maskShader, 0);
                    break;
            }
            switch (maskShader.type) {
                case 1:
                    EffectShader shaderUtil5 = maskShader;
                    float f = 0.4f;

                    GlowAnimatorSetter.resetShader(shaderUtil5);
                    GlowAnimatorSetter.setShaderRatio(shaderUtil5, f);
                    break;

                default:
                    EffectShader shaderUtil6 = maskShader;
                    float f2 = 0.4f;

                    GlowAnimatorSetter.resetShader(shaderUtil6);
                    GlowAnimatorSetter.setShaderRatio(shaderUtil6, f2);
                    break;
            }
            EffectShader shaderUtil7 = this.maskShader;
            float height = this.lastHeight;
            // Start is 32% of the height and the end adds the other 68%, so the end lands at the
            // full height. A height of 1000 gives a range of 320 to 1000.
            float start = height * 0.32f;

            GlowAnimatorSetter.setShaderStart(shaderUtil7, start);

            GlowAnimatorSetter.setShaderEnd(shaderUtil7, start + (0.68f * height));
        }
    }
}

package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;
import com.vivo.systemlighteffect.node.EffectNode;

import id.EffectShader;

/**
 * Stand-in for the light-effect SDK's full flow outer glow (absent from this tree; its renderer is
 * not rebuilt): one glow layer (the flow shader) on a node over the effect's bounds, whose alpha
 * is alphaProgress scaled by baseAlpha / 255 (effect.FullFlowOuterGrowCallback fades it).
 */
public class FullFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect {
    public float alphaProgress;
    public int baseAlpha = 255;
    public final EffectShader glowLayer;
    public final EffectNode glowNode;

    public FullFlowOuterGrowEffect(Context context, int effectId) {
        super(context, effectId, 1f, 0f);
        glowLayer = new EffectShader(context, 0);
        glowLayer.setAlpha(alphaProgress);
        Paint paint = new Paint();
        paint.setShader(glowLayer);
        glowNode = new EffectNode(paint);
        addNode(glowNode);
        setupColorPlate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        glowNode.setSize(w, h);
    }

    /** Asks the host view to redraw. */
    public void invalidate() {
        refreshNodes();
    }
}

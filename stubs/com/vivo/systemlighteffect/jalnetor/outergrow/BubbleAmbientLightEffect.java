package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.Paint;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.node.EffectNode;

import id.EffectShader;

/**
 * Stand-in for the light-effect SDK's bubble ambient light (absent from this tree; its renderer is
 * not rebuilt): an ambient light with one bubble layer (the bubble shader, type 3) on a node over
 * the effect's bounds, whose alpha follows alphaProgress (effect.BubbleEffectCallback fades it).
 */
public class BubbleAmbientLightEffect extends AmbientLightEffect {
    public float alphaProgress;
    public final EffectShader bubbleLayer;
    public final EffectNode bubbleNode;

    public BubbleAmbientLightEffect(Context context) {
        super(context);
        bubbleLayer = new EffectShader(context, 3);
        bubbleLayer.setAlpha(alphaProgress);
        Paint paint = new Paint();
        paint.setShader(bubbleLayer);
        bubbleNode = new EffectNode(paint);
        addNode(bubbleNode);
    }

    /** Lays the bubble layer over the effect's bounds again and redraws. */
    public void refreshLayers() {
        bubbleNode.setSize(getWidth(), getHeight());
        invalidate();
    }
}

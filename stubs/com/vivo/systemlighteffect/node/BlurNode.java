package com.vivo.systemlighteffect.node;

import android.graphics.Paint;

import com.vivo.systemlighteffect.blur.BlurRenderer;

/**
 * Stand-in for the light-effect SDK's blur node (absent from this tree; its renderer is not
 * rebuilt): a node with a blur kernel (radius) and an HDR ratio for its paint.
 */
public class BlurNode extends EffectNode {
    public final BlurRenderer kernel = new BlurRenderer(1f);
    public float hdrRatio = 1f;

    public BlurNode(Paint paint) {
        super(paint);
    }

    public BlurNode() {
        super();
    }

    public void setHdrRatio(float hdrRatio) {
        this.hdrRatio = hdrRatio;
    }
}

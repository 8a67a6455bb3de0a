package com.vivo.systemlighteffect.node;

import android.graphics.Paint;

/**
 * Stand-in for the light-effect SDK's surface (glow) node (absent from this tree): a plain
 * EffectNode.
 */
public class SurfaceNode extends EffectNode {
    public SurfaceNode(Paint paint) {
        super(paint);
    }

    public SurfaceNode() {
        super();
    }
}

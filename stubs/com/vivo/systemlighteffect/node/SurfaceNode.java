package com.vivo.systemlighteffect.node;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Stand-in for the light-effect SDK's surface (glow) node (absent from this tree): an EffectNode
 * that fills its gradient path with its paint when one is set, else its bounds.
 */
public class SurfaceNode extends EffectNode {
    /** The path the node's gradient fills, or null for the node's bounds. */
    public Path path;

    public SurfaceNode(Paint paint) {
        super(paint);
    }

    public SurfaceNode() {
        super();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (path != null) {
            canvas.drawPath(path, paint);
        } else {
            super.onDraw(canvas);
        }
    }
}

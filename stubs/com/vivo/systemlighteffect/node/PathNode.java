package com.vivo.systemlighteffect.node;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Stand-in for the light-effect SDK's path node (absent from this tree): a node that draws its path
 * with its paint (nothing until a path is set).
 */
public class PathNode extends EffectNode {
    public Path path;

    public PathNode(Paint paint) {
        super(paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }
}

package com.vivo.systemlighteffect.node;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for the light-effect SDK's round light node (absent from this tree; its renderer is not
 * rebuilt): a circle of the set radius centred on the node's position, drawn with its paint.
 */
public class LinearLight extends EffectNode {
    public float radius;

    public LinearLight(Paint paint) {
        super(paint);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (radius > 0f) {
            canvas.drawCircle(0f, 0f, radius, paint);
        }
    }
}

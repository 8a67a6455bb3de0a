package com.vivo.systemlighteffect.node;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for the light-effect SDK's shape light node (absent from this tree; its renderer is not
 * rebuilt): a round rect of the node's size and corner radii, drawn with the paint handed in,
 * stroked or filled as strokeMode says (the panel effects' arc node, the border effect's lights).
 */
public class EffectConfig extends EffectNode {
    public float radiusX;
    public float radiusY;
    public boolean strokeMode = true;

    public EffectConfig(Paint paint) {
        super(paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (width <= 0f || height <= 0f) {
            return;
        }
        paint.setStyle(strokeMode ? Paint.Style.STROKE : Paint.Style.FILL);
        canvas.drawRoundRect(0f, 0f, width, height, radiusX, radiusY, paint);
    }
}

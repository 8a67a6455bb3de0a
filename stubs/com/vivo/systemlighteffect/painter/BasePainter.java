package com.vivo.systemlighteffect.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for the light-effect SDK's painter base (absent from this tree; its renderer is not
 * rebuilt): holds the paint and the current touch point that SmearView feeds it.
 */
public class BasePainter {
    public final Paint paint;
    public float pointX;
    public float pointY;

    public BasePainter(Paint paint) {
        this.paint = paint;
    }

    public void draw(Canvas canvas) {
    }
}

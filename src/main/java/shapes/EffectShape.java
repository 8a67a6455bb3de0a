package shapes;

import android.graphics.Paint;

/**
 * Shape of an ambient light effect node: the paint it is drawn with, its centre and whether it
 * still shows. The node picks the shape by its mode (circle, ring or rounded rectangle).
 */
public abstract class EffectShape {
    public final Paint paint;
    public float centerX;
    public float centerY;
    public boolean active = true;

    public EffectShape(Paint paint) {
        this.paint = paint;
    }

    public void setPosition(float x, float y) {
        this.centerX = x;
        this.centerY = y;
    }

    /** The size of the area the shape fills. */
    public abstract void setSize(float width, float height);
}

package shapes;

import android.graphics.Paint;

/**
 * Ring of an ambient light effect (node mode 4): its radius and the size of the area it lies in.
 */
public final class RingShape extends EffectShape {
    public float radius;
    public float width;
    public float height;

    public RingShape(Paint paint) {
        super(paint);
    }

    @Override
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}

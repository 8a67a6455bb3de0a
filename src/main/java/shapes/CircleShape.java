package shapes;

import android.graphics.Paint;

/**
 * Circle of an ambient light effect (node mode 1).
 */
public final class CircleShape extends EffectShape {
    public float radius;

    public CircleShape(Paint paint) {
        super(paint);
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    /** The circle fits the area: half its shorter side. */
    @Override
    public void setSize(float width, float height) {
        this.radius = Math.min(width, height) / 2f;
    }
}

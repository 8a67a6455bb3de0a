package physics;

import com.vivo.oricollision.box2d.CircleShape;
import com.vivo.oricollision.box2d.Shape;

/**
 * A circle fixture of a physics body file: its radius in pixels and the shape a body builder
 * resizes and hands to the fixture.
 */
public final class CircleModel {
    public final float radius;
    public final Shape shape = new CircleShape();

    public CircleModel(float radius) {
        this.radius = radius;
    }
}

package physics;

import app.polygon.Polygon;

import com.vivo.oricollision.box2d.PolygonShape;

/**
 * A convex polygon fixture of a physics body file: its points in pixels and the shape a body
 * builder fills with the points in world units.
 */
public final class PolygonModel {
    public final Polygon polygon;
    public final PolygonShape shape = new PolygonShape();

    public PolygonModel(float[] points) {
        this.polygon = new Polygon(points);
    }
}

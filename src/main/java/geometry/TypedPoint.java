package geometry;

/**
 * A point with a kind tag. app.shape.ShapePathBuilder keeps one (kind 6, at the origin) as the
 * emitter point of a particle transform.
 */
public final class TypedPoint {
    public final int type;
    public float x;
    public float y;

    public TypedPoint(int type, float x, float y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }
}

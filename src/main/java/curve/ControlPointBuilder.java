package curve;

/**
 * A control point (x, y) of an easing curve: setPoint sets both and returns the builder
 * (KeyboardSurfaceLightEffect makes the points of its two animation curves with it).
 */
public final class ControlPointBuilder {
    public float x;
    public float y;

    public ControlPointBuilder setPoint(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}

package app.shape;

/** A recorded line of a ShapePathBuilder together with the pen position it starts from. */
public final class LineOperation {
    public final PathLine line;
    public final float startX;
    public final float startY;

    public LineOperation(PathLine line, float startX, float startY) {
        this.line = line;
        this.startX = startX;
        this.startY = startY;
    }

    /** Heading of the line in degrees: 0 points along +x, 90 along +y. */
    public float getAngle() {
        return (float) Math.toDegrees(Math.atan2(line.y - startY, line.x - startX));
    }
}

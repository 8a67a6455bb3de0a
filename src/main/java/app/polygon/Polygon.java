/*
 * Stores a polygon as flat x/y pairs, keeping the caller's array; fewer than six values (three
 * points) are rejected.
 */
package app.polygon;

public final class Polygon {

    public float[] transformedPoints;

    // Flat x/y coordinate pairs
    public final float[] points;

    public Polygon(float[] points) {
        if (points.length < 6) {
            throw new IllegalArgumentException("polygons must contain at least 3 points.");
        }
        this.points = points;
    }
}

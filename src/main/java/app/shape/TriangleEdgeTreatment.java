/*
 * Draws a V-shaped notch whose apex is at center, using the radius fixed at construction rather
 * than the size argument. For a radius of 10, both offsets are about 7.071. The apex y is about
 * -4.142 and the two side points sit at y of about 2.929.
 */
package app.shape;

public final class TriangleEdgeTreatment extends NewsDataManager {

    public final float radius;

    public TriangleEdgeTreatment(float size) {
        super(0);
        this.radius = size - 0.001f;
    }
    @Override
    public final void drawEdge(final float length, final float center, final float size, final ShapePathBuilder shapePath) {
        final double r = this.radius;
        final float offsetX = (float) (Math.sqrt(2.0) * r / 2.0);
        final float offsetY = (float) Math.sqrt(Math.pow(r, 2.0) - Math.pow(offsetX, 2.0));
        shapePath.moveTo(center - offsetX, (float) -(Math.sqrt(2.0) * r - r) + offsetY);
        shapePath.lineTo(center, (float) -(Math.sqrt(2.0) * r - r));
        shapePath.lineTo(center + offsetX, (float) -(Math.sqrt(2.0) * r - r) + offsetY);
    }
}

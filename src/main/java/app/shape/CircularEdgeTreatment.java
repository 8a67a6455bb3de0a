/*
 * Resets the path builder at (0, interpolation·length) with angles 180 and 90, then draws a line
 * to (interpolation·length, 0), since sin 90° is 1 and sin 0° is 0.
 */
package app.shape;

public final class CircularEdgeTreatment extends NewsDataManager {

    @Override
    public final void drawEdge(
            float length, float center,
            float interpolation, ShapePathBuilder shapePath) {
        float remainingDegrees = 180 - 90;
        shapePath.reset(0, interpolation * length, 180, remainingDegrees);
        double centerX = Math.sin(Math.toRadians(90)) * interpolation * length;
        double centerY = Math.sin(Math.toRadians(0)) * interpolation * length;
        shapePath.lineTo((float) centerX, (float) centerY);
        return;
    }
}

/*
 * Eases time along a cubic Bézier from (0,0) to (1,1) with control points (startX,startY) and
 * (endX,1). getInterpolation scans 4096 steps of t for the first whose x reaches the input, then
 * returns that t's y. index keeps the step it found, so rising inputs resume from there.
 */
package interpolator;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public final class BezierInterpolator implements Interpolator {
    public int index = 0;

    public final PointF startPoint;
    public final PointF endPoint;

    public BezierInterpolator(float startX, float startY, float endX) {
        this.startPoint = new PointF();
        this.startPoint.x = startX;
        this.startPoint.y = startY;

        this.endPoint = new PointF();
        this.endPoint.x = endX;
        this.endPoint.y = 1.0f;
    }

    public static double bezier(double t, double start, double end) {
        double tr = 1.0 - t;
        return tr * 3.0 * (t * t) * end + tr * tr * 3.0 * t * start + (t * t) * t;
    }

    @Override
    public float getInterpolation(float input) {
        // Input 0 resets the cursor, as does input 1 below, so a new run scans from step 0.
        if (input == 0) {
            index = 0;
        }
        int limit = 1 << 12;
        double t = input;
        for (int i = index; i < limit; i++) {
            t = i / (double) limit;
            double cal = bezier(t, startPoint.x, endPoint.x);
            if (cal >= input) {
                index = i;
                break;
            }
        }

        double value = bezier(t, startPoint.y, endPoint.y);
        if (input == 1) {
            index = 0;
            value = 1;
        }
        return (float) value;
    }
}

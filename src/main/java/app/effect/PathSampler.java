/*
 * Turns an android.graphics.Path into point lists by walking each contour with PathMeasure in
 * 10-unit steps and dropping the inner points of runs that share a tangent. The result holds one
 * Float array per contour, with x and y alternating.
 */
package app.effect;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;

public abstract class PathSampler {
    // Rotation angle in radians (25 degrees)
    private static final double ROTATION_ANGLE = 0.4363323129985824; // 25 * (Math.PI / 180)

    public static final int DEFAULT_VALUE = 0;

    static {
        Math.cos(ROTATION_ANGLE);
        Math.sin(ROTATION_ANGLE);
    }

    /**
     * The first sample of a run of equal tangents is written at once. The last one is held and
     * written only when the tangent changes, and the contour's end point is added after the loop.
     * For a straight 35-unit line, the samples at 0, 10, 20 and 30 share one tangent, so the
     * output is the point at 0 plus the end point at 35.
     */
    public static ArrayList sampleContours(Path path) {
        PathMeasure measure = new PathMeasure(path, false);
        ArrayList contourList = new ArrayList();

        do {
            ArrayList pointsList = new ArrayList();
            float totalLength = measure.getLength();
            float[] pos = new float[2];
            float[] tan = new float[2];

            float currentPrevPoint = 0.0f;
            float currentLastPointX = 0.0f;
            float currentLastPointY = 0.0f;
            // hasPrev is 1 while a held point waits to be written; because the tangent starts at
            // (0,0), the first sample is written unless its own tangent is (0,0).
            int hasPrev = DEFAULT_VALUE;
            float prevX = DEFAULT_VALUE;
            float prevY = DEFAULT_VALUE;

            // Sample every 10 units; a run of points with the same tangent keeps only its last point
            while (currentPrevPoint < totalLength) {
                measure.getPosTan(currentPrevPoint, pos, tan);
                
                if (prevX == tan[0] && prevY == tan[1]) {
                    currentLastPointX = pos[0];
                    currentLastPointY = pos[1];
                    hasPrev = 1;
                } else {
                    prevX = tan[0];
                    prevY = tan[1];
                    
                    if (hasPrev != DEFAULT_VALUE) {
                        pointsList.add(currentLastPointX);
                        pointsList.add(currentLastPointY);
                        hasPrev = DEFAULT_VALUE;
                    }
                    
                    pointsList.add(pos[0]);
                    pointsList.add(pos[1]);
                }
                currentPrevPoint += 10.0f;
            }

            if (currentPrevPoint - 10.0f < totalLength) {
                measure.getPosTan(totalLength, pos, tan);
                pointsList.add(pos[0]);
                pointsList.add(pos[1]);
            }

            // The array elements are boxed Float values.
            contourList.add(pointsList.toArray(new Float[pointsList.size()]));
        } while (measure.nextContour());

        return contourList;
    }
}

/*
 * Plain holder for orientation, distance and touch-point readings. Its toString prints the arrays
 * by their contents.
 */
package com.quadedor.news.base.manager;

import androidx.annotation.Keep;
import java.util.Arrays;

@Keep
public class KNSensorManager$KxkSensorDataBean {

    public float[] orientationAngles;
    public float screenOrientation;
    public float distance;
    public float[] lastTouchDownPoint;
    public float[] lastTouchUpPoint;

    @Override
    public String toString() {
        // Arrays.toString prints each element, or "null" for an array that is not set.
        return "KxkSensorDataBean{" +
                "orientationAngles=" + Arrays.toString(orientationAngles) +
                ", screenOrientation=" + screenOrientation +
                ", distance=" + distance +
                ", lastTouchDownPoint=" + Arrays.toString(lastTouchDownPoint) +
                ", lastTouchUpPoint=" + Arrays.toString(lastTouchUpPoint) +
                '}';
    }
}

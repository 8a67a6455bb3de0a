/*
 * One trail sample holding its position, its creation time from System.currentTimeMillis used for
 * expiry, and its distance along the path.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.PointF;

public final class TrailPoint {
    public final PointF point;
    public final Long timestamp;
    public final float length;

    public TrailPoint(PointF point, Long timestamp, float length) {
        this.point = point;
        this.timestamp = timestamp;
        this.length = length;
    }
}

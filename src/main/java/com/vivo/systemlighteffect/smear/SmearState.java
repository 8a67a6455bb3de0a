/*
 * Holds trail state shared between SmearWorker, which appends TrailPoints, and the code that reads
 * the snapshot. updateSnapshot removes expired points from the head of points and copies the rest
 * into snapshot while holding snapshot's monitor. Radius, colors and fadeRange are the view's
 * config values multiplied by density. They are computed in the constructor and again by
 * refreshParams. interpolateWidth tapers dot radii for the painters.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import adbase.SmearConfig;

public final class SmearState {
    /**
     * A copy of points, cleared and refilled only while its own monitor is held.
     */
    public final ArrayList snapshot;
    /**
     * SmearWorker clears this list and refills it with the points sampled in its latest run.
     */
    public final LinkedList recentPoints;
    /**
     * SmearWorker holds this lock while it replaces smearPath and refreshes the snapshot.
     */
    public final Object lock;
    public final RectF clipBounds;
    public final RectF tempBounds;
    public final SmearView view;
    public final Path smearPath;
    public final PathMeasure pathMeasure;
    public final float density;
    /**
     * Within a run, points are appended in increasing path length and timestamp order, so the
     * oldest point is at the head.
     */
    public final LinkedList points;
    public SmearColors params;
    public int savedWidth;
    public int savedHeight;
    /**
     * Path length already sampled; SmearWorker samples only the part of the path beyond it.
     */
    public float totalLength = 0f;
    /**
     * Path length of the oldest point that was still alive at the last expiry pass.
     */
    public float lastPosition;
    public float radius;
    public float fadeRange;
    /**
     * Multiplies every dot radius, and expiry runs only while it equals exactly 1.
     */
    public float progress = 1f;
    public float widthScale = 1f;
    public float dotSize;
    public final RectF innerBounds = new RectF();
    public final RectF outerBounds = new RectF();


    public SmearState(SmearView view) {
        this.view = view;
        this.density = view.getContext().getResources().getDisplayMetrics().density;
        this.snapshot = new ArrayList();
        this.recentPoints = new LinkedList();
        this.lock = new Object();
        this.clipBounds = new RectF();
        this.tempBounds = new RectF();
        this.smearPath = new Path();
        this.pathMeasure = new PathMeasure();
        this.radius = view.getSmearParams().smearRadius * this.density;
        this.points = new LinkedList();
        SmearConfig config = view.getSmearParams();
        this.params = new SmearColors(config, this.density);
        this.fadeRange = view.getSmearParams().fadeRange * this.density;
    }

    // Drops expired points and copies the remaining ones into the snapshot.
    public final void updateSnapshot() {
        long currentTime = System.currentTimeMillis();

        if (!points.isEmpty()) {
            Iterator iterator = points.iterator();

            // When progress is not 1, no points are removed, but the snapshot is still refreshed.
            if (progress == 1f) {
                while (iterator.hasNext()) {
                    TrailPoint point = (TrailPoint) iterator.next();

                    // The first point still younger than pointLifetime ends the pass, because
                    // points appended after it are newer. With a lifetime of 500, a point aged 600
                    // is removed.
                    if (currentTime - point.timestamp < view.getSmearParams().pointLifetime) {
                        this.lastPosition = point.length;
                        break;
                    }
                    iterator.remove();
                }
            }
        }

        // The snapshot is replaced as a whole while its monitor is held, so anyone locking on it
        // sees either the old list or the new one.
        synchronized (snapshot) {
            snapshot.clear();
            snapshot.addAll(points);
        }
    }

    /**
     * Mixes linearly from minWidthRatio*standardWidth at fraction 0 to standardWidth at fraction
     * 1; with ratio 0.3, standard 10 and fraction 0.5 this gives 1.5 + 5 = 6.5.
     */
    public final float interpolateWidth(float restoredWidth, float standardWidth) {
        SmearConfig config = view.getSmearParams();
        float minRadius = config.minWidthRatio * standardWidth;
        return minRadius * (1f - restoredWidth) + standardWidth * restoredWidth;
    }

    /**
     * Recomputes the density-scaled values after the view's config changes; the points already
     * stored are kept.
     */
    public final void refreshParams() {
        this.radius = this.view.getSmearParams().smearRadius * this.density;
        SmearConfig params = this.view.getSmearParams();
        this.params = new SmearColors(params, this.density);
        this.fadeRange = this.view.getSmearParams().fadeRange * this.density;
    }
}

/*
 * A Runnable with two modes. Mode 0 samples the view's smear path and gets an outer contour from a
 * native helper found by reflection. It smooths that contour into a closed quadratic outline and
 * builds a copy offset 6 dp along the normal. It then stamps discs into the renderer's trail
 * buffer, with values rising along the path, and hands the result to the gradient shader as a
 * bitmap. Any other mode samples only the newly added stretch of the smear path into TrailPoints
 * and updates the SmearState path copy and snapshot.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RuntimeShader;
import android.graphics.Shader;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.display.ScreenUtils;

public final class SmearWorker implements Runnable {
    public final int mode;
    public final SmearView view;

    public SmearWorker(SmearView target, int action) {
        this.mode = action;
        this.view = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                SmearView org = this.view;
                Path path = org.smearPath;
                int width = org.viewWidth;
                int height = org.viewHeight;
                PathMeasure measure = new PathMeasure(path, false);
                ArrayList inputPoints = new ArrayList();
                float[] coords = new float[2];
                float length = measure.getLength();
                // Samples every 2 px along the path, including its end. Positions for which
                // getPosTan returns false are skipped.
                for (float dist = 0f; dist <= length; dist += 2f) {
                    if (measure.getPosTan(dist, coords, null)) {
                        inputPoints.add(new Point((int) coords[0], (int) coords[1]));
                    }
                }

                // Stays empty when the helper class or method is missing or returns something
                // other than a List, which leaves the outline empty.
                List results = new ArrayList();
                try {
                    // Optional native helper that extracts the outer contour of the stroke points
                    Class<?> clazz = Class.forName("com.vivo.livetextimageprocess.ImageProcessJni");
                    Method method = clazz.getMethod("getOuterContour", List.class, int.class, int.class, float.class, float.class, float.class);
                    // A null receiver means getOuterContour is invoked as a static method, with
                    // the sampled points and the view size.
                    Object obj = method.invoke(null, inputPoints, width, height, 0f, 10f, 3000f);
                    if (obj instanceof List) {
                        results = (List) obj;
                    }
                } catch (Exception e) {
                    com.bumptech.glide.AppEnvironmentUtils.k("SmearView", "getOuterContour not found", e);
                }

                com.bumptech.glide.AppEnvironmentUtils.u("SmearView", "outerPoints size:" + results.size());
                Path outline = new Path();
                // Control points are taken from every other index starting at 1, and each curve
                // ends at the midpoint between that point and the next. With 5 points, the
                // segments are p1 to mid(p1,p2), then p3 to mid(p3,p4), then a curve with p4 as
                // control back to p0, which closes the loop.
                if (results.size() >= 3) {
                    Point start = (Point) results.get(0);
                    outline.moveTo(start.x, start.y);
                    int idx = 1;
                    while (idx < results.size() - 1) {
                        Point p1 = (Point) results.get(idx);
                        Point p2 = (Point) results.get(idx + 1);
                        float midX = (p1.x + p2.x) / 2.0f;
                        float midY = (p1.y + p2.y) / 2.0f;
                        outline.quadTo(p1.x, p1.y, midX, midY);
                        idx += 2;
                    }
                    outline.quadTo(
                            ((Point) results.get(results.size() - 1)).x,
                            ((Point) results.get(results.size() - 1)).y,
                            start.x, start.y
                    );
                } else {
                    // With fewer than three contour points, the points are joined with straight
                    // lines.
                    for (Object obj : results) {
                        Point p = (Point) obj;
                        outline.lineTo(p.x, p.y);
                    }
                }

                org.outlinePath = outline;
                SmearRenderer renderer = org.outlineRenderer;
                PathMeasure outlineMeasure = new PathMeasure(outline, false);
                float[] pos = new float[2];
                float[] tan = new float[2];
                // This is the same Path object that SmearRenderer.draw measures, so it is reset
                // and rebuilt in place.
                Path offsetPath = renderer.path;
                offsetPath.reset();
                boolean first = true;
                float step = 2f;
                float offsetDistance = 6f;
                float scale = 0f;
                // Build a copy of the outline shifted along its normal
                while (scale <= outlineMeasure.getLength()) {
                    outlineMeasure.getPosTan(scale, pos, tan);
                    float nx = -tan[1];
                    float ny = tan[0];
                    float norm = (float) Math.sqrt(nx * nx + ny * ny);
                    float finalOffset = ScreenUtils.dpToPx(renderer.context, offsetDistance);
                    float fx = pos[0] + nx / norm * finalOffset;
                    float fy = pos[1] + (ny / norm) * finalOffset;
                    if (first) {
                        offsetPath.moveTo(fx, fy);
                        first = false;
                    } else {
                        offsetPath.lineTo(fx, fy);
                    }
                    scale += step;
                }

                // Once this is set, SmearRenderer.draw stops returning early.
                renderer.outlinePath = outline;
                TrailBuffer buffer = renderer.trailBuffer;
                // Clears the previous stamps; the array exists only after SmearRenderer.resize has
                // run.
                Arrays.fill((byte[]) buffer.pixelArray, (byte) 0);
                PathMeasure trailMeasure = (PathMeasure) buffer.pathMeasure;
                trailMeasure.setPath(offsetPath, false);
                float trailLength = trailMeasure.getLength();
                float[] trailPos = new float[2];
                // Stamp discs whose value grows with the distance along the path
                for (float t = 0f; t <= trailLength; t += step) {
                    // The value is t/length clamped to [0.01, 1] and multiplied by 255: 2 at the
                    // start, 127 halfway and 255 at the end. The byte cast keeps the low 8 bits,
                    // which is how ALPHA_8 stores them.
                    byte value = (byte) ((int) (Math.max(0.01f, Math.min(1f, t / trailLength)) * 255f));
                    if (trailMeasure.getPosTan(t, trailPos, null)) {
                        int cx = (int) (trailPos[0] * 1.0f);
                        int cy = (int) (trailPos[1] * 1.0f);
                        // The disc's bounding box is clamped to the bitmap. Discs stamped later
                        // overwrite earlier ones, so overlaps keep the larger value.
                        int startX = Math.max(0, (int) ((float) cx - buffer.blurRadius));
                        int endX = Math.min(buffer.bitmapWidth - 1, (int) ((float) cx + buffer.blurRadius));
                        int startY = Math.max(0, (int) ((float) cy - buffer.blurRadius));
                        int endY = Math.min(buffer.bitmapHeight - 1, (int) ((float) cy + buffer.blurRadius));
                        for (int y = startY; y <= endY; y++) {
                            for (int x = startX; x <= endX; x++) {
                                float dx = (float) x - trailPos[0];
                                float dy = (float) y - trailPos[1];
                                if (dx * dx + dy * dy <= buffer.blurRadius * buffer.blurRadius) {
                                    ((byte[]) buffer.pixelArray)[buffer.bitmapWidth * y + x] = value;
                                }
                            }
                        }
                    }
                }

                ((Bitmap) buffer.bitmap).copyPixelsFromBuffer(ByteBuffer.wrap((byte[]) buffer.pixelArray));
                // The filled array has just been copied into the bitmap, which the shader samples
                // with its edges clamped.
                RuntimeShader shader = renderer.gradientShader;
                BitmapShader bitmapShader = new BitmapShader(
                        (Bitmap) buffer.bitmap,
                        Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP
                );
                ShaderUniforms.setPathMap(shader, bitmapShader);
                break;
            }
            // Any mode other than 0 takes this incremental sampling path.
            default: {
                SmearView org = this.view;
                int state = SmearView.DEFAULT_STATE;
                System.currentTimeMillis();

                if (org.hasOnlyBgPath) break;

                SmearState smearState = org.smearPathState;
                Path path = org.smearPath;
                float res = org.smearMode;

                Path pathCopy;
                // The measure is set and the path copied while the path's monitor is held. An
                // empty path ends the run without refreshing the snapshot.
                synchronized (path) {
                    if (path.isEmpty()) {
                        break;
                    }
                    smearState.pathMeasure.setPath(path, false);
                    pathCopy = new Path(path);
                }

                float totalLength = smearState.pathMeasure.getLength();
                float currentLength = smearState.totalLength;

                // Nothing new to sample, so only expiry and the snapshot refresh run.
                if (totalLength <= currentLength) {
                    smearState.updateSnapshot();
                    break;
                }

                float[] pos = new float[2];
                smearState.recentPoints.clear();

                // Sample only the part of the path added since the last run
                float len = currentLength;
                // Sampling starts at the old length and steps by smearMode: with currentLength
                // 100, totalLength 130 and step 10, it samples at 100, 110, 120 and 130.
                while (len <= totalLength) {
                    smearState.pathMeasure.getPosTan(len, pos, null);
                    int x = (int) pos[0];
                    int y = (int) pos[1];
                    PointF point = new PointF(x, y);

                    smearState.recentPoints.add(new TrailPoint(point, System.currentTimeMillis(), len));
                    // Each list gets its own TrailPoint sharing the same PointF; the two
                    // timestamps are read separately.
                    smearState.points.add(new TrailPoint(point, System.currentTimeMillis(), len));

                    len += res;
                }

                smearState.totalLength = totalLength;
                Object lock = smearState.lock;

                // smearPath and the snapshot are updated together while the state's lock is held.
                synchronized (lock) {
                    smearState.smearPath.set(pathCopy);
                    smearState.updateSnapshot();
                }
                break;
            }
        }
    }
}

// Stand-in for the UI kit's com.torviria.core.utils.G2CornerUtil: "G2" (curvature-continuous) rounded
// corners. Each corner is one cubic curve that starts CORNER_EXTENT radii before the corner along both
// edges, so it leaves the straight edge more gently than a circular arc does.
package com.torviria.core.utils;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class G2CornerUtil {
    static final float CORNER_EXTENT = 1.28f;
    private static final float CONTROL = 0.16f;

    private G2CornerUtil() {
    }

    /** Outlines are paths from Android 11 on, so views clip to G2 corners there. */
    public static boolean isSystemG2Support() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Radii (one per corner: left-top, right-top, right-bottom, left-bottom) of a rectangle, G2 corners. */
    public static Path getG2Path(RectF rect, float lt, float rt, float rb, float lb) {
        Path path = new Path();
        float w = rect.width();
        float h = rect.height();
        float maxExtent = Math.min(w, h) / 2f;
        float a1 = Math.min(lt * CORNER_EXTENT, maxExtent);
        float a2 = Math.min(rt * CORNER_EXTENT, maxExtent);
        float a3 = Math.min(rb * CORNER_EXTENT, maxExtent);
        float a4 = Math.min(lb * CORNER_EXTENT, maxExtent);
        float l = rect.left;
        float t = rect.top;
        float r = rect.right;
        float b = rect.bottom;
        path.moveTo(l + a1, t);
        path.lineTo(r - a2, t);
        path.cubicTo(r - a2 * CONTROL, t, r, t + a2 * CONTROL, r, t + a2);
        path.lineTo(r, b - a3);
        path.cubicTo(r, b - a3 * CONTROL, r - a3 * CONTROL, b, r - a3, b);
        path.lineTo(l + a4, b);
        path.cubicTo(l + a4 * CONTROL, b, l, b - a4 * CONTROL, l, b - a4);
        path.lineTo(l, t + a1);
        path.cubicTo(l, t + a1 * CONTROL, l + a1 * CONTROL, t, l + a1, t);
        path.close();
        return path;
    }

    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, float radius,
                                           boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        return getG2Path(new RectF(left, top, right, bottom), leftTop ? radius : 0f, rightTop ? radius : 0f,
                rightBottom ? radius : 0f, leftBottom ? radius : 0f);
    }

    /** The same path written into path (a new one when path is null). */
    public static Path getG2RoundConerPath(Path path, float left, float top, float right, float bottom, float radius,
                                           boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        Path g2 = getG2RoundConerPath(left, top, right, bottom, radius, leftTop, rightTop, rightBottom, leftBottom);
        if (path == null) {
            return g2;
        }
        path.set(g2);
        return path;
    }

    /** All four corners rounded. */
    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, float radius) {
        return getG2RoundConerPath(left, top, right, bottom, radius, true, true, true, true);
    }

    public static Path getG2RoundConerPath(int width, int height, float radius) {
        return getG2RoundConerPath(0f, 0f, width, height, radius, true, true, true, true);
    }

    public static Path getSuperEllipseAllCornerG2Path(float left, float top, float right, float bottom, float radius) {
        return getG2RoundConerPath(left, top, right, bottom, radius, true, true, true, true);
    }

    /** The radii array of Path.addRoundRect (x, y per corner, clockwise from left-top) with only the chosen corners round. */
    public static float[] getRoundRectRadiiCW(float radius, boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        float a = leftTop ? radius : 0f;
        float b = rightTop ? radius : 0f;
        float c = rightBottom ? radius : 0f;
        float d = leftBottom ? radius : 0f;
        return new float[]{a, a, b, b, c, c, d, d};
    }

    /** Draws a G2 round rectangle; radii as in Path.addRoundRect (the x radius of each corner is used). */
    public static void canvasDrawG2RoundRectRadii(Canvas canvas, float left, float top, float right, float bottom, float[] radii, Paint paint) {
        if (canvas == null || paint == null) {
            return;
        }
        float[] r = radii != null && radii.length >= 8 ? radii : new float[8];
        canvas.drawPath(getG2Path(new RectF(left, top, right, bottom), r[0], r[2], r[4], r[6]), paint);
    }

    /** Sets a G2 outline; false when the platform can't take a path outline (the caller then sets its own). */
    public static boolean setOutLineG2RoundRect(Outline outline, int left, int top, int right, int bottom, float radius, View view) {
        if (outline == null || !isSystemG2Support()) {
            return false;
        }
        outline.setPath(getG2RoundConerPath(left, top, right, bottom, radius, true, true, true, true));
        return true;
    }

    public static void setViewOutLineG2RoundRect(View view, float radius) {
        setViewG2Corner(view, radius, true, true, true, true);
    }

    public static void setViewG2Corner(View view, float radius) {
        setViewG2Corner(view, radius, true, true, true, true);
    }

    /** Clips the view to G2 corners (the chosen ones), by its outline. */
    public static void setViewG2Corner(View view, final float radius, final boolean leftTop, final boolean rightTop,
                                       final boolean rightBottom, final boolean leftBottom) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                if (isSystemG2Support()) {
                    outline.setPath(getG2RoundConerPath(0f, 0f, v.getWidth(), v.getHeight(), radius,
                            leftTop, rightTop, rightBottom, leftBottom));
                } else {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            }
        });
        view.setClipToOutline(radius > 0f);
        view.invalidateOutline();
    }
}

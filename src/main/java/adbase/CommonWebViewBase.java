/*
 * Abstract base for curves defined by sample times and value rows, with a factory that builds a
 * monotone cubic, linear or constant curve. Its logging is gated by a debug flag.
 * createInterpolator assigns the caller's arrays straight into the curve's fields, so later
 * changes to those arrays show through the curve. The post methods queue work for this object on
 * the main thread.
 */
package adbase;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.ArgumentTaskDispatcher;

import curve.ConstantCurve;
import curve.LinearCurve;
import curve.MonotonicCurve;

import vivo.util.VLog;

import dispatch.ScrollRunnable;

public abstract class CommonWebViewBase {

    /**
     * Each log method writes under the tag CommonWebView as the caller's tag, ' >>> ' and the
     * message, and only while isDebugEnabled is true.
     */
    public static void logInfo(String tag, String message) {
        if (isDebugEnabled()) {
            VLog.i("CommonWebView", tag + " >>> " + message);
        }
    }

    public static void logError(String tag, String message) {
        if (isDebugEnabled()) {
            VLog.e("CommonWebView", tag + " >>> " + message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (isDebugEnabled()) {
            VLog.w("CommonWebView", tag + " >>> " + message);
        }
    }

    /**
     * Null means undecided; isDebugEnabled turns it into false on first use, and a value assigned
     * earlier is kept.
     */
    public static Boolean debugEnabled = null;

    public static boolean isDebugEnabled() {
        if (debugEnabled == null) {
            debugEnabled = false;
        }
        return debugEnabled;
    }

    public static void logDebug(String tag, String message) {
        if (isDebugEnabled()) {
            VLog.d("CommonWebView", tag + " >>> " + message);
        }
    }

    public static CommonWebViewBase createInterpolator(int interpolationType, double[] t, double[][] y) {
        // One sample cannot form a segment, so it always becomes a constant curve.
        if (t.length == 1) interpolationType = 2;
        double last_x, x;

        // 0 gives a monotone cubic, 2 a constant and any other value a linear curve; default sits
        // above case 2 in the source, but 2 still reaches its own case.
        switch (interpolationType) {
            case 0: {
                double[] x_values = t;
                double[][] y_values = y;
                MonotonicCurve spline;
                spline = new MonotonicCurve();
                int n = x_values.length;
                int dim = y_values[0].length;
                double[][] slope = new double[n - 1][dim];
                double[][] tangent = new double[n][dim];

                for (int d = 0; d < dim; d++) {
                    for (int i = 0; i < n - 1; i++) {
                        // Equal neighbouring times make dx zero and the secant slope infinite or
                        // NaN.
                        double dx = x_values[i + 1] - x_values[i];
                        slope[i][d] = (y_values[i + 1][d] - y_values[i][d]) / dx;
                        if (i == 0) {
                            tangent[i][d] = slope[i][d];
                        } else {
                            // Inner tangents average the two adjoining secants and the end
                            // tangents copy the nearest one, so secants 2 and 4 give a middle
                            // tangent of 3.
                            tangent[i][d] = (slope[i][d] + slope[i - 1][d]) * 0.5;
                        }
                    }
                    tangent[n - 1][d] = slope[n - 2][d];
                }

                // Scale down tangents that would make a segment overshoot
                for (int i = 0; i < n - 1; i++) {
                    for (int d = 0; d < dim; d++) {
                        double m = slope[i][d];
                        // A flat segment gets zero tangents at both ends so the curve stays flat
                        // between them.
                        if (m == 0) {
                            tangent[i][d] = 0.0;
                            tangent[i + 1][d] = 0.0;
                            continue;
                        }
                        double a = tangent[i][d] / m;
                        double b = tangent[i + 1][d] / m;
                        double h = Math.hypot(a, b);
                        // a and b are the end tangents as multiples of the secant; when their
                        // hypot exceeds 9 both are rescaled so it becomes 3. For a = b = 9, h ≈
                        // 12.73 and each tangent becomes about 2.12 times the secant.
                        if (h > 9.0) {
                            double scale = 3.0 / h;
                            tangent[i][d] = scale * a * slope[i][d];
                            tangent[i + 1][d] = scale * b * slope[i][d];
                        }
                    }
                }

                spline.times = x_values;
                spline.values = y_values;
                spline.tangents = tangent;
                return spline;
            }
            default:
                double[] x_values = t;
                double[][] y_values = y;
                LinearCurve linear;
                linear = new LinearCurve();
                int columns = y_values[0].length;
                linear.times = x_values;
                linear.values = y_values;
                if (columns > 2) {
                    last_x = 0.0;
                    for (int i = 0; i < x_values.length; i++) {
                        x = y_values[i][0];
                        if (i > 0) {
                            Math.hypot(x - last_x, x - last_x);
                        }
                        last_x = x;
                    }
                }
                return linear;
            case 2:
                double step_x = t[0];
                // Only the first sample is used: t[0] as the time and y[0] as the held value.
                double[] step_y = y[0];
                ConstantCurve constant;
                constant = new ConstantCurve();
                constant.time = step_x;
                constant.value = step_y;
                return constant;
        }
    }

    public void postIntCallback(int i) {
        // A new main-looper Handler is made per call, so this can be called from any thread; the
        // runnable runs later on the main thread.
        new Handler(Looper.getMainLooper()).post(new ScrollRunnable(i, 0, this));
    }

    public void postTypefaceCallback(final android.graphics.Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(new ArgumentTaskDispatcher(this, 1, typeface));
    }

    /**
     * Implemented by the curve subclasses that createInterpolator returns.
     */
    public abstract double getPosition(double t);

    public abstract void getPositions(double t, double[] values);

    public abstract void getPositions(double t, float[] values);

    public abstract double getSlope(double t);

    public abstract void getSlopes(double t, double[] slopes);

    public abstract double[] getTimePoints();

    public abstract void setStyle(int i);

    public abstract void applyTypeface(android.graphics.Typeface typeface);

    public CommonWebViewBase() {
    }
}

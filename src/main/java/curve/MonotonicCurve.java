package curve;

import android.graphics.Typeface;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import adbase.CommonWebViewBase;

/**
 * Monotone cubic curve through times/values (createInterpolator type 0, tangents as it computed
 * them): ConstraintLayout's curve fit of the same type does the interpolation. The font-callback
 * members of the base class have no role here.
 */
public final class MonotonicCurve extends CommonWebViewBase {
    public double[] times;
    public double[][] values;
    public double[][] tangents;
    private CurveFit fit;

    private CurveFit fit() {
        if (fit == null) {
            fit = CurveFit.get(CurveFit.SPLINE, times, values);
        }
        return fit;
    }

    @Override
    public double getPosition(double t) {
        return fit().getPos(t, 0);
    }

    @Override
    public void getPositions(double t, double[] values) {
        fit().getPos(t, values);
    }

    @Override
    public void getPositions(double t, float[] values) {
        fit().getPos(t, values);
    }

    @Override
    public double getSlope(double t) {
        return fit().getSlope(t, 0);
    }

    @Override
    public void getSlopes(double t, double[] slopes) {
        fit().getSlope(t, slopes);
    }

    @Override
    public double[] getTimePoints() {
        return times;
    }

    @Override
    public void setStyle(int i) {
    }

    @Override
    public void applyTypeface(Typeface typeface) {
    }
}

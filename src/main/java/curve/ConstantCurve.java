package curve;

import android.graphics.Typeface;

import adbase.CommonWebViewBase;

/**
 * Curve of a single point (createInterpolator type 2): every time gives the point's values and a
 * zero slope. The font-callback members of the base class have no role here.
 */
public final class ConstantCurve extends CommonWebViewBase {
    public double time;
    public double[] value;

    @Override
    public double getPosition(double t) {
        return value[0];
    }

    @Override
    public void getPositions(double t, double[] values) {
        System.arraycopy(value, 0, values, 0, value.length);
    }

    @Override
    public void getPositions(double t, float[] values) {
        for (int i = 0; i < value.length; i++) {
            values[i] = (float) value[i];
        }
    }

    @Override
    public double getSlope(double t) {
        return 0.0;
    }

    @Override
    public void getSlopes(double t, double[] slopes) {
        for (int i = 0; i < value.length; i++) {
            slopes[i] = 0.0;
        }
    }

    @Override
    public double[] getTimePoints() {
        return new double[]{time};
    }

    @Override
    public void setStyle(int i) {
    }

    @Override
    public void applyTypeface(Typeface typeface) {
    }
}

// Stand-in for the UI kit's com.torviria.widget.vcoordinatorlayout.resources.LerpUtils: interpolation.
package com.torviria.widget.vcoordinatorlayout.resources;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

public final class LerpUtils {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private LerpUtils() {
    }

    /** start..end at fraction, the fraction first shaped by interpolator (when given). */
    public static float lerp(float start, float end, float fraction, TimeInterpolator interpolator) {
        float f = interpolator == null ? fraction : interpolator.getInterpolation(fraction);
        return start + (end - start) * f;
    }
}

// Stand-in for the UI kit's com.torviria.core.utils.VPathInterpolatorCompat: cubic-bezier interpolators.
package com.torviria.core.utils;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class VPathInterpolatorCompat {
    private VPathInterpolatorCompat() {
    }

    public static Interpolator create(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }
}

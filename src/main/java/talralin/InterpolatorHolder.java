/*
 * Builds a PathInterpolator through the control points (0.28, 0.4) and (0.2, 1.0) when the class
 * first loads.
 */
package talralin;

import android.view.animation.PathInterpolator;

public final class InterpolatorHolder {
    static {
        new PathInterpolator(0.28f, 0.4f, 0.2f, 1.0f);
    }
}

// Stand-in for the UI kit's com.torviria.widget.toolbar.VDescendantOffsetUtils: descendant bounds and interpolation.
package com.torviria.widget.toolbar;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class VDescendantOffsetUtils {
    private VDescendantOffsetUtils() {
    }

    /** The descendant's bounds in the parent's coordinates. */
    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        parent.offsetDescendantRectToMyCoords(descendant, out);
    }

    public static float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }

    public static int lerp(int start, int end, float fraction) {
        return Math.round(start + (end - start) * fraction);
    }

    /** start..end while fraction runs from fromFraction to toFraction (clamped outside it). */
    public static float lerp(float start, float end, float fromFraction, float toFraction, float fraction) {
        if (fraction <= fromFraction) {
            return start;
        }
        if (fraction >= toFraction) {
            return end;
        }
        return lerp(start, end, (fraction - fromFraction) / (toFraction - fromFraction));
    }
}

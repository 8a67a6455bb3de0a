// Stand-in for the UI kit's com.torviria.core.utils.VLightEffectUtils: the ROM's light effects around tab
// indicators. The platform lacks the effect renderer: effects are reported off; calculatePositions gives
// the gradient stops of a border around a width x height round bar.
package com.torviria.core.utils;

import android.content.Context;

public final class VLightEffectUtils {
    private VLightEffectUtils() {
    }

    public static boolean getGlobalLightEffectEnabled(Context context) {
        return false;
    }

    public static boolean isSupportNewAmbientLight() {
        return false;
    }

    /** Stops (0..1) where the straight edges of a stadium of that size begin and end along its outline. */
    public static float[] calculatePositions(float width, float height) {
        float r = height / 2f;
        float straight = Math.max(0f, width - height);
        float arc = (float) (Math.PI * r);
        float total = 2f * straight + 2f * arc;
        if (total <= 0f) {
            return new float[]{0f, 0.25f, 0.5f, 0.75f, 1f};
        }
        float p1 = straight / total;
        float p2 = (straight + arc) / total;
        float p3 = (2f * straight + arc) / total;
        return new float[]{0f, p1, p2, p3, 1f};
    }
}

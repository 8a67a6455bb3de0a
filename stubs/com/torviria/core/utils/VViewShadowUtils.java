// Stand-in for the UI kit's com.torviria.core.utils.VViewShadowUtils: view shadows. A per-view light source
// is a ROM renderer feature the platform lacks (those calls report false, so callers use their plain
// elevation and shadow colour); elevation and shadow colours are the platform's.
package com.torviria.core.utils;

import android.graphics.Color;
import android.view.View;

public final class VViewShadowUtils {
    private VViewShadowUtils() {
    }

    public static boolean setViewLightSourceGeometry(View view, float x, float y, float z, float radius) {
        return false;
    }

    public static boolean setViewLightSourceAlpha(View view, float ambientAlpha, float spotAlpha) {
        return false;
    }

    public static void resetShadowDefaultColor(View view) {
        if (view != null) {
            view.setOutlineAmbientShadowColor(Color.BLACK);
            view.setOutlineSpotShadowColor(Color.BLACK);
        }
    }

    public static void setViewElevation(View view, float elevation) {
        if (view != null) {
            view.setElevation(elevation);
        }
    }
}

// Stand-in for the UI kit's com.torviria.core.utils.VNightModeUtils.
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class VNightModeUtils {
    private VNightModeUtils() {
    }

    public static boolean isNightMode(Context context) {
        return VThemeIconUtils.isNightMode(context);
    }

    public static void setNightMode(View view, int mode) {
        VReflectionUtils.setNightMode(view, mode);
    }

    public static void setCanvasNightMode(Canvas canvas, int mode) {
        VReflectionUtils.setCanvasNightMode(canvas, mode);
    }
}

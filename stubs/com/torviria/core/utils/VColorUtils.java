// Stand-in for the UI kit's com.torviria.core.utils.VColorUtils.
package com.torviria.core.utils;

import android.graphics.Color;

public final class VColorUtils {
    private VColorUtils() {
    }

    /** The grey of the colour's luminance (ITU-R BT.601 weights), alpha kept. */
    public static int getColorGray(int color) {
        int gray = Math.round(0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color));
        return Color.argb(Color.alpha(color), gray, gray, gray);
    }
}

// Stand-in for the UI kit's com.torviria.core.utils.VStatusBarUtils: status bar height.
package com.torviria.core.utils;

import android.content.Context;

public final class VStatusBarUtils {
    private VStatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}

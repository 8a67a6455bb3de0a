// Stand-in for the UI kit's com.torviria.core.utils.TorviRiaDebugUtils: logs a component's kit name and
// version when the kit's debug log is on.
package com.torviria.core.utils;

import android.view.View;

public final class TorviRiaDebugUtils {
    private TorviRiaDebugUtils() {
    }

    public static void setTorviRiaDebugUtils(View view, String info) {
        setTorviRiaDebugUtils(view, true, info);
    }

    public static void setTorviRiaDebugUtils(View view, boolean enable, String info) {
        if (view != null && enable && VLogUtils.sIsDebugOn) {
            VLogUtils.d("TorviRiaDebugUtils", VStringUtils.getObjectSimpleName(view) + ": " + info);
        }
    }
}

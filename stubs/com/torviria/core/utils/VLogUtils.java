// Stand-in for the UI kit's com.torviria.core.utils.VLogUtils: the kit's log, on android.util.Log.
// Debug and verbose lines are written only while sIsDebugOn is set (property persist.sys.log.ctrl = yes).
package com.torviria.core.utils;

import android.util.Log;

public final class VLogUtils {
    private static final String PREFIX = "torviria_";
    public static boolean sIsDebugOn = "yes".equals(VSystemPropertiesUtils.get("persist.sys.log.ctrl", "no"));

    private VLogUtils() {
    }

    public static void d(String msg) {
        d("VLogUtils", msg);
    }

    public static void d(String tag, String msg) {
        if (sIsDebugOn) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sIsDebugOn) {
            Log.d(PREFIX + tag, String.valueOf(msg), tr);
        }
    }

    public static void v(String tag, String msg) {
        if (sIsDebugOn) {
            Log.v(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i("VLogUtils", msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e("VLogUtils", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }
}

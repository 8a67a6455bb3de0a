package com.vivo.adsdk.common.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's internal log (tag prefix "VivoAD-").
 */
public final class VADLog {
    private static final String PREFIX = "VivoAD-";

    private VADLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }
}

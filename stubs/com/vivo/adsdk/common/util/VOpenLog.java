package com.vivo.adsdk.common.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's log for the host app: debug and info lines only while the host
 * enabled them (setEnableLog), warnings and errors always.
 */
public final class VOpenLog {
    private static final String PREFIX = "VivoADOpen-";
    private static volatile boolean sEnableLog;

    private VOpenLog() {
    }

    public static void setEnableLog(boolean enable) {
        sEnableLog = enable;
    }

    public static void d(String tag, String msg) {
        if (sEnableLog) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sEnableLog) {
            Log.i(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}

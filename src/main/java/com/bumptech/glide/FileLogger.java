package com.bumptech.glide;

import vivo.util.VLog;

/**
 * Static log helpers that R8 merged into one class: one tagged line per call at the named level
 * (alert is an error line).
 */
public final class FileLogger {
    public static void debug(String tag, String msg) {
        VLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        VLog.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        VLog.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        VLog.w(tag, msg);
    }

    public static void alert(String tag, String msg) {
        VLog.e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        VLog.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        VLog.e(tag, msg, throwable);
    }
}

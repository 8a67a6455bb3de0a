package support;

import vivo.util.VLog;

/**
 * Log helper of the app-store and particle SDK code: tagged lines on the platform log, debug lines
 * only while debugEnabled is set.
 */
public final class Logger {
    public static boolean debugEnabled = false;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            VLog.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        VLog.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        VLog.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        VLog.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        VLog.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        VLog.e(tag, msg, throwable);
    }
}

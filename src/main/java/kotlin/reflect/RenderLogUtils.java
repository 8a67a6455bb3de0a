/*
 * Static error and debug log calls that pass the tag and message unchanged to VLog, adding no
 * formatting.
 */
package kotlin.reflect;

import vivo.util.VLog;

/**
 * Log statics of the render engine.
 */
public final class RenderLogUtils {

    private RenderLogUtils() {
    }

    public static void logError(String tag, String message) {
        VLog.e(tag, message);
    }

    public static void logDebug(String tag, String message) {
        VLog.d(tag, message);
    }
}

/*
 * Gates Android logging and tracing behind a debug flag that is computed once when the class
 * loads. Engineering-type builds always log, and other builds log only when two system properties
 * are both set. Every tag gets a fixed prefix, and error output is never gated.
 */
package app.log2;

import android.os.Build;
import android.os.Trace;
import android.util.Log;

import hover.helper.HoverUtils;

public abstract class SpringLog {

    private static final boolean LOG_CTRL = HoverUtils.getSystemProperty("persist.debug.springkit", "false").equals("true");
    private static final boolean sBuildDebug;
    public static boolean sDebug;

    static {
        // Static fields initialize in textual order, so LOG_CTRL has already been read when this
        // block runs.
        sBuildDebug = (Build.TYPE.equals("eng") || Build.TYPE.equals("branddebug"));
        sDebug = false;
        try {
            boolean logCtrl = HoverUtils.getSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
            // 调试版本始终输出，否则需同时打开两个调试属性
            sDebug = (sBuildDebug || (logCtrl && LOG_CTRL));
        } catch (Exception e) {
            // If reading the property throws, sDebug stays false even on an eng build, and the
            // empty tag logs as just the prefix.
            error("", e.getMessage());
        }
    }

    public static void verbose(String tag, String msg) {
        if (sDebug) {
            Log.v("SpringKit-".concat(tag), msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e("SpringKit-".concat(tag), msg);
    }

    public static void debug(String tag, String msg) {
        if (sDebug) {
            Log.d("SpringKit-".concat(tag), msg);
        }
    }

    public static void info(String tag, String msg) {
        if (sDebug) {
            Log.i("SpringKit-".concat(tag), msg);
        }
    }

    public static void traceNestedScroll(String msg) {
        if (sDebug) {
            // Opens and at once closes an empty section, so the message appears as a point marker
            // in a system trace.
            Trace.beginSection("SpringKit-NestedScrollLayout_" + msg);
            Trace.endSection();
            Log.d("SpringKit-NestedScrollLayout", msg);
        }
    }
}

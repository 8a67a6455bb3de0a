/*
 * Static logging helpers over VLog. Info, warn and error output is gated by flags read once when
 * the class loads, and debug output by enabled, which also depends on a system property read by
 * reflection. Most messages get a "[Feedline]" prefix. The static block fetches propertyGetMethod
 * before calling checkLogProperty because that method reads the field.
 */
package app.common;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.quadedor.news.base.utils.KNStringUtils;

import java.lang.reflect.Method;

import vivo.util.VLog;

/**
 * 日志打印类
 * @see KNStringUtils#format(String, Object...)
 */
public abstract class KNLog {

    private static final String DEFAULT_LOG_TAG = "KNLog";

    public static final boolean isEngBuild = TextUtils.equals(Build.TYPE, "eng");

    public static Method propertyGetMethod;

    public static final boolean infoEnabled;

    public static final boolean warnEnabled;

    public static final boolean errorEnabled;

    public static boolean enabled;

    static {
        Log.isLoggable(DEFAULT_LOG_TAG, Log.VERBOSE);
        propertyGetMethod = null;
        infoEnabled = VLog.isLoggable(DEFAULT_LOG_TAG, Log.INFO);
        warnEnabled = VLog.isLoggable(DEFAULT_LOG_TAG, Log.WARN);
        errorEnabled = VLog.isLoggable(DEFAULT_LOG_TAG, Log.ERROR);
        try {
            // SystemProperties is hidden API, so it is reached by reflection; if that fails, the
            // field stays null and checkLogProperty returns false.
            propertyGetMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
        } catch (Exception e) {
            VLog.e("Logit", "try to fetch get method fail", e);
        }
        enabled = checkLogProperty();
    }


    /**
     * Writes one line per stack frame, each prefixed by the tag, as a single info entry, without
     * checking any enabled flag.
     */
    public static void logCallStack(String tag) {
        StringBuilder builder = new StringBuilder(1024);

        if (TextUtils.isEmpty(tag)) {
            tag = "callStackLine";
        }
        for (StackTraceElement stackTraceElement: Thread.currentThread().getStackTrace())
            builder.append(tag).append(stackTraceElement).append("\n");
        VLog.i(tag, builder.toString());
    }

    public static boolean checkLogProperty() {
        boolean booleanValue= false;
        try {
            Method method = propertyGetMethod;
            if (method != null) {
                // The property must equal "yes"; a missing property reads as the default "no". The
                // field is set from the property alone, but the returned value also counts eng
                // builds, and the static block stores that value. So on an eng build with the
                // property "no", enabled ends up true.
                booleanValue= TextUtils.equals((String)method.invoke(null, "persist.sys.log.ctrl", "no"), "yes");
                enabled=booleanValue;
               booleanValue = isEngBuild||booleanValue;
            }
        } catch (Exception e) {
            VLog.e("Logit", "invoke get method fail", e);
        }
        return booleanValue;
    }

    /**
     * Only the message is logged, at warn level under the KNLog tag, with no stack trace; a null
     * throwable is ignored.
     */
    public static void logThrowable(Throwable th) {
        if (th == null) {
            return;
        }
        logWarn(DEFAULT_LOG_TAG, th.getMessage());
    }

    public static void logException(Throwable th) {
        logThrowable(th);
    }

    public static void e(Throwable th) {
        logThrowable(th);
    }

    public static void d(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logWarn(String tag, String message) {
        if (warnEnabled) {
            VLog.w(tag, "[Feedline]" + message);
        }
    }

    public static void logError(String tag, String message) {
        if (errorEnabled) {
            VLog.e(tag, "[Feedline]" + message);
        }
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        if (errorEnabled ) {
            VLog.e(tag, "[Feedline]" + message, throwable);
        }
    }

    public static void logErrorFormat(String tag, String message, Object... args) {
        if (errorEnabled) {
            VLog.e(tag, KNStringUtils.format(message, args));
        }
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            VLog.d(tag, "[Feedline]" + message);
        }
    }

    public static void logDebugFormat(String tag, String message, Object... args) {
        if (enabled) {
            VLog.d(tag, "[Feedline]" + KNStringUtils.format(message, args));
        }
    }

    public static void logInfo(String tag, String message) {
        if (infoEnabled) {
            VLog.i(tag, "[Feedline]" + message);
        }
    }
}

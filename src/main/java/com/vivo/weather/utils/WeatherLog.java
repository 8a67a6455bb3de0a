/*
 * Logging front end over VLog: a static initializer decides once whether verbose and debug output
 * is on, and each public method ends at one of VLog's five levels with the prefixed tag. Most
 * methods are aliases: the short names (v, d, i, w, e) and names such as log, trace, warning,
 * logError and exception forward to the plain level methods, and the Throwable variants forward to
 * the WithThrowable methods. Whether logEnabled silences a call depends only on the level it ends
 * at, not on the name it was made through.
 */
package com.vivo.weather.utils;

import android.os.Build;

import java.lang.reflect.Method;

import vivo.util.VLog;

/**
 * Every tag is prefixed with "VivoWeather-". Info, warn and error always log; verbose and debug
 * log only when logEnabled is set.
 */
public abstract class WeatherLog {
    /**
     * True only when Build.TYPE is exactly "eng"; "userdebug" and "user" builds give false.
     */
    public static final boolean DEBUG_BUILD;
    /**
     * Public and not final, so any code can switch verbose and debug output on or off after class
     * loading.
     */
    public static boolean logEnabled;

    static {
        DEBUG_BUILD = Build.TYPE.equals("eng");
        // Fixed when the class loads, so later property changes are not seen unless logEnabled is
        // reassigned.
        logEnabled = isLogCtrlEnabled() || DEBUG_BUILD;
    }

    /**
     * Goes through reflection to reach SystemProperties. A missing property and any reflection
     * failure both count as "yes", so logging defaults to on.
     */
    public static boolean isLogCtrlEnabled() {
        String str;
        try {
            // get(key, default) is static, so it is invoked with a null receiver; the "yes"
            // argument is what comes back when the property is not set.
            Method declaredMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
            declaredMethod.setAccessible(true);
            str = (String) declaredMethod.invoke(null, "persist.sys.log.ctrl", "yes");
        } catch (Exception e) {
            // Uses warn because it never reads logEnabled, which is still unset while the static
            // initializer runs.
            warn("ReflectionUtils", "getSystemProperties exception, e = " + e);
            str = "yes";
        }
        // The comparison is case-sensitive and exact, so only "yes" turns logging on; "YES",
        // "true", "1" or an empty value all give false.
        boolean equals = str.equals("yes");
        // Sent straight to VLog.d rather than through debug, because the gate is not yet open
        // while this runs from the static initializer.
        VLog.d("VivoWeather-", "getVivoLogCtrlStatus:" + equals);
        return equals;
    }

    public static void info(String str, String str2) {
        VLog.i("VivoWeather-" + str, str2);
    }

    public static void verbose(String str, String str2) {
        // The flag is read on every call, so reassigning logEnabled takes effect at once for
        // verbose, debug and every alias that reaches them.
        if (logEnabled) {
            VLog.v("VivoWeather-" + str, str2);
        }
    }

    public static void debug(String str, String str2) {
        if (logEnabled) {
            VLog.d("VivoWeather-" + str, str2);
        }
    }

    public static void warn(String str, String str2) {
        VLog.w("VivoWeather-" + str, str2);
    }

    public static void error(String str, String str2) {
        VLog.e("VivoWeather-" + str, str2);
    }

    public static void warnWithThrowable(String str, String str2, Throwable th) {
        VLog.w("VivoWeather-" + str, str2, th);
    }

    public static void errorWithThrowable(String str, String str2, Throwable th) {
        VLog.e("VivoWeather-" + str, str2, th);
    }

    public static void debugWithThrowable(String str, String str2, Throwable th) {
        if (logEnabled) {
            // Same prefixed tag as the other methods, but unlike the + operator, concat throws
            // NullPointerException when the tag is null.
            VLog.d("VivoWeather-".concat(str), str2, th);
        }
    }

    /**
     * Takes an Exception rather than a Throwable and is always written at error level.
     */
    public static void errorWithException(String str, String str2, Exception exc) {
        VLog.e("VivoWeather-" + str, str2, exc);
    }

    /**
     * These two overloads keep the rules of the level they forward to: the debug one is gated by
     * logEnabled and the error one never is.
     */
    public static void debug(String str, String str2, Throwable th) {
        debugWithThrowable(str, str2, th);
    }

    public static void error(String str, String str2, Throwable th) {
        errorWithThrowable(str, str2, th);
    }

    public static void v(String str, String str2) {
        verbose(str, str2);
    }

    /**
     * Calls VLog directly rather than through verbose, but applies the same logEnabled gate.
     */
    public static void v(String str, String str2, Throwable th) {
        if (logEnabled) {
            VLog.v("VivoWeather-" + str, str2, th);
        }
    }

    public static void d(String str, String str2) {
        debug(str, str2);
    }

    public static void d(String str, String str2, Throwable th) {
        debugWithThrowable(str, str2, th);
    }

    /**
     * log is debug level, so it prints nothing while logEnabled is false.
     */
    public static void log(String str, String str2) {
        debug(str, str2);
    }

    public static void i(String str, String str2) {
        info(str, str2);
    }

    /**
     * Info with a Throwable is never gated, like the two-argument info.
     */
    public static void info(String str, String str2, Throwable th) {
        VLog.i("VivoWeather-" + str, str2, th);
    }

    public static void w(String str, String str2) {
        warn(str, str2);
    }

    public static void w(String str, String str2, Throwable th) {
        warnWithThrowable(str, str2, th);
    }

    public static void e(String str, String str2) {
        error(str, str2);
    }

    public static void e(String str, String str2, Throwable th) {
        errorWithThrowable(str, str2, th);
    }

    /**
     * ef, exception, logThrowable, logWithThrowable and logException all end in errorWithThrowable
     * and are always written.
     */
    public static void ef(String str, String str2, Throwable th) {
        errorWithThrowable(str, str2, th);
    }

    public static void exception(String str, String str2, Throwable th) {
        errorWithThrowable(str, str2, th);
    }

    public static void logThrowable(String str, String str2, Throwable th) {
        errorWithThrowable(str, str2, th);
    }

    public static void logWithThrowable(String str, String str2, Throwable th) {
        errorWithThrowable(str, str2, th);
    }

    /**
     * trace is verbose level and therefore gated by logEnabled.
     */
    public static void trace(String str, String str2) {
        verbose(str, str2);
    }

    public static void infoAlways(String str, String str2) {
        info(str, str2);
    }

    public static void warning(String str, String str2) {
        warn(str, str2);
    }

    public static void logError(String str, String str2) {
        error(str, str2);
    }

    public static void logException(String str, String str2, Throwable th) {
        errorWithThrowable(str, str2, th);
    }

    public static void debugThrowable(String str, String str2, Throwable th) {
        debugWithThrowable(str, str2, th);
    }
}

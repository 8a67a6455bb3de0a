/*
 * Wraps VLog so every message gets the VivoData. tag prefix and is suppressed unless
 * ReportConfig.logEnabled is set; s is gated on infoLogEnabled instead. Each method returns VLog's
 * result when it logs and -1 when it does not.
 */
package com.vivo.analytics.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.analytics.NoPorGuard;

import java.io.File;

import vivo.util.VLog;

@NoPorGuard
public final class LogUtil {
    private static final String REG = "@";
    private static final String LOG_TAG = "VivoData.";
    private static final String LOG_FILE_DIRECTORY = "log";
    private static final String LOG_FILE = (LOG_FILE_DIRECTORY + File.separator + "%s_%s.txt");
    private static final long LOG_MAX_LENGTH = 100000000;
    private static final Object LOCK = new Object();
    private static final String EVENT_TAG = "VivoData.EventLog";
    private static final Object FILE_LOCK = new Object();
    private static HandlerThread sHandlerThread;

    private static File sLogFile = null;
    private static Handler sHandler = null;

    private LogUtil() {
    }

    public static int e(String tag, String msg) {
        return ReportConfig.logEnabled ? VLog.e(LOG_TAG + tag, msg) : -1;
    }

    public static int e(String tag, Throwable tr) {
        // Uses the fixed message none! because only the throwable is given.
        return e(tag, "none!", tr);
    }

    public static int e(String tag, String msg, Throwable tr) {
        // Unlike the other levels, errors with a throwable are never silenced: with logging off,
        // the stack trace alone is still written at error level.
        if (ReportConfig.logEnabled) {
            return VLog.e(LOG_TAG + tag, msg, tr);
        }
        return VLog.e(LOG_TAG + tag, getThrowable(tr));
    }

    public static int w(String tag, String msg) {
        return ReportConfig.logEnabled ? VLog.w(LOG_TAG + tag, msg) : -1;
    }

    public static int d(String tag, String msg) {
        return ReportConfig.logEnabled ? VLog.d(LOG_TAG + tag, msg) : -1;
    }

    public static int i(String tag, String msg) {
        return ReportConfig.logEnabled ? VLog.i(LOG_TAG + tag, msg) : -1;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return ReportConfig.logEnabled ? VLog.i(LOG_TAG + tag, msg, tr) : -1;
    }

    public static int v(String tag, String msg) {
        return ReportConfig.logEnabled ? VLog.v(LOG_TAG + tag, msg) : -1;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return ReportConfig.logEnabled ? VLog.v(LOG_TAG + tag, msg, tr) : -1;
    }

    /**
     * Logs at info level but follows infoLogEnabled, so it can print while logEnabled is off.
     */
    public static int s(String tag, String msg) {
        return ReportConfig.infoLogEnabled ? VLog.i(LOG_TAG + tag, msg) : -1;
    }

    /**
     * Turns the throwable into its stack trace text through VLog for the message-less error path.
     */
    private static String getThrowable(Throwable throwable) {
        return VLog.getStackTraceString(throwable);
    }
}

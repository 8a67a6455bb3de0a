/*
 * Holds a process-wide debug switch that starts unset and counts as release until setIsDebug is
 * called; debug-only logging checks it, and throwDebugException only writes an error log.
 */
package com.quadedor.news.base.utils;

import android.util.Log;

import app.common.KNLog;

public class KNDebugUtils {
    /**
     * Null means the switch was never set, and isDebug then reports false.
     */
    public static Boolean sIsDebug;

    private static final String TAG = "KNDebugUtils";

    public static void throwDebugException(String msg) {
        throwDebugException(TAG, msg);
    }

    public static void throwDebugException(String tag, String msg) {
        KNLog.logError(tag, msg);
    }

    /**
     * 用来判断是不是测试包
     *
     * @return 如果是测试包返回true 如果是正式包返回false
     * 缺省情况下是正式包 需要检查测试包的话记得设置一下
     */
    public static boolean isDebug() {
        if (sIsDebug == null) {
            return false;
        } else {
            return sIsDebug.booleanValue();
        }
    }

    //打印debugLog
    public static void printDebugLog(String tag, String log) {
        // In release nothing is logged, so callers need no guard of their own.
        if (isDebug()) {
            Log.i(tag, log);
        }
    }
    public static void printStackTrace() {
    }

    public static void setIsDebug(Boolean isDebug) {
        sIsDebug = isDebug;
    }
}

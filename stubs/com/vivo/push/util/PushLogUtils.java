package com.vivo.push.util;

import vivo.util.VLog;

/** Stand-in for the push SDK's log helper as the app calls it: a(tag, message) logs an error line. */
public final class PushLogUtils {
    public static void a(String tag, String message) {
        VLog.e(tag, message);
    }
}

package com.vivo.upgradelibrary.common.log;

import vivo.util.VLog;

/** Stand-in for the self-upgrade SDK's logger: tagged lines on the platform log. */
public final class Logger {
    public static void info(String tag, String msg) {
        VLog.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        VLog.e(tag, msg);
    }
}

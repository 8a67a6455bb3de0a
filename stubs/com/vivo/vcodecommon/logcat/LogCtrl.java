package com.vivo.vcodecommon.logcat;

import java.lang.reflect.Method;

/**
 * Stand-in for the analytics SDK's log switch (com.vivo.vcodecommon.logcat.LogCtrl): on when the
 * system property persist.sys.log.ctrl is "yes" (its default), as the device's log control.
 */
public final class LogCtrl {
    private LogCtrl() {
    }

    public static boolean isLogEnabled() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
            return "yes".equals(get.invoke(null, "persist.sys.log.ctrl", "yes"));
        } catch (Exception e) {
            return true;
        }
    }
}

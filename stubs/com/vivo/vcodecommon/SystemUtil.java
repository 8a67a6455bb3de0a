package com.vivo.vcodecommon;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

/**
 * Stand-in for the analytics SDK's system helpers (com.vivo.vcodecommon.SystemUtil): the overseas
 * build flag and the first-launch mark.
 */
public final class SystemUtil {
    private SystemUtil() {
    }

    private static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isOversea() {
        return "yes".equals(getSystemProperty("ro.vivo.product.overseas"));
    }

    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** True once per app id: the first call marks the launch as seen. */
    public static boolean isFirstLaunch(String appId) {
        Context context = appContext();
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("vcode_launch", Context.MODE_PRIVATE);
        String key = "first_launch_" + appId;
        boolean first = prefs.getBoolean(key, true);
        if (first) {
            prefs.edit().putBoolean(key, false).apply();
        }
        return first;
    }
}

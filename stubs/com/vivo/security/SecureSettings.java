package com.vivo.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Stand-in for the security SDK's guarded system access: receivers registered with an explicit
 * exported flag (the platform's RECEIVER_EXPORTED / RECEIVER_NOT_EXPORTED from API 33), unregistered
 * without failing on a receiver that isn't registered, and system properties read by reflection.
 */
public final class SecureSettings {
    private SecureSettings() {
    }

    /**
     * Registers receiver for filter; exported says whether other apps may send to it.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        if (context == null || receiver == null || filter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Unregisters receiver; a null or never registered receiver is ignored.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }

    /**
     * The system property key, or def when it is unset or can't be read.
     */
    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class, String.class);
            Object value = m.invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (Throwable t) {
            return def;
        }
    }
}

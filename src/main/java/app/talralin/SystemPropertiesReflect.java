/*
 * Resolves the hidden SystemProperties class by reflection at class load and exposes an int lookup
 * that falls back to the caller's default. Only get(String,String) and getInt are kept; the other
 * lookups just probe that the methods exist. A missing addChangeCallback is logged as a warning
 * with the SDK level.
 */
package app.talralin;

import android.os.Build;

import java.lang.reflect.Method;

import vivo.util.VLog;

public abstract class SystemPropertiesReflect {
    public static final Class systemPropertiesClass;
    public static final Method getMethod;
    public static final Method getIntMethod;

    static {
        Class cls = null;
        Method method = null;
        Method method2 = null;
        // Lookups run in order and stop at the first failure, so methods resolved before it stay
        // set and later ones stay null.
        try {
            cls = Class.forName("android.os.SystemProperties");
            cls.getMethod("get", String.class);
            method = cls.getMethod("get", String.class, String.class);
            method2 = cls.getMethod("getInt", String.class, Integer.TYPE);
            cls.getMethod("getLong", String.class, Long.TYPE);
            cls.getMethod("getBoolean", String.class, Boolean.TYPE);
            cls.getMethod("set", String.class, String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        systemPropertiesClass = cls;
        getMethod = method;
        getIntMethod = method2;

        // If the class itself was not found, cls is null and this probe also fails, which only
        // logs the warning.
        try {
            cls.getMethod("addChangeCallback", Runnable.class);
        } catch (Throwable e) {
            String s = "Can not found SystemProperties.addChangeCallback in API " + Build.VERSION.SDK_INT;
            if (s != null) {
                VLog.w(" --> NETWORK_SDK_LOG_".concat("SystemProperties"), s);
            }
        }
    }

    /**
     * Returns def when the class or method is missing or the call throws; for example,
     * getSystemPropertyInt(key, 5) yields 5 without SystemProperties.
     */
    public static int getSystemPropertyInt(String key, int def) {
        if (systemPropertiesClass != null && getIntMethod != null) {
            try {
                return ((Integer) getIntMethod.invoke(null, key, def)).intValue();
            } catch (Throwable e) {
                e.printStackTrace();
                return def;
            }
        } else {
            return def;
        }
    }
}

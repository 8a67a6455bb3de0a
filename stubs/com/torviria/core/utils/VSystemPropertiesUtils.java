// Stand-in for the UI kit's com.torviria.core.utils.VSystemPropertiesUtils: reads system properties
// (android.os.SystemProperties, a hidden platform class, through reflection).
package com.torviria.core.utils;

import java.lang.reflect.Method;

public final class VSystemPropertiesUtils {
    private VSystemPropertiesUtils() {
    }

    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (Throwable e) {
            return def;
        }
    }

    public static int get(String key, int def) {
        String value = get(key, "");
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

/*
 * Reflective bridge to the async section calls of android.os.Trace: the methods are looked up once
 * at class load and later invoked with a fixed tag and cookie, and if the lookup fails every call
 * becomes a no-op.
 */
package com.vivo.weather.utils;

import java.lang.reflect.Method;

/**
 * 通过反射调用 android.os.Trace 的异步 trace 方法
 */
public abstract class TraceUtils {
    public static Method asyncTraceBeginMethod;
    public static Method asyncTraceEndMethod;

    static {
        try {
            Class<?> traceClazz = Class.forName("android.os.Trace");

            asyncTraceBeginMethod = traceClazz.getDeclaredMethod(
                    "asyncTraceBegin", new Class[]{long.class,
                            String.class, int.class});

            asyncTraceEndMethod = traceClazz.getDeclaredMethod(
                    "asyncTraceEnd", new Class[]{long.class, String.class,
                            int.class});

            // Initialization fails when setAppTracingAllowed is missing
            traceClazz.getDeclaredMethod(
                    "setAppTracingAllowed", new Class[]{boolean.class});

        } catch (Exception e) {
            WeatherLog.errorWithException("WeatherTraceUtils", "Reflection initialization failed", e);
            // Both handles are cleared even if only one lookup succeeded, so begin and end are
            // enabled or disabled together.
            asyncTraceBeginMethod = null;
            asyncTraceEndMethod = null;
        }
    }

    public static void asyncTraceBegin(String name) {
        if (asyncTraceBeginMethod != null) {
            try {
                // Passes tag 8L and cookie 0; the matching asyncTraceEnd must use the same name to
                // close this section.
                asyncTraceBeginMethod.invoke(null, 8L, name, 0);
            } catch (Exception e) {
                WeatherLog.errorWithException("WeatherTraceUtils", "asyncTraceBegin invoke error", e);
            }
        }
    }

    public static void asyncTraceEnd(String name) {
        if (asyncTraceEndMethod != null) {
            try {
                asyncTraceEndMethod.invoke(null, 8L, name, 0);
            } catch (Exception e) {
                WeatherLog.errorWithException("WeatherTraceUtils", "asyncTraceEnd invoke error", e);
            }
        }
    }

}

// Stand-in for the UI kit's com.torviria.core.utils.VReflectionUtils: reflection helpers (fields and methods
// looked up along the class chain), and the system's night-mode switches of views and canvases, reached by
// reflection where the platform has them.
package com.torviria.core.utils;

import android.graphics.Canvas;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class VReflectionUtils {
    private static final String TAG = "VReflectionUtils";

    private VReflectionUtils() {
    }

    public static boolean isOverSeas() {
        return VRomVersionUtils.isOverSeas();
    }

    public static String getOsName() {
        return VRomVersionUtils.getCurrentOsName();
    }

    public static Field getDeclaredField(Object obj, String name) {
        if (obj == null) {
            return null;
        }
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (Throwable ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    public static Object getDeclaredFieldValue(Object obj, String name) {
        Field field = getDeclaredField(obj, name);
        try {
            return field == null ? null : field.get(obj);
        } catch (Throwable e) {
            VLogUtils.e(TAG, "getDeclaredFieldValue " + name + ": " + e);
            return null;
        }
    }

    public static boolean setFieldValue(Object obj, String name, Object value) {
        Field field = getDeclaredField(obj, name);
        try {
            if (field != null) {
                field.set(obj, value);
                return true;
            }
        } catch (Throwable e) {
            VLogUtils.e(TAG, "setFieldValue " + name + ": " + e);
        }
        return false;
    }

    public static Method getDeclaredMethod(Object obj, String name) {
        return getDeclaredMethod(obj, name, new Class[0]);
    }

    public static Method getDeclaredMethod(Object obj, String name, Class<?>[] types) {
        if (obj == null) {
            return null;
        }
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (Throwable ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    public static Object invokeMethod(Object obj, Method method) {
        return invokeMethod(obj, method, new Object[0]);
    }

    public static Object invokeMethod(Object obj, Method method, Object[] args) {
        if (obj == null || method == null) {
            return null;
        }
        try {
            return method.invoke(obj, args);
        } catch (Throwable e) {
            VLogUtils.e(TAG, "invokeMethod " + method.getName() + ": " + e);
            return null;
        }
    }

    public static Object invokeMethod(Object obj, String name, Class<?>[] types, Object[] args) {
        return invokeMethod(obj, getDeclaredMethod(obj, name, types), args);
    }

    /** Calls the first method of that name whose parameter count matches, public ones included. */
    public static Object invokeMethodAll(Object obj, String name, Object... args) {
        if (obj == null) {
            return null;
        }
        int count = args == null ? 0 : args.length;
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == count) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(obj, args);
                    } catch (Throwable e) {
                        VLogUtils.d(TAG, "invokeMethodAll " + name + ": " + e);
                    }
                }
            }
        }
        return null;
    }

    public static Object newInstance(String className, Class<?>[] types, Object[] args) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Throwable e) {
            VLogUtils.d(TAG, "newInstance " + className + ": " + e);
            return null;
        }
    }

    /** The system's per-view night-mode switch (0 keeps the view's own colours), where the platform has it. */
    public static void setNightMode(View view, int mode) {
        invokeMethod(view, "setNightMode", new Class[]{int.class}, new Object[]{mode});
    }

    public static void setCanvasNightMode(Canvas canvas, int mode) {
        invokeMethod(canvas, "setNightMode", new Class[]{int.class}, new Object[]{mode});
    }
}

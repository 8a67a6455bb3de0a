/*
 * Wraps Java reflection lookups and calls, logging failures under a tag built from the class's
 * simple name and returning null instead of throwing checked exceptions.
 */
package com.vivo.easytransfer.binder;

import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import vivo.util.VLog;

public abstract class ReflectionUtils {
    public static final String logTag = ReflectionUtils.class.getSimpleName() + " ";

    public static Object invokeMethod(PackageManager manager, Method method, Object... args) {
        if (method != null) {
            try {
                method.setAccessible(true);
                return method.invoke(manager, args);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                VLog.e(logTag, e.toString());
            }
        }
        // A null result can mean a null method, a failed invocation, or a target that itself
        // returned null or was void, so callers cannot tell these apart.
        return null;
    }

    public static Method findMethod(Class receiver, String methodName, Class... parameterTypes) {
        try {
            // getMethod finds only public methods, inherited ones included, so a non-public method
            // yields null here.
            return receiver.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            VLog.e(logTag, "getMethod: " + receiver);
            VLog.e(logTag, "getMethod: " + methodName);
            VLog.e(logTag, "getMethod: " + Arrays.toString(parameterTypes));
            VLog.e(logTag, "getMethod: ", e);
            return null;
        }
    }
}

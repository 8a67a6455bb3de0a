package util;

import java.lang.reflect.Method;

import vivo.util.VLog;

/**
 * Helpers of the security key SDK's platform proxy: its log lines and reflective calls into the
 * platform key service.
 */
public final class SecurityKeyUtils {
    public static void log(String tag, String msg) {
        VLog.i("SecurityKey", tag + ": " + msg);
    }

    public static void logThrowable(Throwable throwable) {
        VLog.e("SecurityKey", "Error: " + throwable.getMessage(), throwable);
    }

    /**
     * Calls the named method of className on target (null for a static method); null when the
     * class or method is missing or the call throws.
     */
    public static Object invokeMethod(String className, String methodName, Object target, Class[] parameterTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable e) {
            logThrowable(e);
            return null;
        }
    }
}

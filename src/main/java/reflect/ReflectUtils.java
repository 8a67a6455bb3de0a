package reflect;

import java.lang.reflect.Method;

/**
 * Calls a method by name through reflection; used for platform classes that only some devices have.
 */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /**
     * Calls the no-argument method of className on target (null: a static method). Returns null when
     * the class or method is missing or the call fails.
     */
    public static Object invokeMethod(Object target, String className, String methodName) {
        try {
            Class<?> clazz = target != null ? target.getClass() : Class.forName(className);
            Method method = clazz.getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The class of that name, or null when it is not there.
     */
    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }
}

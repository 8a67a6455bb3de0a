/*
 * Finds Throwable's public addSuppressed(Throwable) once, at class initialization, by scanning
 * getMethods, and publishes it in a final field that SuppressingPlatform reads; the field stays
 * null when nothing matches.
 */
package ug;

import java.lang.reflect.Method;

/**
 * Holds java methods
 */
public abstract class ThrowableMethods {
    public static final Method addSuppressedMethod;

    static {
        Method[] throwableMethods = Throwable.class.getMethods();
        Method found = null;
        for (Method method : throwableMethods) {
            if (method.getName().equals("addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                // Only the overload taking exactly one Throwable parameter matches.
                if (parameterTypes.length == 1 && parameterTypes[0] == Throwable.class) {
                    found = method;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        int index = 0;
        for (; index < throwableMethods.length && !throwableMethods[index].getName().equals("getSuppressed"); index++) {
        }
    }
}

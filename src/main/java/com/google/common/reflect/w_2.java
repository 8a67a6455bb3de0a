package com.google.common.reflect;

import com.google.common.collect.ImmutableMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessControlException;

/**
 * Forwards proxy calls to a v_2, picking the target method by name alone.
 */
public final class w_2 implements InvocationHandler {
    public static final ImmutableMap b;
    public final v_2 a;

    static {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        for (Method method : v_2.class.getMethods()) {
            if (method.getDeclaringClass().equals(v_2.class)) {
                try {
                    method.setAccessible(true);
                } catch (AccessControlException unused) {
                }
                // Only public methods declared by v_2 itself are mapped. The key is the name, so
                // parameter types play no part in lookup.
                builder.put(method.getName(), method);
            }
        }
        b = builder.buildOrThrow();
    }

    public w_2(v_2 target) {
        this.a = target;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        String name = method.getName();
        Method method2 = (Method) b.get(name);
        // Names that v_2 does not declare are rejected.
        if (method2 == null) {
            throw new UnsupportedOperationException(name);
        }
        try {
            return method2.invoke(this.a, objArr);
        } catch (InvocationTargetException e) {
            // Unwrapped so that callers see the exception the target threw, not the reflection
            // wrapper.
            throw e.getCause();
        }
    }
}

package com.google.common.reflect;

import com.google.common.collect.ImmutableMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessControlException;

/**
 * Forwards proxy calls to a MultiRoleHolder, picking the target method by name alone.
 */
public final class TypeVariableProxyHandler implements InvocationHandler {
    public static final ImmutableMap methods;
    public final MultiRoleHolder target;

    static {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        for (Method method : MultiRoleHolder.class.getMethods()) {
            if (method.getDeclaringClass().equals(MultiRoleHolder.class)) {
                try {
                    method.setAccessible(true);
                } catch (AccessControlException unused) {
                }
                // Only public methods declared by MultiRoleHolder itself are mapped. The key is the name, so
                // parameter types play no part in lookup.
                builder.put(method.getName(), method);
            }
        }
        methods = builder.buildOrThrow();
    }

    public TypeVariableProxyHandler(MultiRoleHolder target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        String name = method.getName();
        Method method2 = (Method) methods.get(name);
        // Names that MultiRoleHolder does not declare are rejected.
        if (method2 == null) {
            throw new UnsupportedOperationException(name);
        }
        try {
            return method2.invoke(this.target, objArr);
        } catch (InvocationTargetException e) {
            // Unwrapped so that callers see the exception the target threw, not the reflection
            // wrapper.
            throw e.getCause();
        }
    }
}

/*
 * Renders a constructor bound to an owner type as the owner's string followed by the constructor's
 * parameter types in parentheses. Each parameter type is resolved against the owner type, so type
 * variables bound by the owner print as their bound arguments. A leading hidden outer-instance
 * parameter is dropped first, so an inner class constructor lists only the parameters a caller
 * writes.
 */
package com.google.common.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A constructor invokable bound to an owner TypeToken, which is also what getOwnerType() returns.
 */
public final class OwnedConstructorInvokable extends Invokable.ConstructorInvokable {
    /**
     * The owner type that getOwnerType returns and that every parameter type is resolved against.
     */
    public final TypeToken ownerType;
    public final Constructor<?> boundConstructor;

    public OwnedConstructorInvokable(TypeToken token, Constructor<?> constructor) {
        super(constructor);
        this.ownerType = token;
        this.boundConstructor = constructor;
    }

    @Override
    public final TypeToken getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final String toString() {
        TypeToken token = this.ownerType;
        String strValueOf = String.valueOf(token);
        command.DelegateHolder delegateHolder = new command.DelegateHolder(", ");
        Constructor<?> constructor = this.boundConstructor;
        // An invariant resolver maps the owner's type variables to its type arguments, as in T to
        // String for List<String>.
        TypeResolver invariantTypeResolver = TypeResolver.invariantly(token.getType());
        Type[] genericParameterTypes = constructor.getGenericParameterTypes();
        // With no parameters there is nothing to trim, and the output has empty parentheses.
        if (genericParameterTypes.length > 0) {
            Class<?> declaringClass = constructor.getDeclaringClass();
            boolean z = false;
            // Only classes declared in a non-static context can take a hidden outer-instance parameter.
            boolean mayHaveOuterInstance = declaringClass.getEnclosingConstructor() != null;
            if (!mayHaveOuterInstance) {
                Method enclosingMethod = declaringClass.getEnclosingMethod();
                // A class declared in an instance method, or a non-static member class, can
                // capture an enclosing instance. A class in a static method or a static nested
                // class cannot.
                mayHaveOuterInstance = enclosingMethod != null
                        ? !Modifier.isStatic(enclosingMethod.getModifiers())
                        : declaringClass.getEnclosingClass() != null
                        && !Modifier.isStatic(declaringClass.getModifiers());
            }
            if (mayHaveOuterInstance) {
                Class<?>[] parameterTypes = constructor.getParameterTypes();
                // The first parameter is taken as the outer instance only if its raw type is the
                // enclosing class and the generic array is as long as the raw one. For
                // Outer.Inner(String), raw [Outer, String] becomes [String].
                if (genericParameterTypes.length == parameterTypes.length
                        && parameterTypes[0] == this.boundConstructor.getDeclaringClass().getEnclosingClass()) {
                    z = true;
                }
                if (z) {
                    genericParameterTypes = Arrays.copyOfRange(genericParameterTypes, 1, genericParameterTypes.length);
                }
            }
        }
        invariantTypeResolver.getClass();
        // Resolution writes into the same array, which is then joined with ", ".
        for (int i = 0; i < genericParameterTypes.length; i++) {
            genericParameterTypes[i] = invariantTypeResolver.resolveType(genericParameterTypes[i]);
        }
        String strJoin = delegateHolder.join(Arrays.asList(genericParameterTypes));
        int length = strValueOf.length();
        StringBuilder sb = new StringBuilder(androidx.fragment.app.LogStringUtils.a(strJoin, length + 2));
        sb.append(strValueOf);
        sb.append("(");
        sb.append(strJoin);
        sb.append(")");
        return sb.toString();
    }
}

package com.google.common.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;

/**
 * Same-package access to Guava's type table (TypeResolver's private TypeTable) for the app's copy
 * of it (account/info/MultiModeDelegate mode 13, whose target is the table's map of type variable
 * keys to types): a variable resolves to its mapped type, resolved again, or, unmapped, to itself
 * with its bounds resolved; mapping is the table that resolves the types a variable depends on.
 */
public final class TypeTableAccess {
    private TypeTableAccess() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Type resolve(Map<?, ? extends Type> mappings, TypeVariable<?> var) {
        return new TypeResolver().where((Map) mappings).resolveType(var);
    }

    /** The table is private, so its resolveInternal is reached by reflection. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Type resolveInternal(Map<?, ? extends Type> mappings, TypeVariable<?> var, Object mapping) {
        try {
            java.lang.reflect.Field tableField = TypeResolver.class.getDeclaredField("typeTable");
            tableField.setAccessible(true);
            Object table = tableField.get(new TypeResolver().where((Map) mappings));
            Method resolveInternal = table.getClass().getDeclaredMethod("resolveInternal", TypeVariable.class, table.getClass());
            resolveInternal.setAccessible(true);
            return (Type) resolveInternal.invoke(table, var, mapping);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.google.common.reflect;

import java.util.Arrays;

public final class TypeHierarchyAccessor extends TypeHierarchyCollector {
    // 0 walks TypeToken hierarchies, any other value walks raw Class hierarchies.
    public final int kind;

    public TypeHierarchyAccessor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Iterable getInterfaces(Object obj) {
        // getInterfaces, getRawType and getSuperclass give the interfaces, raw type and superclass of a key. The key is a TypeToken
        // or a Class, chosen once by kind.
        switch (this.kind) {
            case 0:
                return ((TypeToken) obj).getGenericInterfaces();
            default:
                // Class.getInterfaces gives an empty array when there are none, so the iterable is
                // empty.
                return Arrays.asList(((Class) obj).getInterfaces());
        }
    }

    @Override
    public final Class getRawType(Object obj) {
        switch (this.kind) {
            case 0:
                return ((TypeToken) obj).getRawType();
            default:
                return (Class) obj;
        }
    }

    @Override
    public final Object getSuperclass(Object obj) {
        switch (this.kind) {
            case 0:
                return ((TypeToken) obj).getGenericSuperclass();
            default:
                // Class.getSuperclass returns null for Object, interfaces and primitives, which
                // ends the walk upward.
                return ((Class) obj).getSuperclass();
        }
    }
}

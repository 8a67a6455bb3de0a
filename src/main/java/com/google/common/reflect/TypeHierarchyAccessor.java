package com.google.common.reflect;

import java.util.Arrays;

public final class TypeHierarchyAccessor extends TypeHierarchyCollector {
    // 0 walks TypeToken hierarchies, any other value walks raw Class hierarchies.
    public final int c;

    public TypeHierarchyAccessor(int c) {
        this.c = c;
    }

    @Override
    public final Iterable c(Object obj) {
        // c, d and e give the interfaces, raw type and superclass of a key. The key is a TypeToken
        // or a Class, chosen once by c.
        switch (this.c) {
            case 0:
                return ((TypeToken) obj).getGenericInterfaces();
            default:
                // Class.getInterfaces gives an empty array when there are none, so the iterable is
                // empty.
                return Arrays.asList(((Class) obj).getInterfaces());
        }
    }

    @Override
    public final Class d(Object obj) {
        switch (this.c) {
            case 0:
                return ((TypeToken) obj).getRawType();
            default:
                return (Class) obj;
        }
    }

    @Override
    public final Object e(Object obj) {
        switch (this.c) {
            case 0:
                return ((TypeToken) obj).getGenericSuperclass();
            default:
                // Class.getSuperclass returns null for Object, interfaces and primitives, which
                // ends the walk upward.
                return ((Class) obj).getSuperclass();
        }
    }
}

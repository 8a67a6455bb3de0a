package com.google.common.reflect;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Iterator;

/**
 * Wraps a hierarchy accessor so that only classes are ordered. Raw type and superclass lookups are
 * delegated unchanged.
 */
public final class ClassesOnlyCollector extends TypeHierarchyCollector {
    public final TypeHierarchyCollector c;

    public ClassesOnlyCollector(TypeHierarchyAccessor typeHierarchyAccessor) {
        this.c = typeHierarchyAccessor;
    }

    @Override
    public final ImmutableList b(ImmutableCollection immutableCollection) {
        ImmutableList.Builder builder = ImmutableList.builder();
        Iterator it = immutableCollection.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!this.c.d(next).isInterface()) {
                builder.add(next);
            }
        }
        // Interfaces are removed before ranking and c() reports none. Only classes and their
        // superclass chains get a depth.
        return super.b(builder.build());
    }

    @Override
    public final Iterable c(Object obj) {
        return ImmutableSet.of();
    }

    @Override
    public final Class d(Object obj) {
        return this.c.d(obj);
    }

    @Override
    public final Object e(Object obj) {
        return this.c.e(obj);
    }
}

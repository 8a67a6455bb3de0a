/*
 * Wraps another type-hierarchy collector so that ranking sees only classes. Interface entries are
 * filtered out of the input before the parent ranks it. Raw types and superclasses are looked up
 * through the wrapped collector, and interface lookups yield nothing.
 */
package com.google.common.reflect;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Iterator;

public final class ClassesOnlyCollector extends TypeHierarchyCollector {
    public final TypeHierarchyCollector delegate;

    public ClassesOnlyCollector(TypeHierarchyAccessor typeHierarchyAccessor) {
        this.delegate = typeHierarchyAccessor;
    }

    @Override
    public final ImmutableList collectTypes(ImmutableCollection immutableCollection) {
        ImmutableList.Builder builder = ImmutableList.builder();
        Iterator it = immutableCollection.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // The raw type comes from the delegate, so its mapping of objects to classes decides
            // what counts as an interface. Kept entries stay in input order, so the parent ranks
            // them as given.
            if (!this.delegate.getRawType(next).isInterface()) {
                builder.add(next);
            }
        }
        // Interfaces are removed before ranking and getInterfaces() reports none. Only classes and their
        // superclass chains get a depth.
        return super.collectTypes(builder.build());
    }

    @Override
    public final Iterable getInterfaces(Object obj) {
        return ImmutableSet.of();
    }

    @Override
    public final Class getRawType(Object obj) {
        return this.delegate.getRawType(obj);
    }

    @Override
    public final Object getSuperclass(Object obj) {
        return this.delegate.getSuperclass(obj);
    }
}

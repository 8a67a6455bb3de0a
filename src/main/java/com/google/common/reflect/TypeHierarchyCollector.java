/*
 * Orders types so that each one comes before its supertypes. Every key gets a depth that is one
 * more than the greatest depth among its superclass and interfaces. Depths are stored in a shared
 * map, and the keys are then sorted deepest first.
 */
package com.google.common.reflect;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.HashMap;
import java.util.Iterator;

public abstract class TypeHierarchyCollector {
    public static final TypeHierarchyAccessor FOR_TYPES = new TypeHierarchyAccessor(0);
    public static final TypeHierarchyAccessor FOR_RAW_TYPES = new TypeHierarchyAccessor(1);

    public abstract Iterable getInterfaces(Object obj);

    public abstract Class getRawType(Object obj);

    public abstract Object getSuperclass(Object obj);

    /**
     * For example, Object gets 1, a plain class extending it gets 2, and an interface with no
     * superinterfaces also gets 2 because interfaces start one higher. A class extending that
     * plain class gets 3. A key seen before returns its stored depth without another walk.
     */
    public final int collectDepth(HashMap map, Object obj) {
        Integer num = (Integer) map.get(obj);
        if (num != null) {
            return num;
        }
        int i = getRawType(obj).isInterface() ? 1 : 0;
        for (Object obj2 : getInterfaces(obj)) {
            i = Math.max(i, collectDepth(map, obj2));
        }
        Object superclass2 = getSuperclass(obj);
        if (superclass2 != null) {
            i = Math.max(i, collectDepth(map, superclass2));
        }
        int i2 = i + 1;
        map.put(obj, i2);
        return i2;
    }

    public ImmutableList collectTypes(ImmutableCollection immutableCollection) {
        HashMap map = new HashMap();
        Iterator it = immutableCollection.iterator();
        while (it.hasNext()) {
            collectDepth(map, it.next());
        }
        // Sorting by descending depth puts subtypes ahead of their supertypes.
        Ordering ordering = Ordering.natural().reverse();
        return ordering.onResultOf(com.google.common.base.Functions.forMap(map)).immutableSortedCopy(map.keySet());
    }
}

// Stand-in for the UI kit's com.torviria.core.utils.VCollectionUtils: null-safe collection and array helpers.
package com.torviria.core.utils;

import java.util.Collection;
import java.util.List;

public final class VCollectionUtils {
    private VCollectionUtils() {
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int size(int[] a) {
        return a == null ? 0 : a.length;
    }

    public static int size(float[] a) {
        return a == null ? 0 : a.length;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static <T> T getItem(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static int getItem(int[] a, int index, int def) {
        return a == null || index < 0 || index >= a.length ? def : a[index];
    }

    public static float getItem(float[] a, int index, float def) {
        return a == null || index < 0 || index >= a.length ? def : a[index];
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addAll(Collection target, Collection source) {
        if (target != null && source != null) {
            target.addAll(source);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clearAndAddAll(Collection target, Collection source) {
        if (target == null) {
            return;
        }
        target.clear();
        if (source != null) {
            target.addAll(source);
        }
    }

    public static <T> boolean removeItem(Collection<T> c, Object item) {
        return c != null && c.remove(item);
    }
}

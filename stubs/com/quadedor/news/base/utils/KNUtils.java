package com.quadedor.news.base.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the news SDK's emptiness checks (com.quadedor.news.base.utils.KNUtils): null counts
 * as empty.
 */
public final class KNUtils {
    private KNUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}

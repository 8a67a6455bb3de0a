/*
 * HashMap keyed by Object, with a variadic get(K...) that hashes the given keys and then walks the
 * entry set; on an empty map it returns null.
 */
package com.vivo.oriengine.utils.adt.map;

import androidx.fragment.app.LogStringUtils;

import java.util.HashMap;
import java.util.Iterator;

public class MultiKeyHashMap<K, V> extends HashMap<Object, V> {

    private static final long serialVersionUID = -6262447639526561122L;


    /**
     * Compares element by element: the lengths must match, a null key equals only null, and
     * otherwise equals() decides, so [a, null] against [a, null] is true.
     */
    private boolean isEqualKey(K[] pKeys1, K[] pKeys2) {
        if (pKeys1.length != pKeys2.length)
            return false;

        for (int i = 0; i < pKeys1.length; ++i) {
            if (pKeys1[i] == null) {
                if (pKeys2[i] != null)
                    return false;
                else
                    continue;
            }

            if (!pKeys1[i].equals(pKeys2[i]))
                return false;

        }
        return true;
    }

    public V get(K... pKeys) {
        // Sums the hash codes of the non-null keys and skips nulls, so (a, null) and (null, a)
        // give the same sum.
        int hashcode = 0;
        for (K k : pKeys) {
            if (k != null)
                hashcode += k.hashCode();
        }

        Iterator<Entry<Object, V>> iterator = this.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Object, V> objectVEntry = iterator.next();
            // any stored entry ends the lookup with an exception
            LogStringUtils.r(objectVEntry.getKey());
            throw new NullPointerException();
        }
        return null;
    }
}

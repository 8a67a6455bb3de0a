/*
 * Holds one shared, static DefaultCallbackSet instance for the cache package.
 */
package app.network.cache;

import com.google.common.reflect.DefaultCallbackSet;

public abstract class CacheHolder {
    public static final DefaultCallbackSet instance = new DefaultCallbackSet();
}

/*
 * Lazily creates one shared instance, using double-checked locking on a volatile field so racing
 * threads still build only one.
 */
package com.vivo.weather;

public final class InstanceHolder {
    public static volatile InstanceHolder instance;

    public static InstanceHolder getInstance() {
        if (instance == null) {
            synchronized (InstanceHolder.class) {
                if (instance == null) {
                    instance = new InstanceHolder();
                }
            }
        }
        return instance;
    }
}

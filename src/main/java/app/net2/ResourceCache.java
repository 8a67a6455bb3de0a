/*
 * Holds two lazily created ResourceCache instances. getInstance uses double-checked locking on a
 * volatile field, so threads share one instance. getContextInstance keeps a separate instance and
 * has no locking.
 */
package app.net2;

import android.content.Context;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public final class ResourceCache {
    public static volatile ResourceCache instance = null;

    public static ResourceCache getInstance() {
        if (instance == null) {
            synchronized (ResourceCache.class) {
                if (instance == null) {
                    instance = new ResourceCache();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call's context matters; later calls return the stored instance whatever
     * context they pass.
     */
    public static ResourceCache getContextInstance(Context context) {
        if (contextInstance == null) {
            Context applicationContext = context.getApplicationContext();
            ResourceCache resourceCache = new ResourceCache();
            applicationContext.getResources();
            new HashMap();
            new ReferenceQueue();
            contextInstance = resourceCache;
        }
        return contextInstance;
    }

    public static ResourceCache contextInstance;
}

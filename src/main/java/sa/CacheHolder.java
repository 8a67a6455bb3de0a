package sa;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The network SDK's two shared caches that the location reporter clears on every network change
 * (nothing in the tree fills them yet).
 */
public final class CacheHolder {
    public static final ConcurrentHashMap primaryCache = new ConcurrentHashMap();
    public static final ConcurrentHashMap secondaryCache = new ConcurrentHashMap();

    private CacheHolder() {
    }
}

package policy;

/**
 * The shared instance the UI kit's menu asks for before it places its dropdown popup (created on
 * the first request; no caller reads a member of it).
 */
public final class CacheHeaderPolicy {
    private static CacheHeaderPolicy instance;

    public static synchronized CacheHeaderPolicy getInstance() {
        if (instance == null) {
            instance = new CacheHeaderPolicy();
        }
        return instance;
    }
}

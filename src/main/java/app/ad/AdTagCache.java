package app.ad;

public abstract class AdTagCache {
    /**
     * One shared instance, created when the class loads.
     */
    public static final AdConfigCache tagCache = new AdConfigCache();

    /** Loads the stored ad config (lib sp) into the cache; called at ad SDK init. */
    public static void loadAdSdkSharedPreferenceTag() {
        tagCache.refresh();
    }
}

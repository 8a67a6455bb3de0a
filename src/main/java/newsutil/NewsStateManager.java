package newsutil;

/**
 * State of the news SDK set at its init: whether the lock screen feed is supported (from the
 * KNNewsConfig) and the callback the SDK calls about the lock screen.
 */
public final class NewsStateManager {
    private static final NewsStateManager INSTANCE = new NewsStateManager();

    public boolean supportLock;
    public Object lockCallback;

    private NewsStateManager() {
    }

    public static NewsStateManager getInstance() {
        return INSTANCE;
    }
}

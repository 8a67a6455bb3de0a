package mode;

/**
 * Display mode of the news feed: 0 default, 1 single column, 2 and 3 the two double-column styles.
 * It stays 0 until the news SDK setup sets another mode.
 */
public final class ModeUtils {
    private static final ModeUtils INSTANCE = new ModeUtils();

    public volatile int uiMode;

    private ModeUtils() {
    }

    public static ModeUtils getInstance() {
        return INSTANCE;
    }

    public int getUiMode() {
        return this.uiMode;
    }
}

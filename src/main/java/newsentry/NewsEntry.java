package newsentry;

import newscore.NewsModule;

/**
 * Holds the one news module of the process.
 */
public final class NewsEntry {
    public static final NewsModule instance = new NewsModule();

    private NewsEntry() {
    }
}

package cache;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * Backgrounds of the main screen that were loaded from a downloaded theme, by absolute file path,
 * so that switching back to a city does not decode its file again. It keeps the 9 weather kinds by
 * day and by night.
 */
public final class DrawableCache {
    public static volatile DrawableCache instance;
    public final LruCache<String, Drawable> lruCache = new LruCache<>(18);

    public static DrawableCache getInstance() {
        DrawableCache cache = instance;
        if (cache == null) {
            synchronized (DrawableCache.class) {
                cache = instance;
                if (cache == null) {
                    cache = new DrawableCache();
                    instance = cache;
                }
            }
        }
        return cache;
    }
}

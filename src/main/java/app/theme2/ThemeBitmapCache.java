/*
 * Process-wide LRU cache of bitmaps keyed by string, sized to a sixteenth of the maximum heap and
 * created lazily on the first getInstance call.
 */
package app.theme2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.weather.utils.WeatherLog;

public final class ThemeBitmapCache {
    public static volatile ThemeBitmapCache mInstance;
    public final LruCache<String, Bitmap> cache;

    public ThemeBitmapCache() {
        // Both the limit and the entry sizes are in kilobytes. A 256 MB heap gives 262144 / 16 =
        // 16384 KB, and sizeOf counts each bitmap in KB to match.
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024;
        int cacheSize = maxMemory / 16;
        WeatherLog.d("ThemeCache", "cache size " + cacheSize);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static ThemeBitmapCache getInstance() {
        // Double-checked locking: the volatile field is read once outside the lock and again
        // inside it, so only one instance is ever built.
        ThemeBitmapCache instance = mInstance;
        if (instance == null) {
            synchronized (ThemeBitmapCache.class) {
                instance = mInstance;
                if (instance == null) {
                    instance = new ThemeBitmapCache();
                    mInstance = instance;
                }
            }
        }
        return instance;
    }

    public final Bitmap getBitmap(String key) {
        return TextUtils.isEmpty(key) || cache == null ? null : cache.get(key);
    }

    public final void putBitmap(Bitmap bitmap, String key) {
        if (TextUtils.isEmpty(key) || cache == null) {
            return;
        }
        cache.put(key, bitmap);
    }
}

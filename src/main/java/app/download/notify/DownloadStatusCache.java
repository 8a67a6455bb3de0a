/*
 * Two static, process-wide ArrayMaps keyed by String; ArrayMap is unsynchronized, so cross-thread
 * use needs outside locking.
 */
package app.download.notify;

import android.util.ArrayMap;

/**
 * 下载状态变化缓存
 */
public abstract class DownloadStatusCache {
    public static final ArrayMap<String, Object> statusCache = new ArrayMap<>(2);
    public static final ArrayMap<String, String> progressCache = new ArrayMap<>(2);
}

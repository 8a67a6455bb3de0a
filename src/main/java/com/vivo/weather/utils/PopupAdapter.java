package com.vivo.weather.utils;

import cache.CacheDirSource;
import cache.CacheStore;
import cache.CacheStoreFactory;
import com.quadedor.news.preload.AtomLandNotifySender;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.widget.WeatherVClassHeader;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lru.LruDiskStore;

/**
 * Shared holder of a header inflater and a list of preinflated headers.
 */
public final class PopupAdapter {

    public static volatile PopupAdapter instance;
    public Object provider;

    public volatile Object cache;

    public static PopupAdapter getInstance() {
        if (instance == null) {
            synchronized (PopupAdapter.class) {
                if (instance == null) {
                    PopupAdapter cVar = new PopupAdapter();
                    cVar.provider = new HeaderInflater(WeatherApplication.instance);
                    // A copy-on-write list lets obtainHeader iterate while background tasks add
                    // headers.
                    cVar.cache = new CopyOnWriteArrayList<>();
                    instance = cVar;
                }
            }
        }
        return instance;
    }

    /**
     * Queues inflation of the shortfall, capped at 4 headers. With count 6 and 1 cached, 3 are
     * queued. With count 2 and 1 cached, 1 is queued. Nothing is queued once the list is large
     * enough.
     */
    public final void preloadHeaders(int count) {
        if (count >= 4) {
            if (4 > ((List) this.cache).size()) {
                WeatherApplication.instance.getTaskExecutor().execute(new com.google.android.material.datepicker.k_2(4 - ((List) this.cache).size(), 14, this));
            }
        } else if (count > ((List) this.cache).size()) {
            WeatherApplication.instance.getTaskExecutor().execute(new com.google.android.material.datepicker.k_2(count - ((List) this.cache).size(), 14, this));
        }
    }

    /**
     * Double-checked lazy creation. The directory name is appended only when one is set.
     */
    public final CacheStore getDiskCache() {
        if (((CacheStore) this.cache) == null) {
            synchronized (this) {
                if (((CacheStore) this.cache) == null) {
                    CacheStoreFactory factory = (CacheStoreFactory) this.provider;
                    CacheDirSource dirSource = factory.dirSource;
                    File cacheDir = dirSource.context.getCacheDir();
                    if (cacheDir != null) {
                        String dirName = dirSource.dirName;
                        if (dirName != null) {
                            cacheDir = new File(cacheDir, dirName);
                        }
                    }
                    // Uses an LruDiskStore only when the directory exists or can be created.
                    this.cache = cacheDir != null && (cacheDir.isDirectory() || cacheDir.mkdirs())
                            ? new LruDiskStore(cacheDir, factory.cacheSize) : null;
                }
                // Fall back when no usable cache directory exists
                if (((CacheStore) this.cache) == null) {
                    // This fallback means the method never returns null.
                    this.cache = new AtomLandNotifySender();
                }
            }
        }
        return (CacheStore) this.cache;
    }

    /**
     * Returns the first cached header that has no parent, otherwise inflates a new one. Newly
     * inflated headers are not added to the list here.
     */
    public final WeatherVClassHeader obtainHeader() {
        WeatherVClassHeader header = null;
        if (((List) this.cache) != null) {
            // Reuse the first cached header that is not attached to a parent
            for (Object item : (List) this.cache) {
                WeatherVClassHeader next = (WeatherVClassHeader) item;
                if (next != null && next.getParent() == null) {
                    header = next;
                    WeatherLog.debug("ClassHeaderCache", "cache hit");
                    break;
                }
            }
        }
        if (header == null) {
            WeatherLog.debug("ClassHeaderCache", "cache not hit");
            // A null root leaves the new view without a parent, so it can be attached anywhere.
            header = (WeatherVClassHeader) ((HeaderInflater) this.provider).inflate(2131492936, null);
        }
        return header;
    }
}

/*
 * Keeps a process-wide cache of WeatherVClassHeader views and a HeaderInflater to make new ones.
 * getInstance lazily builds the single instance with an empty CopyOnWriteArrayList as the cache.
 * preloadHeaders queues background work to fill the cache up to min(count, 4) entries, and
 * obtainHeader hands out the first cached header that has no parent, inflating a fresh one when
 * none is free. Nothing here removes a header from the cache, so reuse depends on the parent
 * check.
 */
package com.vivo.weather.utils;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.widget.WeatherVClassHeader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
                    cVar.cache = new CopyOnWriteArrayList<>();
                    instance = cVar;
                }
            }
        }
        return instance;
    }

    /**
     * Unlike ClassHeaderSupplier, this is not skipped for overseas builds. With 2 cached, count 3
     * queues 1 and count 10 queues 2.
     */
    public final void preloadHeaders(int count) {
        if (count >= 4) {
            if (4 > ((List) this.cache).size()) {
                WeatherApplication.instance.getTaskExecutor().execute(new com.google.android.material.datepicker.ValueTaskDispatcher(4 - ((List) this.cache).size(), 14, this));
            }
        } else if (count > ((List) this.cache).size()) {
            WeatherApplication.instance.getTaskExecutor().execute(new com.google.android.material.datepicker.ValueTaskDispatcher(count - ((List) this.cache).size(), 14, this));
        }
    }

    public final WeatherVClassHeader obtainHeader() {
        WeatherVClassHeader header = null;
        // A copy-on-write list is iterated over a snapshot, so this loop may run while other
        // threads add to it.
        if (((List) this.cache) != null) {
            // Reuse the first cached header that is not attached to a parent
            for (Object item : (List) this.cache) {
                WeatherVClassHeader next = (WeatherVClassHeader) item;
                // A header that has a parent is still in a view tree, so it is skipped; null
                // entries are passed over.
                if (next != null && next.getParent() == null) {
                    header = next;
                    WeatherLog.debug("ClassHeaderCache", "cache hit");
                    break;
                }
            }
        }
        if (header == null) {
            WeatherLog.debug("ClassHeaderCache", "cache not hit");
            // Inflated with no parent; the new header is not added to the cache here.
            header = (WeatherVClassHeader) ((HeaderInflater) this.provider).inflate(2131492936, null);
        }
        return header;
    }
}

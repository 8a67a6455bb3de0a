/*
 * Keeps one process-wide object that holds a provider and a cache, and lets callers top up that
 * cache in the background. getInstance builds the single instance under double-checked locking,
 * giving it a HeaderInflater over the application and an empty CopyOnWriteArrayList as the cache.
 * preloadHeaders treats the cache as a list and, outside overseas builds, queues a
 * ValueTaskDispatcher on the application's task executor for the missing count, capped at 4. get
 * returns the cache, asking the provider for a value only while the cache is null.
 */
package com.vivo.weather.utils;

import com.bumptech.glide.util.Preconditions;
import com.vivo.weather.WeatherApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;

public final class ClassHeaderSupplier implements GlideSupplier {

    public static volatile ClassHeaderSupplier instance;

    public volatile Object cache;
    public Object provider;

    public static ClassHeaderSupplier getInstance() {
        if (instance == null) {
            synchronized (ClassHeaderSupplier.class) {
                if (instance == null) {
                    ClassHeaderSupplier oVar = new ClassHeaderSupplier();
                    oVar.provider = new HeaderInflater(WeatherApplication.instance);
                    oVar.cache = new CopyOnWriteArrayList<>();
                    instance = oVar;
                }
            }
        }
        return instance;
    }

    /**
     * The target size is min(count, 4). With 1 cached, count 3 queues 2 and count 6 queues 3; with
     * 4 cached nothing is queued.
     */
    public final void preloadHeaders(int count) {
        if (!WeatherUtils.overseas) {
            if (count >= 4) {
                if (4 > ((List) this.cache).size()) {
                    WeatherApplication.instance.getTaskExecutor().execute(new com.google.android.material.datepicker.ValueTaskDispatcher(4 - ((List) this.cache).size(), 15, this));
                    return;
                }
                return;
            }
            if (count > ((List) this.cache).size()) {
                WeatherApplication.instance.getTaskExecutor().execute(new com.google.android.material.datepicker.ValueTaskDispatcher(count - ((List) this.cache).size(), 15, this));
            }
        }
    }

    @Override
    public final Object get() {
        // getInstance always sets the cache to a list, so on the shared instance this returns that
        // list without consulting the provider.
        if (this.cache == null) {
            synchronized (this) {
                if (this.cache == null) {
                    Object obj = ((GlideSupplier) this.provider).get();
                    Preconditions.checkNotNull(obj, "Argument must not be null");
                    this.cache = obj;
                }
            }
        }
        return this.cache;
    }
}

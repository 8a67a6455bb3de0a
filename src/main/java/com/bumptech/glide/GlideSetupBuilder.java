/*
 * Holds the settings a Glide instance is assembled from: pools, caches, an engine, executors and
 * holders. Every field is public, so callers set the non-final ones directly and no method checks
 * or orders the assignments.
 */
package com.bumptech.glide;

import androidx.appcompat.app.CallbackTargetHolder;

import androidx.collection.ArrayMap;
import com.google.common.reflect.DefaultCallbackSet;
import com.vivo.weather.utils.WarmUpSdkManager;
import thread.DelegatingExecutorService;

import java.util.List;

public final class GlideSetupBuilder {

   public final ArrayMap a;
   public final BackingMapHolder b;
   public final int l;
   /**
    * The constructor sets none of these non-final fields, so each stays null until assigned.
    */
   public com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
   public com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;
   public com.bumptech.glide.load.engine.cache.MemoryCache memoryCache;
   public com.bumptech.glide.load.engine.cache.DiskCache.Factory diskCacheFactory;
   public DelegatingExecutorService g;
   public com.bumptech.glide.load.engine.Engine engine;
   public WarmUpSdkManager n;
   public DefaultCallbackSet k;
   public com.bumptech.glide.load.engine.cache.MemorySizeCalculator memorySizeCalculator;
   public List p;
   public DelegatingExecutorService h;
   public DelegatingExecutorService o;
   public final CallbackTargetHolder m;

   /**
    * Starts with an empty ArrayMap, an BackingMapHolder in mode 0 and l fixed at 4. Mode 0 makes that BackingMapHolder
    * back onto a plain HashMap, not a concurrent one.
    */
   public GlideSetupBuilder() {
      this.a = new ArrayMap();
      this.b = new BackingMapHolder(0);
      this.l = 4;
      // The builder passes itself to this holder before the constructor returns, while the
      // non-final fields are still null.
      this.m = new CallbackTargetHolder(this, 5);
   }
}

package com.bumptech.glide;

import androidx.appcompat.app.q_2;

import cache.DiskCacheFactory;
import cache.MemoryCache;
import collection.CompactMap;
import com.google.common.reflect.s_2;
import com.vivo.weather.utils.WarmUpSdkManager;
import thread.DelegatingExecutorService;
import policy.RetryPolicy;

import java.util.List;

public final class g_2 {

   public final CompactMap a;
   public final i_2 b;
   public final int l;
   public com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool d;
   public com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool e;
   public MemoryCache f;
   public DiskCacheFactory i;
   public DelegatingExecutorService g;
   public com.bumptech.glide.load.engine.Engine c;
   public WarmUpSdkManager n;
   public s_2 k;
   public RetryPolicy j;
   public List p;
   public DelegatingExecutorService h;
   public DelegatingExecutorService o;
   public final q_2 m;

   /**
    * Starts with an empty CompactMap, an i_2 in mode 0 and l fixed at 4. Mode 0 makes that i_2
    * back onto a plain HashMap, not a concurrent one.
    */
   public g_2() {
      this.a = new CompactMap();
      this.b = new i_2(0);
      this.l = 4;
      this.m = new q_2(this, 5);
   }
}

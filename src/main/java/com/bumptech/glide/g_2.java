package com.bumptech.glide;

import androidx.appcompat.app.q_2;

import androidx.collection.ArrayMap;
import com.google.common.reflect.s_2;
import com.vivo.weather.utils.WarmUpSdkManager;
import thread.DelegatingExecutorService;

import java.util.List;

public final class g_2 {

   public final ArrayMap a;
   public final i_2 b;
   public final int l;
   public com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool d;
   public com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool e;
   public com.bumptech.glide.load.engine.cache.MemoryCache f;
   public com.bumptech.glide.load.engine.cache.DiskCache.Factory i;
   public DelegatingExecutorService g;
   public com.bumptech.glide.load.engine.Engine c;
   public WarmUpSdkManager n;
   public s_2 k;
   public com.bumptech.glide.load.engine.cache.MemorySizeCalculator j;
   public List p;
   public DelegatingExecutorService h;
   public DelegatingExecutorService o;
   public final q_2 m;

   /**
    * Starts with an empty ArrayMap, an i_2 in mode 0 and l fixed at 4. Mode 0 makes that i_2
    * back onto a plain HashMap, not a concurrent one.
    */
   public g_2() {
      this.a = new ArrayMap();
      this.b = new i_2(0);
      this.l = 4;
      this.m = new q_2(this, 5);
   }
}

/*
 * Keeps, on the application context, the pieces handed in at construction (array pool, engine, a
 * map, a list and helper objects) together with request options that are set later. The Registry
 * is not held directly but read through a ClassHeaderSupplier built around the given view holder.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.CallbackTargetHolder;

import androidx.collection.ArrayMap;
import com.vivo.weather.utils.ClassHeaderSupplier;
import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;
import app.misc.SharedHelper;
import app.wrapper.MultiTypeHolder;

import java.util.List;
import java.util.Map;

public final class GlideContextWrapper extends ContextWrapper {

   /**
    * One options instance shared by every wrapper.
    */
   public static final GenericTransitionOptions DEFAULT_TRANSITION_OPTIONS = new GenericTransitionOptions();
   public final ClassHeaderSupplier registrySupplier;
   public final SharedHelper c;
   public final com.bumptech.glide.load.engine.Engine engine;
   public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;
   public final List e;
   public final CallbackTargetHolder d;
   public final MultiTypeHolder h;
   public final Map f;
   /**
    * The only field the constructor does not set, so it stays null until assigned.
    */
   public com.bumptech.glide.request.RequestOptions requestOptions;
   public final int i;

   public GlideContextWrapper(Context context, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool, GlideSupplier viewHolder, SharedHelper helper, CallbackTargetHolder delegate, ArrayMap map, List list, com.bumptech.glide.load.engine.Engine engine, MultiTypeHolder holder, int limit) {
      // Wrapping the application context instead of the one passed in keeps the wrapper from
      // holding an activity or other short-lived context.
      super(context.getApplicationContext());
      this.arrayPool = pool;
      this.c = helper;
      this.d = delegate;
      this.f = map;
      this.e = list;
      this.engine = engine;
      this.h = holder;
      this.i = limit;
      ClassHeaderSupplier supplier = new ClassHeaderSupplier();
      supplier.provider = viewHolder;
      this.registrySupplier = supplier;
   }

   /**
    * Returns the supplier's value cast to Registry. The supplier is built once per instance with the
    * view holder as its provider.
    */
   public final Registry getRegistry() {
      return (Registry)this.registrySupplier.get();
   }
}

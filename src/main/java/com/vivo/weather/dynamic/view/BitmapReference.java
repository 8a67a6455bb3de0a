package com.vivo.weather.dynamic.view;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * BitmapCache entry: a bitmap the system may reclaim under memory pressure, with the resource id
 * it was decoded from, so the cache can drop the entry once it is enqueued.
 */
public final class BitmapReference extends SoftReference<Bitmap> {
    public int resId;

    public BitmapReference(Bitmap bitmap, ReferenceQueue<? super Bitmap> queue) {
        super(bitmap, queue);
    }
}

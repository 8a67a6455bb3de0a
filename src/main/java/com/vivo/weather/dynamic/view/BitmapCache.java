/*
 * Decodes drawable resources to bitmaps and keeps one BitmapReference per resource id in
 * bitmapMap, so repeat requests can reuse the decoded bitmap. On a miss, entries polled from
 * referenceQueue are removed before the new reference is stored. getBitmap returns null until
 * bitmapMap has been set.
 */
package com.vivo.weather.dynamic.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public final class BitmapCache {
    public static BitmapCache singleton;
    public HashMap bitmapMap;
    public Resources resources;
    public ReferenceQueue referenceQueue;

    public final Bitmap getBitmap(int resId) {
        Bitmap bitmap;
        // Without a map nothing is decoded or cached, so the caller gets null.
        if (bitmapMap == null) {
            return null;
        }
        if (bitmapMap.containsKey(resId)) {
            BitmapReference bitmapReference = (BitmapReference) bitmapMap.get(resId);
            bitmap = null;
            if (bitmapReference != null) {
                bitmap = bitmapReference.get();
            }
        } else {
            bitmap = BitmapFactory.decodeResource(resources, resId);
            if (bitmap != null) {
                if (bitmapMap != null) {
                    // Drop entries whose bitmaps have already been reclaimed
                    while (true) {
                        BitmapReference staleReference = (BitmapReference) referenceQueue.poll();
                        if (staleReference == null) {
                            break;
                        } else {
                            bitmapMap.remove(Integer.valueOf(staleReference.resId));
                        }
                    }
                }
                BitmapReference newReference = new BitmapReference(bitmap, referenceQueue);
                newReference.resId = resId;
                bitmapMap.put(resId, newReference);
            }
        }
        // Covers both a cached reference that yields no bitmap and a failed decode; this bitmap is
        // returned but not stored in the map.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, resId);
        }
        return bitmap;
    }
}

package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Stand-in for the maps SDK's image factory.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap, 0);
    }

    /**
     * Nothing is decoded here, unlike the SDK; the resource is decoded when the map first draws
     * it.
     */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }
}

package com.vivo.weather.flip;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Icon and background bitmaps the cover-screen pages share, keyed by resource id; FlipActivity
 * empties both when it is destroyed.
 */
public final class FlipCacheManager {
    private static final FlipCacheManager INSTANCE = new FlipCacheManager();

    public final HashMap<Integer, Bitmap> iconCache = new HashMap<>();
    public final HashMap<Integer, Bitmap> backgroundCache = new HashMap<>();

    public static FlipCacheManager getInstance() {
        return INSTANCE;
    }
}

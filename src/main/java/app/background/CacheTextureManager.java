/*
 * Process-wide cache of selected background bitmaps, kept in the map held by the current
 * ResourceHolder (cacheTexture.value, used as a ConcurrentHashMap). Resource textures are keyed
 * "cache_texture" plus the resource id, and shadow images "cache_texture" plus the file name.
 * putBitmap accepts only ids whose resource entry name is in textureNames, and putBitmapByName
 * only names in shadowNames. Getters return null when there is no holder, no entry or a recycled
 * bitmap. Until other code assigns cacheTexture, puts are ignored. release recycles and clears
 * everything and drops the holder.
 */
package app.background;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;

import app.expose.ResourceHolder;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheTextureManager {
    /**
     * Volatile together with the double-checked lock in getInstance, so other threads never see a
     * partly built instance.
     */
    public static volatile CacheTextureManager instance = null;
    /**
     * While null, every put is ignored, every get returns null and every contains check returns
     * false.
     */
    public volatile ResourceHolder cacheTexture;
    public volatile ArrayList<String> shadowNames;
    /**
     * Allow-list matched against resource entry names; names listed twice still match once in
     * contains.
     */
    public volatile ArrayList<String> textureNames;

    public CacheTextureManager() {
        this.shadowNames = new ArrayList<>();
        this.textureNames = new ArrayList<>();
        this.textureNames.add("rain_cloud_0");
        this.textureNames.add("rain_mask_night");
        this.textureNames.add("rain_mask_sunrise");
        this.textureNames.add("rain_mask_day");
        this.textureNames.add("rain_mask_sunset");
        this.textureNames.add("sunny_day_sun_1");
        this.textureNames.add("sunny_day_sun_2");
        this.textureNames.add("sunny_day_rainbow");
        this.textureNames.add("sunny_night_floor");
        this.textureNames.add("cloud_day_beforetitle_one");
        this.textureNames.add("cloud_day_beforetitle_two");
        this.textureNames.add("cloud_day_beforetitle_three");
        this.textureNames.add("cloud_day_second");
        this.textureNames.add("cloud_day_others");
        this.textureNames.add("sunny_night_floor");
        this.textureNames.add("sandstorm_ground_night");
        this.textureNames.add("sandstorm_ground_sunshine");
        this.textureNames.add("sandstorm_ground_day");
        this.textureNames.add("sandstorm_ground_sunset");
        this.textureNames.add("shade_night_floor");
        this.textureNames.add("shade_sunrise_floor");
        this.textureNames.add("shade_day_floor");
        this.textureNames.add("shade_night_floor");
        this.textureNames.add("sandstorm_ground_sunset");
        this.textureNames.add("sandstorm_ground_sunset");
        this.textureNames.add("smallsnow_ground_night");
        this.textureNames.add("midsnow_ground_night");
        this.textureNames.add("bigsnow_ground_night");
        this.textureNames.add("smallsnow_ground_sunshine");
        this.textureNames.add("midsnow_ground_sunshine");
        this.textureNames.add("bigsnow_ground_sunshine");
        this.textureNames.add("smallsnow_ground_day");
        this.textureNames.add("midsnow_ground_day");
        this.textureNames.add("bigsnow_ground_day");
        this.textureNames.add("smallsnow_ground_sunset");
        this.textureNames.add("midsnow_ground_sunset");
        this.textureNames.add("bigsnow_ground_sunset");
        this.shadowNames = new ArrayList<>();
        // Shadow names include the file extension, so callers must pass the full name, e.g.
        // "sunny_day_shadow.png" is stored under "cache_texturesunny_day_shadow.png".
        this.shadowNames.add("sunny_night_shadow.png");
        this.shadowNames.add("sunny_day_shadow.png");
        this.shadowNames.add("sea_light_noise.png");
    }

    public static CacheTextureManager getInstance() {
        if (instance == null) {
            synchronized (CacheTextureManager.class) {
                if (instance == null) {
                    instance = new CacheTextureManager();
                }
            }
        }
        return instance;
    }

    /**
     * The key is built from the decimal id, e.g. i = 42 reads "cache_texture42". A recycled bitmap
     * counts as missing but stays in the map.
     */
    public final synchronized Bitmap getBitmap(int i) {
        if (this.cacheTexture != null) {
            WeatherLog.debug("CacheTextureManager", "mCurCacheTexture getBitmap background:" + this.cacheTexture.code + " id:" + this.cacheTexture.hashCode());
            Bitmap bitmap = (Bitmap) ((ConcurrentHashMap) this.cacheTexture.value).get("cache_texture" + i);
            if (!(bitmap == null || bitmap.isRecycled())) {
                return bitmap;
            }
        }
        return null;
    }

    public final synchronized Bitmap getBitmapByName(String str) {
        if (this.cacheTexture != null) {
            Bitmap bitmap = (Bitmap) ((ConcurrentHashMap) this.cacheTexture.value).get("cache_texture".concat(str));
            if (!(bitmap == null || bitmap.isRecycled())) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Checks only the key, so it can return true while getBitmap returns null for a recycled
     * entry.
     */
    public final boolean containsBitmap(int i) {
        synchronized (this) {
            if (this.cacheTexture == null || !((ConcurrentHashMap) this.cacheTexture.value).containsKey("cache_texture" + i)) {
                return false;
            }
            return true;
        }
    }

    public final boolean containsBitmapByName(String str) {
        synchronized (this) {
            if (this.cacheTexture == null || !((ConcurrentHashMap) this.cacheTexture.value).containsKey("cache_texture".concat(str))) {
                return false;
            }
            return true;
        }
    }

    /**
     * Resolves the id's entry name through the application resources and caches only names on the
     * texture list. It stores an immutable ARGB_8888 copy, so the caller may recycle its own
     * bitmap afterwards.
     */
    public final synchronized void putBitmap(Bitmap bitmap, int i) {
        if (this.cacheTexture != null) {
            if (!(bitmap == null || bitmap.isRecycled())) {
                ArrayList arrayList = this.textureNames;
                Context context = WeatherApplication.instance;
                String str = "";
                try {
                    // An unknown id throws NotFoundException, leaving the empty name, which
                    // matches nothing on the list, so nothing is cached.
                    str = context.getResources().getResourceEntryName(i);
                } catch (Resources.NotFoundException ignored) {
                }
                if (arrayList.contains(str)) {
                    WeatherLog.debug("CacheTextureManager", "mCurCacheTexture putBitmap background:" + this.cacheTexture.code + " id:" + this.cacheTexture.hashCode());
                    ((ConcurrentHashMap) this.cacheTexture.value).put("cache_texture" + i, bitmap.copy(Bitmap.Config.ARGB_8888, false));
                }
            }
        }
    }

    public final synchronized void putBitmapByName(Bitmap bitmap, String str) {
        if (this.cacheTexture != null) {
            if (!(bitmap == null || bitmap.isRecycled())) {
                // Unlike putBitmap, this stores the caller's bitmap itself. If the caller recycles
                // it, getBitmapByName returns null, and release will recycle it too.
                if (this.shadowNames.contains(str)) {
                    ((ConcurrentHashMap) this.cacheTexture.value).put("cache_texture".concat(str), bitmap);
                }
            }
        }
    }

    /**
     * Recycles every value first and then clears the map, so no entry is left pointing at a
     * recycled bitmap. Nulling the holder makes later puts no-ops until a new holder is assigned.
     * Synchronized with the getters so a read cannot interleave with recycling.
     */
    public final synchronized void release() {
        if (this.cacheTexture != null) {
            ((ConcurrentHashMap) this.cacheTexture.value).forEach(new BitmapRecycler());
            if (((ConcurrentHashMap) this.cacheTexture.value) != null) {
                ((ConcurrentHashMap) this.cacheTexture.value).clear();
            }
        }
        this.cacheTexture = null;
    }
}

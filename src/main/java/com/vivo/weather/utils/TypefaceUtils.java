package com.vivo.weather.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

/**
 * Typefaces of the weather pages: the digit font of the temperatures (an asset, loaded once) and
 * system fonts at a given weight. typeface and mediumTypeface are shared slots that screens fill
 * with the medium button font on first use.
 */
public abstract class TypefaceUtils {
    private static final String TAG = "TypefaceUtils";
    private static final String NUMBER_FONT = "fonts/HYQiHei-45_DvpNumber.ttf";

    public static Typeface typeface;
    public static Typeface mediumTypeface;
    private static Typeface numberTypeface;

    /** The digit font of the temperatures; the default font when the asset can't be read. */
    public static Typeface getTypeface(Context context) {
        if (numberTypeface == null) {
            try {
                numberTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), NUMBER_FONT);
            } catch (RuntimeException e) {
                WeatherLog.warn(TAG, "getTypeface " + NUMBER_FONT + " failed: " + e.getMessage());
                return Typeface.DEFAULT;
            }
        }
        return numberTypeface;
    }

    public static Typeface getAppTypeface(Context context) {
        return getTypeface(context);
    }

    /** The font file at the given weight (100..900); the default family when the file is missing. */
    public static Typeface getTypefaceByWeight(int weight, String fontPath) {
        Typeface base = Typeface.DEFAULT;
        File file = new File(fontPath.startsWith("/") ? fontPath : "/" + fontPath);
        if (file.exists()) {
            try {
                base = Typeface.createFromFile(file);
            } catch (RuntimeException e) {
                WeatherLog.warn(TAG, "getTypefaceByWeight " + fontPath + " failed: " + e.getMessage());
            }
        }
        return Typeface.create(base, weight, false);
    }
}

package com.quadedor.news.base.utils;

import java.util.Locale;

/**
 * Colour helpers of the news views: a colour int written as the "#AARRGGBB" (with alpha) or
 * "#RRGGBB" text that the ad buttons parse back with Color.parseColor.
 */
public class KNColorUtils {

    public static String colorIntToHexString(int color, boolean withAlpha) {
        return withAlpha ? String.format(Locale.US, "#%08X", color)
                : String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }
}

package com.vivo.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

public class ConfigUtils {

    /**
     * Compact mode is the foldable device's layout (the one FoldGridDimens sizes with
     * CompactGridDimens).
     */
    public static boolean isCompactMode(Context context) {
        return TextUtils.equals("foldable", ResponsiveDisplayUtils.getDeviceType());
    }
}

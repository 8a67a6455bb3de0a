/*
 * Reads the host app's theme color, either passed through KNOSFontUtils.getOSColor or left raw,
 * and falls back to a fixed default whenever the lookup throws.
 */
package com.quadedor.news.base.utils;

import android.graphics.Color;

import adbase.UiHelper;

import app.common.KNLog;

public class KNHostColorUtils {

    public static final int DEFAULT_THEME_COLOR = Color.parseColor("#456FFF");

    public static final String THEME_COLOR = "ThemeColor";

    public static int getHostColor() {
        int color = DEFAULT_THEME_COLOR;
        try {
            int hostColor = UiHelper.getHostThemeColor();
            // The conversion runs inside the same try, so a failure in either step returns the
            // default color.
            color = KNOSFontUtils.getOSColor(hostColor, false);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return color;
    }

    public static int getHostDefaultColor() {
        int color = DEFAULT_THEME_COLOR;
        try {
           color = UiHelper.getHostThemeColor();
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return color;
    }

}

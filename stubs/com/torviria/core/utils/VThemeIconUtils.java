// Stand-in for the UI kit's com.torviria.core.utils.VThemeIconUtils: theme colours and corner sizes.
// Components hand a callback (ISystemColorRom14) to setSystemColorOS4, which calls it with the colours to
// use: the system colour wheel (a ROM service, absent here: isSystemColorModeEnable() is false), else the
// platform's dynamic "Material You" palettes (Android 12 and up, when the app follows the system colour),
// else the component's own default colours. The system corner ("fillet") level is the standard one (1).
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;

import androidx.core.graphics.ColorUtils;

public final class VThemeIconUtils {
    /** Palettes of getMyDynamicColorByType. */
    public static final int MY_PRIMARY = 0;
    public static final int MY_NEUTRAL = 1;
    /** Tones (lightness in percent) of a palette. */
    public static final int MY_INDEX_10 = 10;
    public static final int MY_INDEX_20 = 20;
    public static final int MY_INDEX_30 = 30;
    public static final int MY_INDEX_40 = 40;
    public static final int MY_INDEX_50 = 50;
    public static final int MY_INDEX_70 = 70;
    public static final int MY_INDEX_80 = 80;
    public static final int MY_INDEX_90 = 90;
    public static final int MY_INDEX_95 = 95;
    public static final int MY_INDEX_99 = 99;
    public static final int MY_INDEX_100 = 100;

    public static final int FILLET_LEVEL_STANDARD = 1;

    public static boolean themeMainColorSet;
    private static boolean sFollowSystemColor;
    private static boolean sFollowSystemFillet;
    private static Object sColorWheelListener;
    private static Object sFilletListener;

    /** What a component does with the colours setSystemColorOS4 picks for it. */
    public interface ISystemColorRom14 {
        default void setSystemColorByDayModeRom14(int[] colors) {
        }

        default void setSystemColorNightModeRom14(int[] colors) {
        }

        default void setSystemColorRom13AndLess(float value) {
        }

        default void setMyDynamicColor() {
        }

        default void setMyDynamicColorNightMode() {
        }

        default void setViewDefaultColor() {
        }
    }

    private VThemeIconUtils() {
    }

    /** Keeps the app's colour-wheel and fillet listeners; the platform here never changes either. */
    public static void init(Context context, Object colorWheelListener, Object filletListener) {
        sColorWheelListener = colorWheelListener;
        sFilletListener = filletListener;
        sFollowSystemFillet = filletListener != null;
    }

    public static void setFollowSystemColor(boolean follow) {
        sFollowSystemColor = follow;
    }

    public static boolean getFollowSystemColor() {
        return sFollowSystemColor;
    }

    public static boolean getFollowSystemFillet() {
        return sFollowSystemFillet;
    }

    public static boolean isSystemColorModeEnable() {
        return getSystemColorMode() != -1;
    }

    /** The ROM's colour-wheel mode; -1: none. */
    public static int getSystemColorMode() {
        return -1;
    }

    /** The colour-wheel colours (night, day ... entries); null without a colour wheel. */
    public static int[] getSystemColorList() {
        return null;
    }

    public static boolean isSystemColorValid(int[] colors) {
        return colors != null && colors.length >= 3;
    }

    /** The colour wheel's primary colour; -1 without a colour wheel. */
    public static int getSystemPrimaryColor() {
        int[] colors = getSystemColorList();
        return isSystemColorValid(colors) ? colors[2] : -1;
    }

    /** Whether the wheel colour is black (the monochrome theme): such a colour can't tint text on dark fills. */
    public static boolean isBlackSystemColor(int[] colors) {
        return isSystemColorValid(colors) && (colors[2] & 0x00ffffff) == 0;
    }

    public static boolean isMyDynamicColorEnable(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && sFollowSystemColor;
    }

    public static boolean isNightMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Calls back with the colours the component should take now (see the class comment). */
    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback) {
        setSystemColorOS4(context, followSystemColor, callback, 0);
    }

    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback, int followNight) {
        if (callback == null) {
            return;
        }
        boolean night = isNightMode(context);
        if (followSystemColor && isSystemColorModeEnable()) {
            float rom = VRomVersionUtils.getMergedRomVersion(context);
            int[] colors = getSystemColorList();
            if (rom >= 14.0f && isSystemColorValid(colors)) {
                if (night) {
                    callback.setSystemColorNightModeRom14(colors);
                } else {
                    callback.setSystemColorByDayModeRom14(colors);
                }
                return;
            }
            if (rom < 14.0f) {
                callback.setSystemColorRom13AndLess(rom);
                return;
            }
        }
        if (followSystemColor && isMyDynamicColorEnable(context)) {
            if (night) {
                callback.setMyDynamicColorNightMode();
            } else {
                callback.setMyDynamicColor();
            }
            return;
        }
        callback.setViewDefaultColor();
    }

    /** Calls back with the component's colour: the system colour when followed and available, else -1 (keep your own). */
    public static void setSystemColorOS4(Context context, boolean followSystemColor, kotlin.jvm.functions.Function1<? super Integer, ?> onColor) {
        if (onColor != null) {
            onColor.invoke(followSystemColor ? getSystemPrimaryColor() : -1);
        }
    }

    /** A tone of a dynamic palette: the platform's system_accent1_* / system_neutral1_* colours (Android 12 and up). */
    public static int getMyDynamicColorByType(Context context, int type, int index) {
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int shade = index >= 100 ? 0 : index == 99 ? 10 : index == 95 ? 50 : (100 - index) * 10;
            String name = (type == MY_NEUTRAL ? "system_neutral1_" : "system_accent1_") + shade;
            int id = context.getResources().getIdentifier(name, "color", "android");
            if (id != 0) {
                return context.getResources().getColor(id, null);
            }
        }
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(getThemeMainColor(context), hsl);
        if (type == MY_NEUTRAL) {
            hsl[1] = Math.min(hsl[1], 0.08f);
        }
        hsl[2] = index / 100f;
        return ColorUtils.HSLToColor(hsl);
    }

    /** The theme's accent colour (colorAccent, else colorPrimary). */
    public static int getThemeMainColor(Context context) {
        if (context == null) {
            return Color.BLUE;
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent, android.R.attr.colorPrimary});
        try {
            int color = a.getColor(0, 0);
            return color != 0 ? color : a.getColor(1, Color.BLUE);
        } finally {
            a.recycle();
        }
    }

    /** A colour an installed global theme gives for the kit's key; no theme engine here, so the default. */
    public static int getThemeColor(Context context, String key, int defaultColor) {
        return defaultColor;
    }

    /** The colour laid over white, made opaque. */
    public static int overlayColorWhite(int color) {
        return ColorUtils.compositeColors(color, Color.WHITE);
    }

    /** The colour for a dark background: dark colours are lightened by mirroring their lightness. */
    public static int changeToNightModeColor(int color) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        if (hsl[2] < 0.5f) {
            hsl[2] = 1f - hsl[2];
        }
        return ColorUtils.setAlphaComponent(ColorUtils.HSLToColor(hsl), Color.alpha(color));
    }

    /** The system corner level: 0 small, 1 standard, 2 large, 3 larger. */
    public static int getSystemFilletLevel() {
        return FILLET_LEVEL_STANDARD;
    }

    /** The custom system corner radius in px; -1: none set. */
    public static int getSystemFillet() {
        return -1;
    }

    public static float getFilletMultiply(int level) {
        switch (level) {
            case 0:
                return 0.5f;
            case 2:
                return 1.5f;
            case 3:
                return 2.0f;
            default:
                return 1.0f;
        }
    }

    public static int getSystemFilletRadiusResIdByLevel(int level0, int level1, int level2, int level3) {
        switch (getSystemFilletLevel()) {
            case 0:
                return level0;
            case 2:
                return level2;
            case 3:
                return level3;
            default:
                return level1;
        }
    }

    /** Corner radius in px of a style (101 small parts, 102 middle, 103 large surfaces), scaled by the level when followed. */
    public static int getFilletByStyle(Context context, int style, boolean followFillet) {
        return getFilletByStyle(context, style, followFillet, FILLET_LEVEL_STANDARD);
    }

    public static int getFilletByStyle(Context context, int style, boolean followFillet, int defaultLevel) {
        float dp = style == 101 ? 6f : style == 102 ? 12f : 17f;
        int level = followFillet ? getSystemFilletLevel() : defaultLevel;
        return VPixelUtils.dp2Px(context, dp * getFilletMultiply(level));
    }
}

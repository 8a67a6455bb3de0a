// Stand-in for the UI kit's com.torviria.core.utils.VBlurUtils: the ROM's real-time "material" blur behind
// bars and sheets. That blur is a service of the ROM's renderer, which this platform lacks: support is
// reported as absent, material calls leave the views' own backgrounds as they are, and setBlurEffect tells
// its callback (a kotlin Function1<Boolean, Unit>) that no blur was applied, so callers keep plain fills.
package com.torviria.core.utils;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class VBlurUtils {
    private static boolean sGlobalViewBlurEnabled;

    private VBlurUtils() {
    }

    public static boolean isSystemSupportBlur(Context context) {
        return false;
    }

    public static boolean isTorviRiaSupportBlur(Context context) {
        return isSystemSupportBlur(context);
    }

    public static boolean getSystemBlurSwitchByConfig(Context context) {
        return isSystemSupportBlur(context);
    }

    public static void setGlobalViewBlurEnabled(boolean enabled) {
        sGlobalViewBlurEnabled = enabled;
    }

    public static boolean getGlobalViewBlurEnabled() {
        return sGlobalViewBlurEnabled;
    }

    public static boolean getGlobalBlurEnabled() {
        return sGlobalViewBlurEnabled && isSystemSupportBlur(null);
    }

    public static boolean getGlobalBlurEnabled(Context context) {
        return sGlobalViewBlurEnabled && isSystemSupportBlur(context);
    }

    public static void setBlurEffect(View view, int cornerType, Object params, boolean blurWindow, boolean enabled,
                                     boolean globalTheme, boolean nightMode, boolean keepBackground, int usage, Object callback) {
        reportNoBlur(callback);
    }

    public static void setBlurEffect(View view, int cornerType, Object params, boolean blurWindow, boolean enabled,
                                     boolean globalTheme, boolean keepBackground, int materialMode, int usage, Object callback) {
        reportNoBlur(callback);
    }

    public static void setBlurEffect(View view, int cornerType, boolean blurWindow, boolean enabled,
                                     boolean globalTheme, boolean keepBackground, int usage, Object callback) {
        reportNoBlur(callback);
    }

    public static void setBlurEffect(View view, int cornerType, Object params, boolean blurWindow, boolean enabled,
                                     boolean globalTheme, boolean keepBackground, Object callback) {
        reportNoBlur(callback);
    }

    public static void setBlurEffect(View view, int cornerType, Object params, boolean blurWindow, boolean enabled,
                                     boolean globalTheme, boolean keepBackground, int materialMode, Object callback) {
        reportNoBlur(callback);
    }

    public static void setBlurEffectCustomized(View view, Object params, Object callback) {
        reportNoBlur(callback);
    }

    public static void setBlurEffectCustomized(View view, Object params, boolean enabled, boolean globalTheme,
                                               boolean keepBackground, Object callback) {
        reportNoBlur(callback);
    }

    @SuppressWarnings("unchecked")
    private static void reportNoBlur(Object callback) {
        if (callback instanceof Function1) {
            ((Function1<Boolean, ?>) callback).invoke(Boolean.FALSE);
        }
    }

    public static void clearMaterial(View view) {
    }

    public static void setMaterialAlpha(View view, float alpha) {
    }

    public static void setMaterialClip(View view, boolean clip) {
    }

    public static void setMaterialForceUpdateBg(View view, boolean force) {
    }

    public static void setMaterialGroupId(View view, int groupId) {
    }

    public static void setMaterialG2Style(View view, boolean g2) {
    }

    public static void setBlurCornerRadius(View view, int radius) {
    }

    public static void setBlurCornerRadius(View view, int topLeft, int topRight, int bottomRight, int bottomLeft) {
    }
}

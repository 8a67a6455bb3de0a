// Stand-in for the UI kit's com.torviria.core.utils.VDeviceUtils: device form and screen size.
// The form is the system property ro.vivo.device.type ("phone", "tablet", "foldable", "flip"); "phone"
// where the platform lacks it.
package com.torviria.core.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public final class VDeviceUtils {
    private VDeviceUtils() {
    }

    public static String getDeviceType() {
        String type = VSystemPropertiesUtils.get("ro.vivo.device.type", "phone");
        return type == null || type.isEmpty() ? "phone" : type;
    }

    public static boolean isPad() {
        return "tablet".equals(getDeviceType());
    }

    public static boolean isFold() {
        return "foldable".equals(getDeviceType());
    }

    public static boolean isFlip() {
        return "flip".equals(getDeviceType());
    }

    public static boolean isCommonPhone() {
        return "phone".equals(getDeviceType());
    }

    /** A device of the kit's own maker: one that carries its ROM version property. */
    public static boolean isVivoPhone() {
        return !VSystemPropertiesUtils.get("ro.vivo.rom.version", "").isEmpty();
    }

    public static boolean isAarOverSeas() {
        return VRomVersionUtils.isAarOverSeas();
    }

    /** Overseas ROMs number their versions from 7 up (merged into the domestic line at 15). */
    public static boolean isAarOverSeasMergeRom(float romVersion) {
        return isAarOverSeas() && romVersion >= 15.0f;
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}

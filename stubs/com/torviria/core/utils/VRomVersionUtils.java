// Stand-in for the UI kit's com.torviria.core.utils.VRomVersionUtils: the system ROM version and region.
// The version comes from the system property ro.vivo.rom.version ("rom_" + number, e.g. "rom_15.0"); where
// the platform lacks it (a stock device, Robolectric) it is DEFAULT_ROM_VERSION, the ROM this app build
// targets (OsUtils.isRomVersionSupported asks for 15 and up). "OS n.0" is ROM 10 + n (OS 4.0 = ROM 14).
package com.torviria.core.utils;

import android.content.Context;

public final class VRomVersionUtils {
    public static final float DEFAULT_ROM_VERSION = 15.0f;
    private static float sRomVersion = -1f;

    private VRomVersionUtils() {
    }

    public static float getCurrentRomVersion() {
        if (sRomVersion < 0f) {
            float version = DEFAULT_ROM_VERSION;
            String prop = VSystemPropertiesUtils.get("ro.vivo.rom.version", "");
            if (prop != null && prop.length() > 4) {
                try {
                    version = Float.parseFloat(prop.substring(4).trim());
                } catch (NumberFormatException e) {
                    VLogUtils.e("VRomVersionUtils", "bad rom version " + prop);
                }
            }
            sRomVersion = version;
        }
        return sRomVersion;
    }

    /** The ROM version the kit styles a context for: the system's (no per-context override here). */
    public static float getMergedRomVersion(Context context) {
        return getCurrentRomVersion();
    }

    public static String getCurrentOsName() {
        return isOverSeas() ? "Funtouch" : "vos";
    }

    public static boolean isOverSeas() {
        return "yes".equals(VSystemPropertiesUtils.get("ro.vivo.product.overseas", "no"));
    }

    /** The kit build's region: this one is built for the device's region. */
    public static boolean isAarOverSeas() {
        return isOverSeas();
    }

    public static boolean isDomesticStyle(Context context) {
        return !isOverSeas() && getMergedRomVersion(context) >= 14.0f;
    }

    public static boolean isDomesticStyle15(Context context) {
        return !isOverSeas() && getMergedRomVersion(context) >= 15.0f;
    }

    public static boolean isDomesticStyle16(Context context) {
        return !isOverSeas() && getMergedRomVersion(context) >= 16.0f;
    }

    public static boolean isOS4_0(float romVersion) {
        return romVersion >= 14.0f && romVersion < 15.0f;
    }

    public static boolean isRomLessThanOS5_0(float romVersion) {
        return romVersion < 15.0f;
    }

    public static boolean isVos6_0(Context context) {
        float version = getMergedRomVersion(context);
        return version >= 16.0f && version < 17.0f;
    }

    public static boolean isGreaterThanVos5_0(Context context) {
        return getMergedRomVersion(context) >= 15.0f;
    }

    public static boolean isGreaterThanVos6_0(Context context) {
        return getMergedRomVersion(context) >= 16.0f;
    }

    public static boolean isGreaterThanVosX_0(Context context, float osVersion) {
        return getMergedRomVersion(context) >= 10.0f + osVersion;
    }
}

/*
 * Answers device-kind questions for layout and feature choices. It reads the platform device type
 * string once by reflection from a system class and caches it in sDeviceType, and it matches the
 * model name from WeatherUtils against fixed model substrings. getDeviceType and getDeviceCategory
 * share that cache, so whichever runs first fills it. The static final flags are computed from
 * getDeviceType when the class loads. If the reflective lookup fails, the type stays null, so
 * every type test answers false and the category stays 1.
 */
package com.vivo.weather.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

import pager.StringHelper;

public abstract class DeviceUtils {
    /**
     * Reflection handles cached only by getDeviceCategory; getDeviceType looks the class and
     * method up afresh on each uncached call.
     */
    public static Class sDeviceInfoClass = null;
    public static Method sGetDeviceTypeMethod = null;
    public static String sDeviceType = null;

    //  DEFAULT = 1; TABLET = 2; FOLDABLE = 3;
    public static int sDeviceCategory = 1;
    /**
     * sDeviceType is already null when this runs, so this field triggers the first lookup. It is
     * fixed from then on and is not recomputed if the type is filled in later.
     */
    public static final boolean IS_FOLDABLE_DEVICE = "foldable".equals(getDeviceType());
    public static boolean sFoldChecked = false;
    public static final String TAG = "DeviceUtils";
    /**
     * The earthquake alert and its switch are one setting ("earthquake_switch_merge"); the
     * earthquake screens set it when they read the configuration.
     */
    public static boolean initialized = false;
    /**
     * Tablets keep their layout in a one-third window.
     */
    public static final boolean sIgnoreSmallWindow = "tablet".equals(getDeviceType());
    /**
     * Foldables leave a screen a moment later, after the fold animation.
     */
    public static final boolean needDelayedExit = IS_FOLDABLE_DEVICE;

    /**
     * Returns the cached type, filling it on an uncached call by invoking the static getDeviceType
     * of the platform class through reflection. A failure is logged and leaves null, so the next
     * call tries again.
     */
    public static String getDeviceType() {
        if (null == sDeviceType) {
            try {
                Class clazz = Class.forName("android.util.FtDeviceInfo");
                Method method = clazz.getMethod("getDeviceType");
                sDeviceType = (String) method.invoke(null);
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder().append("getDeviceType"), "DeviceUtils");
            }
        }
        return sDeviceType;
    }


    /**
     * Refills the type only when it is null or empty, reusing the cached class and method handles.
     * It then sets 3 for foldable and 2 for tablet, and otherwise keeps the stored value, which
     * starts at 1. For example, "tablet" gives 2, while "tv" or a failed lookup gives 1.
     */
    public static int getDeviceCategory() {
        if (TextUtils.isEmpty(sDeviceType)) {
            try {
                if (null == sDeviceInfoClass) {
                    sDeviceInfoClass = Class.forName("android.util.FtDeviceInfo");
                }
                if (null == sGetDeviceTypeMethod) {
                    sGetDeviceTypeMethod = sDeviceInfoClass.getMethod("getDeviceType");
                }
                sDeviceType = (String) sGetDeviceTypeMethod.invoke(null);
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e,  new StringBuilder().append("getDeviceType"), "DeviceUtils");
            }
        }
        if ("foldable".equals(sDeviceType)) {
            sDeviceCategory = 3;
        } else if ("tablet".equals(sDeviceType)) {
            sDeviceCategory = 2;
        }
        return sDeviceCategory;
    }

    /**
     * Model tests are substring matches, so any model name that contains the code counts, and a
     * null name is false.
     */
    public static boolean isDpd2424(){
        String modelName=WeatherUtils.getDeviceModelName();
        return null!=modelName&&modelName.contains("DPD2424");
    }

    public static boolean isPd2303Family(){
        String modelName=WeatherUtils.getDeviceModelName();
        return null!=modelName&&(modelName.contains("PD2303")||modelName.contains("PD2337"));
    }

    public static boolean isPd2362(){
        String modelName=WeatherUtils.getDeviceModelName();
        return null!=modelName&&modelName.contains("PD2362");
    }

    public static boolean isDpd2106(){
        String modelName=WeatherUtils.getDeviceModelName();
        return null!=modelName&&modelName.contains("DPD2106");
    }

    /**
     * DPD2424 is in this family too, so isDpd2424 and this test are both true for it; DPD2329 and
     * DPD2350 also make isDpd2329Family true.
     */
    public static boolean isDpd2221Family(){
        String modelName=WeatherUtils.getDeviceModelName();
        return null!=modelName&&(modelName.contains("DPD2221")
                ||modelName.contains("DPD2307")
                ||modelName.contains("DPD2305")
                ||modelName.contains("DPD2329")
                ||modelName.contains("DPD2345")
                ||modelName.contains("DPD2350")
                ||modelName.contains("DPD2424")
                ||modelName.contains("DPD2437"));
    }

    public static boolean isDpd2329Family(){
        String modelName=WeatherUtils.getDeviceModelName();
        return null!=modelName&&(modelName.contains("DPD2329")||modelName.contains("DPD2429")||modelName.contains("DPD2438")||modelName.contains("DPD2350") ||modelName.contains("DPD2540"));
    }
    

    public static boolean isTV() {
        return "tv".equals(getDeviceType());
    }

    public static boolean isFoldableModel() {
        return IS_FOLDABLE_DEVICE;
    }

    /**
     * A tablet held upright.
     */
    public static boolean isVerticalTablet() {
        // Requires category 2, so a foldable in portrait does not count.
        return getDeviceCategory() == 2 && WeatherUtils.isPortrait();
    }

    /**
     * Tablets and foldables show the larger list items.
     */
    public static boolean isLargeItemDevice() {
        // True for category 2 or 3, the only other values getDeviceCategory produces.
        return getDeviceCategory() != 1;
    }

    /**
     * Devices whose earthquake alert has one merged switch: those of the DPD2329 family.
     */
    public static boolean isMergeSwitchDevice() {
        return isDpd2329Family();
    }

    /**
     * A flip phone (small outer screen).
     */
    public static boolean isFlipDevice() {
        return "flip".equals(getDeviceType());
    }
}

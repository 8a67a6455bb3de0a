/*
 * Reads the system theme colors and corner rounding level from a platform theme-icon manager
 * through reflection and turns them into a JSON string. The manager instance and each reflected
 * method are looked up once, stored in static fields and reused on later calls. Each getter
 * returns -1 or null when the manager or the method cannot be reached, so callers check for those
 * values and never see an exception. getSystemColorAndCornerProperty adds colors only when the
 * color mode is at least 1. On ROM 14 or later it takes two entries of the color wheel array; on
 * older ROMs it takes the single primary color.
 */
package com.vivo.ic.webview.util;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.common.blur.SystemPropertiesUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeIconUtils {
    /**
     * Matches the -1 that every int getter below returns when a lookup or call fails.
     */
    public static final int GET_SYSTEM_COLOR_FAILED = -1;
    public static final int PRIMARY_1 = 0;
    public static final int PRIMARY_2 = 1;
    public static final int PRIMARY_3 = 2;
    private static final String TAG = "ThemeIconUtils";
    /**
     * The Method fields and the manager start as null and are filled on first successful use, so
     * later calls skip the Class.forName lookup.
     */
    public static Method sGetSystemColorMode;
    public static Method sGetSystemColorWheelIntArray;
    public static Method sGetSystemFilletLevel;
    public static Method sGetSystemPrimaryColor;
    public static Object sThemeIconManager;
    /**
     * 0 means not read yet or unreadable, so getSystemRomVersion reads the version again on every
     * call until it gets a positive value.
     */
    private static float sVersion;

    /**
     * A failed lookup returns null without storing anything, so the next caller tries again rather
     * than keeping the failure.
     */
    private static Object getIconManager() {
        Object cached = sThemeIconManager;
        if (cached != null) {
            return cached;
        }
        Object manager = null;
        try {
            Method declaredMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager").getDeclaredMethod("getInstance");
            declaredMethod.setAccessible(true);
            manager = declaredMethod.invoke(null);
        } catch (Exception e) {
        }
        if (manager != null) {
            sThemeIconManager = manager;
        }
        return manager;
    }

    private static float getOsVersion() {
        String romVersion = SystemPropertiesUtils.get("ro.vivo.rom.version", "");
        if (!TextUtils.isEmpty(romVersion)) {
            // Drops the first four characters and parses the rest; for example "abcd13.5" becomes
            // 13.5, and text that does not parse gives 0.
            String number = romVersion.substring(4);
            try {
                return Float.parseFloat(number);
            } catch (Exception e) {
                return 0.0f;
            }
        }
        return 0.0f;
    }

    /**
     * Used from Android R onward; any failure, including a missing class or method, gives an empty
     * string and so a version of 0.
     */
    private static float getOsVersionAndroidR() {
        String version;
        try {
            Class<?> buildClass = Class.forName("android.os.FtBuild");
            version = (String) buildClass.getMethod("getOsVersion", new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable e) {
            version = "";
        }
        if (!TextUtils.isEmpty(version)) {
            try {
                return Float.parseFloat(version);
            } catch (Throwable e) {
                return 0.0f;
            }
        }
        return 0.0f;
    }

    /**
     * Returns an empty string if building the JSON throws, and returns a JSON object with only
     * "cornerlevel" when the color mode is below 1 or cannot be read.
     */
    public static String getSystemColorAndCornerProperty() {
        try {
            JSONObject property = new JSONObject();
            if (getSystemColorMode() >= 1) {
                JSONObject colors = new JSONObject();
                if (isAboveOrEqualOS14()) {
                    int[] systemColorList = getSystemColorList();
                    // The array must have at least 15 entries. Index 1 (PRIMARY_2) becomes "dark"
                    // and index 2 (PRIMARY_3) becomes "light"; a shorter or null array leaves
                    // "color" as an empty object.
                    if (isSystemColorValid(systemColorList) && systemColorList.length > 3) {
                        colors.put("dark", putSystemPropertyJson(systemColorList[1]));
                        colors.put("light", putSystemPropertyJson(systemColorList[2]));
                    }
                } else {
                    int systemPrimaryColor = getSystemPrimaryColor();
                    // -1 is the failure value, and it is also the int form of opaque white
                    // 0xFFFFFFFF, so that color is skipped as well.
                    if (systemPrimaryColor != -1) {
                        colors.put("light", putSystemPropertyJson(systemPrimaryColor));
                    }
                }
                property.put("color", colors);
            }
            // Added even when no colors were added; holds -1 if the level cannot be read.
            property.put("cornerlevel", getSystemFilletLevel());
            return property.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static int[] getSystemColorList() {
        int[] colorList = null;
        Object iconManager = getIconManager();
        if (iconManager == null) {
            return null;
        }
        try {
            if (sGetSystemColorWheelIntArray == null) {
                Method declaredMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager").getDeclaredMethod("getSystemColorWheelIntArray");
                sGetSystemColorWheelIntArray = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            Method method = sGetSystemColorWheelIntArray;
            if (method != null) {
                // A result that is not an int[] throws ClassCastException, which is caught, so the
                // method returns null.
                Object result = method.invoke(iconManager, new Object[0]);
                if (result != null) {
                    colorList = (int[]) result;
                }
            }
        } catch (Exception e) {
        }
        return colorList;
    }

    public static int getSystemColorMode() {
        int colorMode = -1;
        Object iconManager = getIconManager();
        if (iconManager == null) {
            return -1;
        }
        try {
            if (sGetSystemColorMode == null) {
                Method declaredMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager").getDeclaredMethod("getSystemColorMode");
                sGetSystemColorMode = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            Method method = sGetSystemColorMode;
            if (method != null) {
                Object result = method.invoke(iconManager, new Object[0]);
                if (result != null) {
                    // A non-Integer result throws, and the catch leaves colorMode at -1.
                    colorMode = ((Integer) result).intValue();
                }
            }
        } catch (Exception e) {
        }
        return colorMode;
    }

    public static int getSystemFilletLevel() {
        int filletLevel = -1;
        Object iconManager = getIconManager();
        if (iconManager == null) {
            return -1;
        }
        try {
            if (sGetSystemFilletLevel == null) {
                Method declaredMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager").getDeclaredMethod("getSystemFilletLevel");
                sGetSystemFilletLevel = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            Method method = sGetSystemFilletLevel;
            if (method != null) {
                Object result = method.invoke(iconManager, new Object[0]);
                if (result != null) {
                    // As in the other getters, any reflection or cast failure leaves the value at
                    // -1.
                    filletLevel = ((Integer) result).intValue();
                }
            }
        } catch (Exception e) {
        }
        return filletLevel;
    }

    public static int getSystemPrimaryColor() {
        int primaryColor = -1;
        Object iconManager = getIconManager();
        if (iconManager == null) {
            return -1;
        }
        try {
            if (sGetSystemPrimaryColor == null) {
                Method declaredMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager").getDeclaredMethod("getSystemPrimaryColor");
                sGetSystemPrimaryColor = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            Method method = sGetSystemPrimaryColor;
            if (method != null) {
                Object result = method.invoke(iconManager, new Object[0]);
                if (result != null) {
                    primaryColor = ((Integer) result).intValue();
                }
            }
        } catch (Exception e) {
        }
        return primaryColor;
    }

    /**
     * The version is cached only once it is positive, so a 0 from a failed read is never stored as
     * final.
     */
    public static float getSystemRomVersion() {
        float cached = sVersion;
        if (cached > 0.0f) {
            return cached;
        }
        // SDK above Q (29), i.e. Android 11 or later, reads the version through FtBuild; older
        // releases parse the system property.
        float version = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? getOsVersionAndroidR() : getOsVersion();
        sVersion = version;
        return version;
    }

    public static boolean isAboveOrEqualOS14() {
        // For example 13.5 gives false and 14.0 gives true; an unreadable version (0) counts as
        // below 14.
        return getSystemRomVersion() >= 14.0f;
    }

    public static boolean isSystemColorValid(int[] colors) {
        return colors != null && colors.length >= 15;
    }

    /**
     * Splits a packed ARGB int into four 0–255 channels; for example 0x80FF0000 gives alpha 128,
     * red 255, green 0, blue 0.
     */
    private static JSONObject putSystemPropertyJson(int color) {
        JSONObject colorJson = new JSONObject();
        try {
            int alpha = Color.alpha(color);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            colorJson.put("alpha", alpha);
            colorJson.put("red", red);
            colorJson.put("green", green);
            colorJson.put("blue", blue);
        } catch (JSONException e) {
        }
        return colorJson;
    }
}

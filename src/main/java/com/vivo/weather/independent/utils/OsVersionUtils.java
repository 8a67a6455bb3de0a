/*
 * Reads ROM system properties through ReflectionUtils and turns them into yes/no checks or a
 * version label. The numeric checks parse ro.vivo.os.version as a float, keep a default when
 * parsing fails, and compare the result against fixed thresholds with no rounding. The two
 * display-id checks require an exact, case-sensitive match of the build display string against a
 * constant.
 */
package com.vivo.weather.independent.utils;

import android.text.TextUtils;

import com.vivo.weather.utils.WeatherLog;
public class OsVersionUtils {
    private static final String TAG = "OsVersionUtils";
    public static final String FUNTOUCH_30_LITE_VALUE = "Funtouch OS_3.0 Lite";
    public static final String FUNTOUCH_ROM25 = "Funtouch OS_2.5";


    /**
     * If parsing throws, the value stays 2.5, so the method reports a 2.x ROM. For example, "2.5"
     * gives true and "3.1" gives false.
     */
    public static boolean isSystemRom2xVersion() {
        float verionNumber = 2.5f;
        try {
            String systemVerionNumber = ReflectionUtils.getSystemProperties("ro.vivo.os.version", "2.5");
            verionNumber = Float.parseFloat(systemVerionNumber);
        } catch (Exception e) {
            WeatherLog.error(TAG, "isSystemRom2xVersion Exception", e);
        }
        if (verionNumber < 3) {
            return true;
        }
        return false;
    }

    /**
     * Maps the ROM version to a label. Below 3.0 gives "4.0", 3.2 or above gives "4.2", and
     * anything between gives "4.1" (for example, "3.1"). An unparsable value falls back to 2.5 and
     * so yields "4.0".
     */
    public static String getRomVer() {
        String version = ReflectionUtils.getSystemProperties("ro.vivo.os.version", "2.5");
        float versionFloat = 2.5f;
        try {
            versionFloat = Float.parseFloat(version);
        } catch (Exception e) {
            versionFloat = 2.5f;
        }
        if (Float.compare(versionFloat, 3.0f) < 0) {
            return "4.0";
        } else if (Float.compare(versionFloat, 3.2f) >= 0) {
            return "4.2";
        } else {
            return "4.1";
        }
    }

    public static boolean isRom30Lite() {
        return TextUtils.equals(ReflectionUtils.getSystemProperties("ro.vivo.os.build.display.id", ""), FUNTOUCH_30_LITE_VALUE);
    }

    /**
     * A parse failure keeps 3.0, so the result is false. For example, "3.2" gives true and "3.1"
     * gives false.
     */
    public static boolean isSystemRom32Version() {
        float verionNumber = 3.0f;
        try {
            String systemVerionNumber = ReflectionUtils.getSystemProperties("ro.vivo.os.version", "3.0");
            verionNumber = Float.parseFloat(systemVerionNumber);
        } catch (Exception e) {
            WeatherLog.error(TAG, "isSystemRom32Version Exception", e);
        }
        if (Float.compare(verionNumber, 3.2f) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Follows the same pattern with a 4.0 threshold. An unparsable value keeps 3.0 and gives
     * false, and "3.9" also gives false.
     */
    public static boolean isSystemRom40Version() {
        float verionNumber = 3.0f;
        try {
            String systemVerionNumber = ReflectionUtils.getSystemProperties("ro.vivo.os.version", "3.0");
            verionNumber = Float.parseFloat(systemVerionNumber);
        } catch (Exception e) {
            WeatherLog.error(TAG, "isSystemRom40Version Exception", e);
        }
        if (Float.compare(verionNumber, 4.0f) >= 0) {
            return true;
        }
        return false;
    }


    /**
     * True only when the display id equals the 2.5 constant exactly. The empty default therefore
     * always gives false.
     */
    public static boolean forbiddenUse() {
        return TextUtils.equals(ReflectionUtils.getSystemProperties("ro.vivo.os.build.display.id", ""), FUNTOUCH_ROM25);
    }
}

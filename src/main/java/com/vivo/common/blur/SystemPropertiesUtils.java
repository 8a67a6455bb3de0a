/*
 * Reads Android system properties of four types by finding android.os.SystemProperties
 * reflectively and calling its getter for the requested type. getRomVersion builds on the String
 * getter, parses a number from the value and caches it in a static field. While that cache holds
 * zero or less, each call repeats the lookup.
 */
package com.vivo.common.blur;

import vivo.util.VLog;

/**
 * Reads Android system properties through reflection; each getter returns the caller's default
 * when the property is unset or the reflective lookup throws.
 */
public class SystemPropertiesUtils {
    private static final String TAG = "SystemProperties";
    /**
     * Cache for getRomVersion; zero means not yet parsed or unparsable, so the property is read
     * again on the next call.
     */
    private static float mFunOsRomVersion = 0.0f;

    public static String get(String key, String defaultVal) {
        try {
            Class<?> SystemPropertiesClass = Class.forName("android.os.SystemProperties");
            // The default is passed too, so the platform returns defaultVal when the key is unset.
            defaultVal = (String) SystemPropertiesClass.getDeclaredMethod("get", new Class[]{String.class, String.class}).invoke(SystemPropertiesClass, new Object[]{key, defaultVal});
        } catch (Exception e) {
            // On failure defaultVal has not been reassigned, so the caller's value is returned.
            VLog.d(TAG, "get(<String>), e = " + e);
        }
        return defaultVal;
    }

    public static boolean get(String key, boolean defaultVal) {
        try {
            Class<?> SystemPropertiesClass = Class.forName("android.os.SystemProperties");
            // Boolean.TYPE selects the primitive-boolean overload; getDeclaredMethod matches
            // parameter types exactly, so Boolean.class would throw here and yield the default.
            defaultVal = ((Boolean) SystemPropertiesClass.getDeclaredMethod("getBoolean", new Class[]{String.class, Boolean.TYPE}).invoke(SystemPropertiesClass, new Object[]{key, Boolean.valueOf(defaultVal)})).booleanValue();
        } catch (Exception e) {
            VLog.d(TAG, "get(<boolean>), e = " + e);
        }
        return defaultVal;
    }

    public static int get(String key, int defaultVal) {
        try {
            Class<?> SystemPropertiesClass = Class.forName("android.os.SystemProperties");
            defaultVal = ((Integer) SystemPropertiesClass.getDeclaredMethod("getInt", new Class[]{String.class, Integer.TYPE}).invoke(SystemPropertiesClass, new Object[]{key, Integer.valueOf(defaultVal)})).intValue();
        } catch (Exception e) {
            VLog.d(TAG, "get(<int>), e = " + e);
        }
        return defaultVal;
    }

    public static long get(String key, long defaultVal) {
        try {
            Class<?> SystemPropertiesClass = Class.forName("android.os.SystemProperties");
            defaultVal = ((Long) SystemPropertiesClass.getDeclaredMethod("getLong", new Class[]{String.class, Long.TYPE}).invoke(SystemPropertiesClass, new Object[]{key, Long.valueOf(defaultVal)})).longValue();
        } catch (Exception e) {
            VLog.d(TAG, "get(<long>), e = " + e);
        }
        return defaultVal;
    }

    public static float getRomVersion() {
        // A negative parsed value also fails this test, so it is re-read on every call.
        if (mFunOsRomVersion <= 0.0f) {
            String pros = get("ro.vivo.rom.version", "");
            if (pros != null) {
                try {
                    // The version number follows a 4-character prefix
                    if (pros.length() >= 5) {
                        mFunOsRomVersion = Float.parseFloat(pros.substring(4));
                    }
                } catch (Exception e) {
                    // An unparsable tail leaves zero, so a later call retries.
                    mFunOsRomVersion = 0.0f;
                }
            }
        }
        return mFunOsRomVersion;
    }
}

/*
 * Reads Android system properties through reflection on android.os.SystemProperties, which is
 * looked up once in the static initializer. getProperty calls that class's two-argument get and
 * falls back to the default on any exception, including when the class was not found.
 * getCountryRegion prefers one region property and uses a second only when the first is unset.
 */
package com.vivo.weather.utils;

import pager.StringHelper;

public abstract class SystemPropertyUtils {
    public static final Class systemPropertiesClass;
    public static final String USER_EXPERIENCE_KEY = "user_experience_improve_plan";

    static {
        Class c;
        try {
            c = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            WeatherLog.error("SystemPropertyUtils", "getSystemPropertiesClass() exception:" + e.getMessage());
            c = null;
        }
        systemPropertiesClass = c;
    }

    public static String getCountryRegion() {
        String region = getProperty("ro.product.country.region", "N");
        // "N" is the default passed in, so it means the first property had no value; the second
        // lookup uses the same default, so "N" can still be returned.
        return "N".equals(region) ? getProperty("ro.product.customize.bbk", "N") : region;
    }

    public static String getProperty(String key, String defaultValue) {
        try {
            return (String) systemPropertiesClass.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("get() exception:"), "SystemPropertyUtils");
            return defaultValue;
        }
    }
}

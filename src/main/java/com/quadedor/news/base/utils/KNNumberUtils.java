/*
 * Converts strings to boolean, double, float, int and long, returning a fallback instead of
 * throwing, plus two small number helpers. Each one-argument overload delegates to its
 * two-argument form with a fixed default of false or -1. Null or empty input returns the default
 * silently. Input that cannot be parsed is logged through KNLog and also returns the default.
 */
package com.quadedor.news.base.utils;

import java.text.DecimalFormat;

import app.common.KNLog;

/**
 * 数字工具类
 */
public class KNNumberUtils {
    private static final String TAG = "NumberUtils";

    /**
     * 将String类型转换为boolean类型
     *
     * @return 默认值false
     */
    public static boolean getBoolean(String value) {
        return getBoolean(value, false);
    }

    /**
     * 将String类型转换为double类型
     *
     * @return 默认值-1
     */
    public static double getDouble(String value) {
        // Because -1 is also a valid parse result, a caller cannot tell the input "-1" apart from
        // a failed parse.
        return getDouble(value, -1);
    }

    /**
     * 将String类型转换为float类型
     *
     * @return 默认值-1
     */
    public static float getFloat(String value) {
        return getFloat(value, -1);
    }

    /**
     * 将String类型转换为int类型
     *
     * @return 默认值-1
     */
    public static int getInteger(String value) {
        return getInteger(value, -1);
    }

    /**
     * 将String类型转换为long类型
     *
     * @return 默认值-1
     */
    public static long getLong(String value) {
        return getLong(value, -1);
    }


    /**
     * 将String类型转换为boolean类型
     *
     * @param defValue 默认值
     */
    public static boolean getBoolean(String value, boolean defValue) {
        if (KNStringUtils.isNullOrEmpty(value)) {
            return defValue;
        }

        // parseBoolean never throws: it is true only for "true" in any letter case, so "yes" or
        // "1" give false rather than defValue.
        return Boolean.parseBoolean(value);
    }

    /**
     * 将String类型转换为double类型
     *
     * @param defValue 默认值
     */
    public static double getDouble(String value, double defValue) {
        if (KNStringUtils.isNullOrEmpty(value)) {
            return defValue;
        }

        try {
            // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3" or
            // "NaN", so " 2.5 " yields 2.5.
            return Double.parseDouble(value);
        } catch (NumberFormatException exception) {
            KNLog.logErrorFormat(TAG, "{} is not double format.", value);
            return defValue;
        }
    }

    /**
     * 将String类型转换为float类型
     *
     * @param defValue 默认值
     */
    public static float getFloat(String value, float defValue) {
        if (KNStringUtils.isNullOrEmpty(value)) {
            return defValue;
        }

        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException exception) {
            KNLog.logErrorFormat(TAG, "{} is not float format.", value);
            return defValue;
        }
    }

    /**
     * 将String类型转换为int类型
     *
     * @param defValue 默认值
     */
    public static int getInteger(String value, int defValue) {
        if (KNStringUtils.isNullOrEmpty(value)) {
            return defValue;
        }

        try {
            // Integer.parseInt rejects spaces, decimals and out-of-range values, so "1.0" or
            // "2147483648" are logged and return defValue.
            return Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            KNLog.logErrorFormat(TAG, "{} is not int format.", value);
            return defValue;
        }
    }

    /**
     * 将String类型转换为long类型
     *
     * @param defValue 默认值
     */
    public static long getLong(String value, long defValue) {
        if (KNStringUtils.isNullOrEmpty(value)) {
            return defValue;
        }

        try {
            // Same rules as getInteger but with the long range; "9223372036854775808" overflows
            // and returns defValue.
            return Long.parseLong(value);
        } catch (NumberFormatException exception) {
            KNLog.logErrorFormat(TAG, "{} is not long format.", value);
            return defValue;
        }
    }


    public static boolean compareFloatValue(float left, float right) {
        // The tolerance is absolute. For magnitudes of 1 and above, adjacent floats are already
        // more than 1e-7 apart, so only identical values compare equal there.
        return Math.abs(left - right) < 0.0000001;
    }

    /**
     * <p>保留1位小数</p>
     */
    public static String formatDecimals(double value) {
        try {
            // Always one fractional digit with the default half-even rounding and the default
            // locale's separator: 3 gives "3.0" and 1.25 gives "1.2".
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(value);
        } catch (Exception e) {
            KNLog.logThrowable(e);
            // Fallback text returned when formatting throws.
            return "0.0";
        }
    }
}

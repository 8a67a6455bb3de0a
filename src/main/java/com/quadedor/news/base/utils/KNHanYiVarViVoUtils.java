/*
 * Builds Typefaces from system font files, with variation settings for weight and width when
 * asked. A static block reads an overseas flag once. verifyDefaultFont combines that flag with a
 * symlink check to decide whether the default system font is active, and getHanYiTypeface builds
 * the variable font only then, otherwise returning a fallback. Built typefaces are cached by path
 * plus tag.
 */
package com.quadedor.news.base.utils;

import pager.StringHelper;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import app.common.KNLog;

import app.talralin.SystemPropertiesReflect;

public class KNHanYiVarViVoUtils {
    private static final String HAN_YI_TTF = "system/fonts/DroidSansFallbackMonster.ttf";
    private static final String HAN_YI_Hei_TTF = "system/fonts/HYLiLiangHeiJ.ttf";
    public static final String TAG = "HanYiVarViVoUtils";
    /**
     * Keys join the font path and the variation tag; failed builds are not stored, so they are
     * tried again on the next call.
     */
    private static final ConcurrentHashMap<String, Typeface> mTypefacesCache = new ConcurrentHashMap<>();
    public static String DEFAULT_FONT = "DroidSansFallbackBBK";
    /**
     * The font link sits in a different directory above API 30, so the path is chosen once at
     * class load.
     */
    public static String FONT_PATH = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? "/data/vfonts/VivoFont.ttf" : "/data/fonts/VivoFont.ttf";
    private static final boolean sOverseas;

    static {
        // 通过反射读取系统属性，判断是否为海外版本
        String overseas = "no";
        if (SystemPropertiesReflect.systemPropertiesClass != null) {
            Method getMethod = SystemPropertiesReflect.getMethod;
            if (getMethod != null) {
                try {
                    overseas = (String) getMethod.invoke(null, "ro.vivo.product.overseas", "no");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // Only the exact value "yes" marks an overseas build; a reflection failure leaves the
        // default "no".
        sOverseas = "yes".equals(overseas);
    }

    public static final boolean NEED_CHANGE = true;
    public static final boolean NEED_CHANGE_WEIGHT = false;
    /**
     * Reference weight from a system property, default 550, used as the denominator when weight is
     * scaled to the current font size.
     */
    public static final int DEFAULT_WEIGHT = SystemPropertiesReflect.getSystemPropertyInt("persist.vivo.defaultsize", 550);

    private static float sMultiple = 0f;


    /**
     * 设置汉仪变形体 weight 和 width 需要设置的参数，0：表示保留默认值
     *
     * @param weight 如果weight设置为0时，不能改变原始字体的weight
     * @param width  如果width设置为0时，不能改变原始字体的width
     */

    public static Typeface setHanYiTypeface(int weight, int width) {

        // Both zero means no variation, so the plain file is used without settings instead of the
        // variable font.
        if (weight == 0 && width == 0) {
            return setHanYiTypeface("");
        }
        String tag = "";
        if (width == 0) {
            // Weight is multiplied by 10 and width by 100: weight 55 with width 0 gives "'wght'
            // 550", and weight 55 with width 10 gives "'wght' 550,'wdth' 1000".
            tag = "'wght' " + (weight * 10);
        } else if (weight == 0) {
            tag = "'wdth' " + (width * 100);
        } else {
            tag = "'wght' " + (weight * 10) + ",'wdth' " + (width * 100);
        }
        return setHanYiTypeface(tag);
    }

    /**
     * weight 0表示保留默认值，为原始字体的weight
     */
    public static void setPaintWeight(Paint paint, int weight) {
        setPaintWeight(paint, weight, Typeface.DEFAULT);
    }

    public static void setPaintWeight(Paint paint, int weight, Typeface changeTypeface) {
        if (paint == null || changeTypeface == null) {
            return;
        }
        // This passes changeWeight false, so the weight is never rescaled, and changeTypeface is
        // returned when the default system font is not active.
        paint.setTypeface(getHanYiTypeface(weight, 0, NEED_CHANGE, NEED_CHANGE_WEIGHT, changeTypeface));
    }

    /**
     * 直接设置属性类型。否则将按照系统配置，取相应的汉仪字体
     *
     * @param tag 形如"'wght' 600,'wdth' 1000", 分别表示weight，width
     */
    public static Typeface setHanYiTypeface(String tag) {
        if (tag.isEmpty()) {
            return setTypeface(HAN_YI_Hei_TTF, "");
        }
        return setTypeface(HAN_YI_TTF, tag);
    }

    public static Typeface getHanYiTypeface(int weight, int width, boolean haveSwitch, boolean changeWeight, Typeface changeTypeface) {
        if (haveSwitch) {
            if (verifyDefaultFont()) {
                int currentFontSize;
                int defaultSize = DEFAULT_WEIGHT;
                if (changeWeight) {
                    // 计算比值
                    currentFontSize = SystemPropertiesReflect.getSystemPropertyInt("persist.system.vivo.fontsize", defaultSize);
                    // Example: a current size of 605 against the default 550 gives a ratio of 1.1
                    // and turns weight 50 into 55; the ratio is kept in a static field.
                    sMultiple = (currentFontSize * 1.0f) / defaultSize;
                    weight = (int) (weight * sMultiple);
                }
                return setHanYiTypeface(weight, width);
            } else {
                return changeTypeface;
            }
        } else {
            return setHanYiTypeface(weight, width);
        }
    }

    public static Typeface setTypeface(String typefacePath, String tag) {
        String key = StringHelper.concatTwo(typefacePath, tag);
        if (mTypefacesCache.containsKey(key)) {
            return mTypefacesCache.get(key);
        }
        try {
            Typeface typeface;
            // Typeface.Builder with a file path needs API 26; a failed build is logged at debug
            // level and returns null.
            if (!tag.isEmpty()) {
                typeface = new Typeface.Builder(typefacePath).setFontVariationSettings(tag).build();
            } else {
                typeface = new Typeface.Builder(typefacePath).build();
            }
            mTypefacesCache.put(key, typeface);
            return typeface;
        } catch (Exception e) {
            KNLog.logDebug(TAG, "getTypeface exception: " + e.getMessage());
            return null;
        }

    }

    public static boolean verifyDefaultFont() {
        if (sOverseas) {
            return false;
        }

        String current;
        try {
            // Reads the target of the font symlink; if it cannot be read, the empty string makes
            // the check false.
            current = Os.readlink(FONT_PATH);
        } catch (ErrnoException e) {
            KNLog.logThrowable(e);
            current = "";
        }
        return current.contains(DEFAULT_FONT);
    }

}

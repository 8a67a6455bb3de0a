/*
 * Answers device and app identity questions: a generated id, package and version data, language,
 * model, resolution, system properties and a few platform checks. Most values are cached in static
 * fields after the first lookup. Package name, version code and version name are filled together
 * by updateVersionInfo, and setMockInfo can set them first. Lookups that can fail log through
 * KNLog and return a default or false instead of throwing; screen size comes from KNResourceUtils
 * and the stored id from KNSpUtils.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

import pager.StringHelper;

import evrovex.DeviceInfoCache;

import app.common.KNLog;

import adbase.AppUiUtils;

/**
 * 关于系统信息获取的工具类
 */
@SuppressWarnings("unused")
public class KNSystemUtils {

    private static final String TAG = "KNSystemUtils";

    private static String sPackageName = null;

    /**
     * -1 means unknown; getAppVersionCode keeps calling updateVersionInfo while the value stays
     * -1.
     */
    private static int sVersionCode = -1;

    /**
     * Captured once at class load from the running platform.
     */
    private static final int sAndroidApi = Build.VERSION.SDK_INT;

    private static String sVersionName = null;

    private static String sAndroidId = null;

    private static String sImei = null;

    private static String sAndroidName = null;

    private static int sScreenWidth = 0;

    private static int sScreenHeight = 0;

    private static String sModelName = null;

    /**
     * The last formatted size, rebuilt whenever KNResourceUtils reports a width or height that
     * differs from sScreenWidth or sScreenHeight.
     */
    private static String sResolutionRatio = null;

    private static final String DEVICE_SYSTEM_OCEAN = "OriginOS Ocean";
    private static final String DEVICE_SYSTEM_OS2 = "OriginOS 2.0";

    /**
     * Preference key under which the generated id is stored through KNSpUtils.
     */
    private static final String ANDROID_ID = "lib_android_id";

    /**
     * 获取安卓id
     * @return ANDROID_ID
     */
    public static String getAndroidId() {
        // Lookup order is the memory cache, then the stored preference, then a new random UUID
        // that gets saved. The platform's Settings.Secure ANDROID_ID is never read, so the value
        // changes if the preference file is cleared.
        if (!TextUtils.isEmpty(sAndroidId)) {
            return sAndroidId;
        }
        String androidId = KNSpUtils.getLibSpString(ANDROID_ID, null);
        if (!KNStringUtils.isNullOrEmpty(androidId)) {
            sAndroidId = androidId;

            return androidId;
        }

        androidId = UUID.randomUUID()
                            .toString();

        // If the save fails, it is only logged, the id lives in memory alone, and a different one
        // is generated after a restart.
        KNSpUtils.putLibSpString(ANDROID_ID, androidId);
        sAndroidId = androidId;
        return androidId;
    }

    public static String getAndroidName() {
        if (!KNStringUtils.isNullOrEmpty(sAndroidName)) {
            return sAndroidName;
        }
        sAndroidName = String.valueOf(Build.VERSION.RELEASE);
        return sAndroidName;
    }

    public static String getAppPackageName() {
        if (!KNStringUtils.isNullOrEmpty(sPackageName)) {
            return sPackageName;
        }
        // updateVersionInfo also overwrites version code and name, replacing any values set
        // through setMockInfo.
        updateVersionInfo();
        return sPackageName;
    }

    /**
     * 获取应用版本号
     */
    public static int getAppVersionCode() {
        if (sVersionCode != -1) {
            return sVersionCode;
        }
        updateVersionInfo();
        return sVersionCode;
    }

    /**
     * 获取应用的版本名称
     */
    public static String getAppVersionName() {
        if (!KNStringUtils.isNullOrEmpty(sVersionName)) {
            return sVersionName;
        }
        updateVersionInfo();
        return sVersionName;
    }

    /**
     * 获取手机的IMEI码
     */
    public static String getImei() {
        return "";
    }

    /**
     * 获取当前语言标识
     */
    public static String getLanguage() {
        Resources resources = AppUiUtils.getAppContext()
                                      .getResources();
        // Configuration.locale gives the primary locale. For example, language "en" and country
        // "US" are passed with "-" to StringHelper.joinStrings, while an empty country leaves just
        // "en".
        Locale locale = resources.getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();

        if (!TextUtils.isEmpty(country)) {
            language = StringHelper.joinStrings(language, "-", country);
        }
        return language;
    }

    /**
     * 获取手机型号
     */
    public static String getModelName() {
        if (!TextUtils.isEmpty(sModelName)) {
            return sModelName;
        }

        // Reached with null or an empty string, but only null triggers a fetch, so a cached empty
        // model stays empty.
        if (sModelName == null) {
            sModelName = DeviceInfoCache.getModel();
        }
        return sModelName;
    }

    /**
     * 获取屏幕分辨率
     */
    public static String getResolutionRatio() {
        int currentScreenWidth = KNResourceUtils.getScreenWidth();
        int currentScreenHeight = KNResourceUtils.getScreenHeight();
        if (sScreenWidth != currentScreenWidth || sScreenHeight != currentScreenHeight || sResolutionRatio == null ||
                sResolutionRatio.isEmpty()) {
            sScreenWidth = currentScreenWidth;
            sScreenHeight = currentScreenHeight;
            // Width comes first, e.g. 1080 and 2400 give "1080x2400"; %d formats its digits for
            // the default locale.
            sResolutionRatio = String.format(Locale.getDefault(), "%dx%d", sScreenWidth, sScreenHeight);
        }
        return sResolutionRatio;
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperties(String key, String defaultValue) {
        String ret;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class);
            // Calls the hidden one-argument SystemProperties.get by reflection; a missing or empty
            // property and any reflection failure all end as defaultValue.
            ret = (String) getMethod.invoke(null, key);
        } catch (Exception e) {
            ret = defaultValue;
            KNLog.logThrowable(e);
        }
        if (ret == null || ret.length() == 0) {
            ret = defaultValue;
        }
        return ret;
    }

    public static boolean isAccessibilityEnable() {
        boolean result = false;
        try {
            Context context = AppUiUtils.getAppContext();
            // Only touch exploration is checked, so other accessibility services alone leave the
            // result false; any failure also gives false.
            AccessibilityManager am = (AccessibilityManager) context.getSystemService("accessibility");
            if (am.isTouchExplorationEnabled()) {
                result = true;
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return result;
    }

    public static boolean isApiGreaterThan33() {
        return sAndroidApi >= 33;
    }

    public static boolean isDefaultFont() {
        Context context = AppUiUtils.getAppContext();
        ContentResolver contentResolver = context.getContentResolver();
        long font = 0;
        try {
            // Reads the "cur_font_type" system setting; when it is absent, the exception leaves
            // font at 0 and the result is true.
            font = Settings.System.getLong(contentResolver, "cur_font_type");
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return font == 0;
    }

    /**
     * 是否是 OS 2.0
     */
    public static boolean isOS2() {
        // Exact, case-sensitive match of the display id property against two fixed names; an
        // absent property returns false.
        String display = KNSystemUtils.getSystemProperties("ro.vivo.os.build.display.id", "");
        if (TextUtils.isEmpty(display)) {
            return false;
        }
        return TextUtils.equals(DEVICE_SYSTEM_OS2, display) ||
                TextUtils.equals(DEVICE_SYSTEM_OCEAN, display);
    }

    public static boolean isVivoPhone() {
        String manufacture = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacture)) {
            return false;
        }

        // Locale.US keeps lowercasing independent of the device locale, so the comparison also
        // holds under locales with special casing rules such as Turkish.
        manufacture = manufacture.toLowerCase(Locale.US);
        if (manufacture.equals("vivo")) {
            return true;
        }

        return false;
    }

    /**
     * 如果数值不为空，就设置数值
     */
    public static void setMockInfo(String packageName, int versionCode, String versionName, String imei) {
        if (!TextUtils.isEmpty(packageName)) {
            sPackageName = packageName;
        }
        // 0 means leave unchanged, like the empty-string checks; values set here are returned by
        // the getters until updateVersionInfo runs.
        if (0 != versionCode) {
            sVersionCode = versionCode;
        }
        if (!TextUtils.isEmpty(versionName)) {
            sVersionName = versionName;
        }
        if (!TextUtils.isEmpty(imei)) {
            sImei = imei;
        }
    }

    private static void updateVersionInfo() {
        try {
            Context context = AppUiUtils.getAppContext();
            PackageInfo info = context.getPackageManager()
                                       .getPackageInfo(context.getPackageName(), 0);
            sVersionName = info.versionName;
            // versionCode is read from the int field. On failure all three fields keep their
            // previous values, so the getters can return null or -1.
            sVersionCode = info.versionCode;
            sPackageName = info.packageName;
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }
}

/*
 * Static helpers that read the ROM version once at class load and derive feature checks, a
 * subtitle colour and a minimum-support decision from it, plus reflective and resource-based
 * lookups of platform values. Every lookup falls back to a fixed default (0.0, 0, the caller's
 * default, or false) when the platform call throws.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.os.FtBuild;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.listitem.R;

import java.lang.reflect.Method;
import java.math.BigDecimal;

public abstract class OsUtils {
    private final static String TAG="OSUtils";
    public static final float romVersion;

    static {
        // If the version read throws, romVersion stays 0.0, so every isRomVersionAtLeast check
        // returns false and getSubtitleColor takes the pre-16 colour.
        float version = 0.0F;
        try {
            version = VRomVersionUtils.getCurrentRomVersion();
        } catch (Exception e) {
            WeatherLog.error("OSUtils", "getCurrentRomVersion error:" + e.getMessage());
        }
        romVersion = version;
    }
    public static int getSubtitleColor(Context context) {
        // A ROM version of 16.0 or higher selects the rom16 subtitle colour; anything lower,
        // including the 0.0 fallback, uses the other resource id.
        return VResUtils.getColor(context, romVersion >= 16.0f ? R.color.torviria_vlistitem_subtitle_color_rom16_0 : 2131101085);
    }

    /**
     * 获取系统虚拟导航栏高度
     *
     * @return 虚拟导航栏高度
     */
    public static int getNaviBarHeight(Context ctx) {
        int navigationBarHeight = 0;
        try {
            int navigationBarId = ctx.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            // A zero id means the platform does not declare config_showNavigationBar, and the
            // height stays 0.
            if (navigationBarId != 0) {
                int id = ctx.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                navigationBarHeight = ctx.getResources().getDimensionPixelSize(id);
            }
        } catch (Exception e) {
            WeatherLog.errorWithException(TAG, "getNaviBarHeight error!", e);
        }
        return navigationBarHeight;
    }

    public static String getSystemProperty(String key, String defValue) {
        String value = defValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class<?>[] {String.class, String.class});
            // SystemProperties.get is static, so the receiver passed to invoke is ignored; any
            // reflection failure returns defValue.
            value = (String) getMethod.invoke(clazz, new Object[] {key, defValue});
        } catch (Exception e) {
            WeatherLog.error(TAG, "getProperty method exception:" + e.getMessage());
        } catch (Throwable th) {
        }
        return value;
    }

    /**
     * 判断系统是否属于17.0及17.0以后的版本
     *
     * @return false 不属于17.0及17.0以后的版本 true 属于17.0及17.0以后的版本
     */
    public static boolean isNewUserForRomVersion() {
        boolean isNew = false;
        String firstOsVersion = "";
        try {
            firstOsVersion = FtBuild.getFirstOsVersion();
            BigDecimal firstOsVersionDecimal = new BigDecimal(firstOsVersion);
            // compareTo ignores scale, so "17" and "17.0" both give 0 and count as new, while
            // "16.5" gives -1; a blank or non-numeric value throws, is logged, and yields false.
            int compareResult = firstOsVersionDecimal.compareTo(new BigDecimal(17.0));
            if (compareResult == 0 || 1 == compareResult) {
                isNew = true;
            }
        } catch (Throwable e) {
            WeatherLog.error(TAG, "isNewUserForRomVersion error 17.0, " + firstOsVersion + e.getMessage());
        }
        return isNew;
    }

    public static boolean isRomVersionAtLeast14() {
        return romVersion >= 14.0f;
    }

    public static boolean isRomVersionAtLeast15() {
        return romVersion >= 15.0f;
    }

    /**
     * The minimum supported rom version
     */
    public static boolean isRomVersionSupported() {
        // Example: with romVersion 14.0 the overseas branch is supported (14 ≥ 7) while the other
        // is not (14 < 15).
        if (WeatherUtils.overseas) {
            return isRomVersionAtLeast7();
        } else {
            return isRomVersionAtLeast15();
        }
    }

    public static boolean isRomVersionAtLeast7() {
        return romVersion >= 7.0f;
    }

    public static boolean isRomVersionAtLeast85() {
        return romVersion >= 8.5f;
    }
}

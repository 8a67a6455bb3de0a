/*
 * Reads the night-mode flag from a system setting and switches night rendering on or off for
 * individual Views. For a View, the code finds a setNightMode(int) method on View by reflection,
 * invokes it, and also sets the platform force-dark flag. The reflective Method and a failure flag
 * are kept in static fields. Once the lookup has failed, it is never tried again.
 */
package com.quadedor.news.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import java.lang.reflect.Method;

import adbase.AppUiUtils;
import app.common.KNLog;

/**
 * 夜间模式的工具类
 */
public class KNNightModeUtil {

    private static final String TAG = "NightModeUtil";

    public static final int DISABLE_NIGHT_MODE = 0;

    /**
     * Found lazily by initViewSetNightModeMethod; stays null while the lookup has not succeeded.
     */
    private static Method sMethodSetNightModeView;
    /**
     * Set when the reflective lookup throws, so later calls stop repeating the failing lookup.
     */
    private static boolean sFoundException;

    public static final int KEY_LIGHT_MODE = -2;

    public static final int KEY_NIGHT_MODE = 1;


    /**
     * 验证夜间模式
     * @return 夜间模式-[true,白天模式-false]
     */
    public static boolean isNightMode() {
        return isNightMode(null);
    }

    public static void setNightMode(View view, int mode) {
        try {
            initViewSetNightModeMethod();

            if (sMethodSetNightModeView != null) {
                // Invoked only after a successful lookup; otherwise only the force-dark flag below
                // is applied.
                sMethodSetNightModeView.invoke(view, mode);
            }
            if (view != null) {
                // Any mode other than DISABLE_NIGHT_MODE (0) allows force dark; passing 0 turns it
                // off.
                view.setForceDarkAllowed(mode != DISABLE_NIGHT_MODE);
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    /**
     * 判断是否是夜间模式
     * @param context context
     * @return true -》是夜间模式
     */
    public static boolean isNightMode(Context context) {
        // The context argument is ignored. Only a setting value of exactly KEY_NIGHT_MODE (1)
        // counts as night, so -2, 0 or a missing setting all give false.
        return getNightMode() == KEY_NIGHT_MODE;
    }

    /**
     * Despite the name, this disables night rendering, exactly as disableNight does.
     */
    public static void setNightMode(View view) {
        if (null != view) {
            setNightMode(view, DISABLE_NIGHT_MODE);
        }
    }

    public static void disableNight(View view) {
        if (null == view) {
            return;
        }
        setNightMode(view, DISABLE_NIGHT_MODE);
    }

    /**
     * 获取当前模式
     * @return int
     */
    public static int getNightMode() {
        ContentResolver resolver = AppUiUtils.getAppContext().getContentResolver();
        int mode = 0;
        try {
            // When the setting does not exist, the exception is caught and mode stays 0, which
            // isNightMode reads as day.
            mode = Settings.System.getInt(resolver, "vivo_nightmode_used");
        } catch (Settings.SettingNotFoundException e) {
            KNLog.logDebug(TAG, "setting not fount vivo_nightmode_used");
        }
        return mode;
    }

    public static boolean hasNightModeChanged() {
        // Constant result: no change is ever reported.
        return false;
    }

    private static void initViewSetNightModeMethod() {
        // Skips the lookup once a Method is cached or a lookup has failed, so the reflection runs
        // at most until its first outcome.
        if (sMethodSetNightModeView == null && !sFoundException) {
            try {
                Class<?> classView = Class.forName("android.view.View");
                sMethodSetNightModeView = classView.getMethod("setNightMode",
                        new Class<?>[]{int.class});
            } catch (Exception e) {
                sFoundException = true;
                KNLog.logThrowable(e);
            }
        }
    }
}

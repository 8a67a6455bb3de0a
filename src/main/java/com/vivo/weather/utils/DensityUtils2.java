/*
 * Compares the current display density with the display's initial density, read by reflection from
 * the window manager service, to measure or undo display-size scaling. getDisplayMagnification
 * caches that initial density in defaultDensity, and pxToDp and getDimensionDp divide by the
 * resulting ratio; applyDefaultDensity builds a context pinned to it. Wide-color-gamut support is
 * probed once by reflection and cached the same way.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;

import pager.StringHelper;

import java.lang.reflect.Method;

public abstract class DensityUtils2 {
    public static int defaultDensity = -1;

    static {
        Resources.getSystem().getDisplayMetrics();
    }

    public static int getDensityIndex(Context context) {
        String device = DeviceUtils.getDeviceType();
        // A null context yields 2, the same fallback index the setting lookup uses when the key is
        // absent.
        if (context == null) {
            return 2;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "vivo_settings_density_index", 2);
    }

    public static Context applyDefaultDensity(Context context) {
        int defaultDensity2 = getDefaultDisplayDensity();
        Configuration override = new Configuration();
        Context dst = context;
        // When the lookup failed (-1) the caller's context is returned unchanged; otherwise a new
        // configuration context forces densityDpi to the initial density.
        if (defaultDensity2 != -1 && override.densityDpi != defaultDensity2) {
            override.densityDpi = defaultDensity2;
            dst = context.createConfigurationContext(override);
        }
        return dst;
    }

    public static int pxToDp(int px, Context context) {
        return (int) (((float) px) / getDisplayMagnification(context));
    }

    public static float getDimensionDp(int id, Context context) {
        return context.getResources().getDimension(id) / getDisplayMagnification(context);
    }

    public static int getDefaultDisplayDensity() {
        try {
            Class<?> wmgCls = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerService = wmgCls.getMethod("getWindowManagerService");
            getWindowManagerService.setAccessible(true);
            // getWindowManagerService is static, so the receiver argument is ignored; display 0 is
            // then queried. Any reflection failure returns -1, and nothing is cached here, so each
            // call repeats the reflection.
            Object iwm = getWindowManagerService.invoke(wmgCls);
            Method getInitialDisplayDensity = iwm.getClass().getMethod("getInitialDisplayDensity", Integer.TYPE);
            getInitialDisplayDensity.setAccessible(true);
            return ((Integer) getInitialDisplayDensity.invoke(iwm, 0)).intValue();
        } catch (Exception ex) {
            StringHelper.logExceptionWith("getDefaultDisplayDensity,", ex, "DensityUtils");
            return -1;
        }
    }

    public static float getDisplayMagnification(Context context) {
        try {
            // A failed lookup leaves -1, so the reflection is retried on the next call.
            if (defaultDensity == -1) {
                defaultDensity = getDefaultDisplayDensity();
            }
            if (context == null || defaultDensity <= 0) {
                return 1.0f;
            }
            // Example: 480 dpi now over 440 initially gives about 1.091, so pxToDp(100) returns 91
            // after truncation.
            return (((float) context.getResources().getDisplayMetrics().densityDpi) * 1.0f) / ((float) defaultDensity);
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("getDisplayMagnification exception, e = "), "DensityUtils");
            return 1.0f;
        }
    }

    public static Boolean wideColorGamutSupport = null;

    public static boolean isWideColorGamut() {
        if (wideColorGamutSupport != null) {
            return wideColorGamutSupport.booleanValue();
        }
        try {
            Class<?> clss = Class.forName("vivo.common.VivoColorManager");
            Method method = clss.getMethod("isWideColorGamutSupport");
            Object colorManMethod = clss.newInstance();
            wideColorGamutSupport = (Boolean) method.invoke(colorManMethod);
            return wideColorGamutSupport.booleanValue();
        } catch (Exception e) {
            StringHelper.logExceptionWith("isWideColorGamutSupport e = ", e, "DensityUtils");
            // Failure is cached as false, so later calls skip the reflective probe.
            wideColorGamutSupport = Boolean.FALSE;
            return false;
        }
    }
}

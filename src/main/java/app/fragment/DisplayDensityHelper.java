/*
 * Converts dp to pixels using the default display's initial density rather than its current one.
 * The initial density is read once through reflection on WindowManagerGlobal's window manager
 * service. The result is kept in a static field, and the Class and Method handles are cached for
 * reuse. It also provides a fixed priority and label as a FallbackProvider.
 */
package app.fragment;

import android.content.res.Resources;
import android.view.Display;

import brivoza.AdSdkHelper;
import app.fallback.FallbackProvider;

import java.lang.reflect.Method;

/**
 * 当前显示屏属性计算工具类
 */
public final class DisplayDensityHelper implements FallbackProvider {
    public static volatile DisplayDensityHelper instance;
    /**
     * -1 means not loaded or load failed. A failed load leaves -1, so every later dpToPx call
     * tries again.
     */
    public static int defaultDisplayDensity = -1;
    public static Class windowManagerGlobalClass;
    public static Method getWindowManagerServiceMethod;
    public static Method getInitialDisplayDensityMethod;

    /**
     * 将dp值按默认显示密度转化成像素值px
     *
     * @param dp
     * @return 像素值
     */
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        if (defaultDisplayDensity == -1) {
            loadDefaultDisplayDensity();
        }
        // Values below the 160 dpi baseline are ignored and the system density is used instead.
        // Example: an initial density of 480 gives a factor of 3, so 10 dp becomes 30 px.
        if (defaultDisplayDensity != -1 && defaultDisplayDensity >= 160.0f) {
            density = (defaultDisplayDensity / 160.0f);
        }
        return Math.round(dp * density);
    }

    /**
     * 读取默认显示屏的初始密度
     */
    public static void loadDefaultDisplayDensity() {
        int displayDensity = -1;
        try {
            if (windowManagerGlobalClass == null) {
                windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            }
            if (getWindowManagerServiceMethod == null) {
                getWindowManagerServiceMethod = windowManagerGlobalClass.getMethod("getWindowManagerService");
            }

            getWindowManagerServiceMethod.setAccessible(true);
            // getWindowManagerService is static, so the receiver argument is ignored.
            Object windowManager = getWindowManagerServiceMethod.invoke(windowManagerGlobalClass);
            if (getInitialDisplayDensityMethod == null) {
                getInitialDisplayDensityMethod = windowManager.getClass().getMethod("getInitialDisplayDensity", int.class);
            }

            getInitialDisplayDensityMethod.setAccessible(true);
            displayDensity = (int) getInitialDisplayDensityMethod.invoke(windowManager, Display.DEFAULT_DISPLAY);
            AdSdkHelper.logDebug("GridSystemFactory", "getDefaultDisplayDensity sucess , value : " + displayDensity + ", density : " + Resources.getSystem().getDisplayMetrics().density);
        } catch (Throwable e) {
            AdSdkHelper.logDebug("GridSystemFactory", "getDefaultDisplayDensity error , " + e.getMessage());
        }
        // Written after the try, so any failure stores -1.
        defaultDisplayDensity = displayDensity;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public String getLabel() {
        return "weather";
    }
}

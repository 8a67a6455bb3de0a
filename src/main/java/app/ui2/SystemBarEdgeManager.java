/*
 * Adapts an activity's navigation bar to the vendor's gesture navigation on devices that report
 * the elevated navigation bar feature. It also reads the bar's height and gesture mode from
 * settings, system properties and framework resources. Feature support is probed once by
 * reflection and cached in a static field. With gesture mode 1 or 2 the window draws under a
 * transparent bar and the home indicator is shown or hidden. In other modes the window fits system
 * windows again and the bar takes the given color.
 */
package app.ui2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;

import adbase.CommonWebViewBase;

import app.fragment.WindowInsetsHelper;

public final class SystemBarEdgeManager {
    /**
     * Read by the insets listener through the shared VivoUtils.SYSTEM_BAR instance to choose its
     * default color and indicator state.
     */
    public boolean immersive;
    /**
     * Cached probe result; null until the first check on a new enough SDK.
     */
    public static Boolean navigationElevatedSupport;

    /**
     * Does nothing when the feature is unsupported.
     */
    public static void adaptNavigationBar(Activity activity, int primaryColor, int homeIndicatorSwitch) {
        if (!isNavigationElevatedSupported())
            return;

        // Modes 1 and 2 mean gesture navigation here. Mode 0, any other value and a failed
        // settings read, which returns 0, all take the reset branch.
        int gestureMode = getNavigationGestureMode(activity);
        if (gestureMode == 1 || gestureMode == 2) {
            if (isNavigationElevatedSupported()) {
                int navType = getNavigationGestureMode(activity);
                if (navType == 1 || navType == 2) {
                    try {
                        Window window = activity.getWindow();
                        WindowManager.LayoutParams attrs = window.getAttributes();
                        // Clears only the navigation-bar bit from the fit-insets types, so the
                        // window stops padding for the bar while other inset types stay fitted.
                        attrs.setFitInsetsTypes(attrs.getFitInsetsTypes() & ~WindowInsets.Type.navigationBars());
                        WindowInsetsHelper.disableFitsSystemWindows(window);
                        window.setNavigationBarColor(Color.TRANSPARENT);
                        window.setNavigationBarContrastEnforced(false);
                        // The indicator is hidden when the switch is 0 and shown for any other
                        // value.
                        setHomeIndicatorState(window, homeIndicatorSwitch == 0);
                    } catch (Exception e) {
                        CommonWebViewBase.logError("SystemBarEdgeManager", "adapterNavigationbar--" + e.getMessage());
                    }
                }
            }
        } else {
            if (isNavigationElevatedSupported()) {
                if (isNavigationElevatedSupported()) {
                    try {
                        Window window = activity.getWindow();
                        WindowManager.LayoutParams attrs = window.getAttributes();
                        attrs.setFitInsetsTypes(attrs.getFitInsetsTypes() & ~WindowInsets.Type.navigationBars());
                        // Fitting is re-enabled and the bar takes the caller's color. In both
                        // branches contrast enforcement is turned off so the system does not add
                        // its own scrim over the bar.
                        WindowInsetsHelper.enableFitsSystemWindows(window);
                        window.setNavigationBarColor(primaryColor);
                        window.setNavigationBarContrastEnforced(false);
                    } catch (Exception e) {
                        CommonWebViewBase.logError("SystemBarEdgeManager", "resetNavigationbar---" + e);
                    }
                }
            }
        }
    }

    /**
     * Reads an integer vendor property through the hidden SystemProperties.getInt. The default is
     * 18, which is also returned on any failure or non-Integer result. getNavigationBarHeight
     * treats the value as dp.
     */
    public static int getSystemBarPortraitSize() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method sGetInt = systemProperties.getDeclaredMethod("getInt", String.class, int.class);
            if (sGetInt != null) {
                CommonWebViewBase.logDebug("SystemBarEdgeManager", "getSystemProperties intMethod and sGetInt is not null");
                Object value = sGetInt.invoke(systemProperties, "persist.vivo.bottom.bar.portrait.size", 18);
                if (value instanceof Integer) {
                    return (Integer) value;
                }
                return 18;
            }
        } catch (Exception e) {
            CommonWebViewBase.logError("SystemProperties", "get(<int>), e = " + e);
        }
        return 18;
    }

    /**
     * In any nonzero gesture mode the height is the property size in dp converted to px and
     * rounded; for example, 18 at density 2.75 gives (int)(49.5 + 0.5) = 50. In mode 0 it is the
     * framework navigation_bar_height dimension. A missing resource, where the id is 0, or any
     * error gives 0.
     */
    public static int getNavigationBarHeight(Context context) {
        int height = 0;
        try {
            int resourceId = -1;

            // 判读手势导航
            if (getNavigationGestureMode(context) != 0) {
                return (int) (getSystemBarPortraitSize() * context.getResources().getDisplayMetrics().density + 0.5f);
            } else if (getNavigationGestureMode(context) == 0) {
                try {
                    resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                } catch (Exception ignored) {
                }
            }

            if (context != null && resourceId != -1 && resourceId != 0) {
                try {
                    Resources resources = context.getResources();
                    height = resources.getDimensionPixelSize(resourceId);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            CommonWebViewBase.logError("SystemBarEdgeManager", "isNavigationBarShow error---" + e);
        }
        return height;
    }

    /**
     * Settings.Secure.getInt without a default throws SettingNotFoundException when the setting is
     * absent. That exception is logged and gives 0, the same value as non-gesture mode.
     */
    public static int getNavigationGestureMode(Context context) {
        int mode = 0;
        try {
            ContentResolver resolver = context.getContentResolver();
            mode = Settings.Secure.getInt(resolver, "navigation_gesture_on");
        } catch (Exception e) {
            CommonWebViewBase.logWarn("SystemBarEdgeManager", "isNavigationBarShow error---" + e);
        }
        return mode;
    }

    /**
     * Below the VANILLA_ICE_CREAM SDK level this returns false and caches nothing. Otherwise the
     * first call looks up FtFeature.isFeatureSupport by reflection and asks it about the immersive
     * feature string. A missing method, an invocation error or a non-Boolean result stores false,
     * and later calls reuse the stored value.
     */
    public static boolean isNavigationElevatedSupported() {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if ((navigationElevatedSupport == null)) {
                Method sIsFunctionSupport = null;
                try {
                    Class<?> ftFeature = Class.forName("android.util.FtFeature");
                    sIsFunctionSupport = ftFeature.getDeclaredMethod("isFeatureSupport", String.class);
                } catch (Exception var5) {
                    CommonWebViewBase.logDebug("SystemBarEdgeManager", "isFeatureSupport mothed not found!");
                }
                if (sIsFunctionSupport == null) {
                    navigationElevatedSupport = false;
                } else {
                    Object result = null;
                    try {
                        result = sIsFunctionSupport.invoke(null, "vivo.software.immersive" + ".v2");
                    } catch (Exception e) {
                        CommonWebViewBase.logError("SystemBarEdgeManager", "navigationElevatedReflect exception = " + e.getMessage());
                    }
                    navigationElevatedSupport = result instanceof Boolean ? (boolean) result : false;
                }

            }
            ret = navigationElevatedSupport;
        }
        return ret;
    }

    /**
     * Acts only on a non-null window whose context reports gesture mode 1 or 2. The mode is read
     * only when the feature is supported, so without it type stays 0 and nothing happens.
     */
    public static void setHomeIndicatorState(Window window, boolean hide) {
        if (window != null) {
            Context context = window.getContext();
            int type = 0;
            if (isNavigationElevatedSupported()) {
                type = getNavigationGestureMode(context);
            }
            if (type == 1 || type == 2) {
                try {
                    // Looks up Window.setHomeIndicatorState(int) through reflected Class.forName
                    // and Class.getMethod, then passes 0 to hide and 1 to show. Any failure, such
                    // as the method not existing, is printed and ignored.
                    Class<Window> windowClass = (Class<Window>) Class.class.getDeclaredMethod("forName", new Class[]{String.class}).invoke(null, new Object[]{"android.view.Window"});
                    Method method = (Method) Class.class.getDeclaredMethod("getMethod", new Class[]{String.class, Class[].class}).invoke(windowClass, new Object[]{"setHomeIndicatorState", new Class[]{Integer.TYPE}});
                    int i = 1;
                    Method method2 = method;
                    Object[] objArr = new Object[1];
                    if (hide) {
                        i = 0;
                    }
                    objArr[0] = Integer.valueOf(i);
                    method2.invoke(window, objArr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}

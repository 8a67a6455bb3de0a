/*
 * Static helpers for the web view host: unit conversion, finding the activity behind a view, and
 * reading the device type, OS version, system properties and bar sizes. They also collect the
 * system theme's color mode, colors and corner level by reflection into a JSON string. Many
 * reflected objects, methods and results are kept in static fields after lookup so later calls
 * skip reflection. The class also owns the SystemBarEdgeManager instance that the insets listener
 * shares.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import adbase.CommonWebViewBase;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VivoUtils {

    private static final int UNKNOWN = -1;

    /**
     * Shared instance read by NavigationBarInsetsListener; its immersive flag is mutable state
     * common to every holder of this reference.
     */
    public static final SystemBarEdgeManager SYSTEM_BAR = new SystemBarEdgeManager();

    public static String cachedText;

    /**
     * Adds 0.5 before truncating, so positive results round to nearest; for example, 10 dp at
     * density 2.75 is 27.5 + 0.5, giving 28 px.
     */
    public static int dpToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dip * density) + 0.5f);
    }

    /**
     * Returns the view's context when it is an Activity, otherwise recurses up the parent chain. A
     * context wrapper around an activity is not unwrapped, so such views resolve only through an
     * ancestor whose context is the Activity itself. The result is null once a parent is not a
     * View.
     */
    public static Activity getActivity(View view) {
        if (view == null) return null;
        Context context = view.getContext();
        if (context != null && context instanceof Activity) {
            return (Activity) context;
        } else {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof View) {
                return getActivity((View) viewParent);
            } else {
                return null;
            }
        }
    }

    /**
     * Cached device type; empty until the first getDeviceType call.
     */
    public static String deviceType = "";

    /**
     * 判断当前Pad类型
     */
    public static String getDeviceType() {
        // After the first call the cached value is returned. A blank FtDeviceInfo result or any
        // reflection error is stored as "phone", so the reflection runs only once.
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }
        try {
            Class<?> ftDeviceInfo = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = ftDeviceInfo.getDeclaredMethod("getDeviceType");
            getDeviceType.setAccessible(true);
            String type = (String) getDeviceType.invoke(null);
            if (!TextUtils.isEmpty(type)) {
                deviceType = type;
            } else {
                deviceType = "phone";
            }
        } catch (Exception e) {
            deviceType = "phone";
        }
        return deviceType;
    }

    /**
     * get systemproperties
     */
    public static String getSystemProperty(String key) {
        // Unlike SystemPropertiesUtils, this reflects on every call and returns "unknown" rather
        // than "" when the value is empty or the lookup fails.
        String value = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            value = (String) method.invoke(null, key);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(value)) {
            value = "unknown";
        }
        return value;
    }


    /**
     * The major version is the integer before the first dot in the package's versionName. A
     * missing package, which makes getPackageInfo throw, an empty name or a non-numeric first part
     * all give -1.
     */
    public static int getWebViewMajorVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.google.android.webview", 0);
            if (packageInfo == null)
                return UNKNOWN;

            String versionName = packageInfo.versionName;
            if (TextUtils.isEmpty(versionName))
                return UNKNOWN;
            String[] parts = versionName.split("\\.");
            if (parts == null || parts.length == 0)
                return UNKNOWN;

            return Integer.parseInt(parts[0]);
        } catch (Exception exception) {
            CommonWebViewBase.logError("AppUtils", "get webView package info error: " + exception.getMessage());
        }
        return UNKNOWN;
    }

    /**
     * Reads the resource id from the internal R$dimen class by reflection and resolves it to a
     * pixel size. Any failure prints the stack trace and yields 0.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> clazz;
        Field statusBarField;
        int statusBarHeight = 0;
        int resourceId = 0;
        try {
            clazz = Class.forName("com.android.internal.R$dimen");
            statusBarField = clazz.getField("status_bar_height");
            statusBarField.setAccessible(true);
            resourceId = statusBarField.getInt(clazz);
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * Cached OS version. 0 means not yet read or unreadable, so a failed read is retried on each
     * call.
     */
    public static float osVersion;

    /**
     * On SDKs above Q this reads FtBuild.getOsVersion as a float. On older SDKs it parses the ROM
     * version property from its fifth character on. The result is true for 14 or more: 14.0 passes
     * and 13.5 fails.
     */
    public static boolean isOsVersionAtLeast14() {
        if (osVersion <= 0) {
            float tempResult = 0F;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                try {
                    Class<?> ftBuildClass = Class.forName("android.os.FtBuild");

                    Method getOsVersion = ftBuildClass.getMethod("getOsVersion");
                    Object o = getOsVersion.invoke(null);

                    if (!TextUtils.isEmpty((String) o)) {
                        tempResult = Float.parseFloat((String) o);
                    }
                } catch (Throwable ignored) {
                }

            } else {
                String tmepstr = SystemPropertiesUtils.getSystemProperty("ro.vivo.rom.version");
                if (!TextUtils.isEmpty(tmepstr)) {
                    String str = tmepstr.substring(4);
                    try {
                        tempResult = Float.parseFloat(str);
                    } catch (Exception ignored) {
                    }
                }
            }
            osVersion = tempResult;
        }
        return osVersion >= 14;
    }


    /**
     * Returns -1 when the manager or the method is unavailable or the call returns null. The
     * method is looked up once and then kept in a static field. A non-Integer result fails the
     * unboxing cast, and that exception is caught as -1.
     */
    public static int getSystemColorMode() {
        Object themeIconManager = getThemeIconManager();
        if (themeIconManager == null) {
            return -1;
        }
        try {
            if (getSystemColorModeMethod == null) {
                Class<?> themeIconManagerClazz = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
                getSystemColorModeMethod = themeIconManagerClazz.getDeclaredMethod("getSystemColorMode");
                getSystemColorModeMethod.setAccessible(true);
            }
            if (getSystemColorModeMethod != null) {
                Object themeColor = getSystemColorModeMethod.invoke(themeIconManager);
                return themeColor != null ? (int) themeColor : -1;
            }
        } catch (Exception e) {
            CommonWebViewBase.logError("ThemeIconUtils", e.getMessage());
        }
        return -1;
    }

    /**
     * Same lookup and caching as getSystemColorMode, applied to the corner level; -1 marks
     * unavailable.
     */
    public static int getSystemFilletLevel() {
        Object themeIconManager = getThemeIconManager();
        if (themeIconManager == null) {
            return -1;
        }
        try {
            if (getSystemFilletLevelMethod == null) {
                Class<?> themeIconManagerClazz = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
                getSystemFilletLevelMethod = themeIconManagerClazz.getDeclaredMethod("getSystemFilletLevel");
                getSystemFilletLevelMethod.setAccessible(true);
            }
            if (getSystemFilletLevelMethod != null) {
                Object filletLevel = getSystemFilletLevelMethod.invoke(themeIconManager);
                return filletLevel != null ? (int) filletLevel : -1;
            }
        } catch (Exception e) {
            CommonWebViewBase.logError("ThemeIconUtils", e.getMessage());
        }
        return -1;
    }

    /**
     * Same pattern for the primary color. -1 is also opaque white (0xFFFFFFFF), which
     * getThemeIconJson therefore treats as missing.
     */
    public static int getSystemPrimaryColor() {
        Object themeIconManager = getThemeIconManager();
        if (themeIconManager == null) {
            return -1;
        }
        try {
            if (getSystemPrimaryColorMethod == null) {
                Class<?> themeIconManagerClazz = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
                getSystemPrimaryColorMethod = themeIconManagerClazz.getDeclaredMethod("getSystemPrimaryColor");
                getSystemPrimaryColorMethod.setAccessible(true);
            }
            if (getSystemPrimaryColorMethod != null) {
                Object primaryColor = getSystemPrimaryColorMethod.invoke(themeIconManager);
                return primaryColor != null ? (int) primaryColor : -1;
            }
        } catch (Exception e) {
            CommonWebViewBase.logError("ThemeIconUtils", e.getMessage());
        }
        return -1;
    }

    /**
     * Returns the color wheel or null; the cast assumes the method returns an int array.
     */
    public static int[] getSystemColorWheel() {
        Object themeIconManager = getThemeIconManager();
        if (themeIconManager == null) {
            return null;
        }
        try {
            if (getSystemColorWheelMethod == null) {
                Class<?> themeIconManagerClazz = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
                getSystemColorWheelMethod = themeIconManagerClazz.getDeclaredMethod("getSystemColorWheelIntArray");
                getSystemColorWheelMethod.setAccessible(true);
            }
            if (getSystemColorWheelMethod != null) {
                Object colorWheel = getSystemColorWheelMethod.invoke(themeIconManager);
                return colorWheel != null ? ((int[]) colorWheel) : null;
            }
        } catch (Exception e) {
            CommonWebViewBase.logError("ThemeIconUtils", e.getMessage());
        }
        return null;
    }

    /**
     * Builds JSON such as {"color":{"dark":{...},"light":{...}},"cornerlevel":2}. The color object
     * is added only when the color mode is 1 or more. On OS 14 and later it uses wheel entries 1
     * as dark and 2 as light when at least 15 entries exist; otherwise it uses the primary color
     * as light. The color object is still added, empty, when no color is found. Any exception
     * gives "".
     */
    public static String getThemeIconJson() {
        try {
            JSONObject iconData = new JSONObject();
            if (getSystemColorMode() >= 1) {
                JSONObject colorData = new JSONObject();
                if (VivoUtils.isOsVersionAtLeast14()) {
                    int[] colorWheel = getSystemColorWheel();
                    if (colorWheel != null && colorWheel.length >= 15) {
                        if (colorWheel.length > 3) {
                            colorData.put("dark", colorToJson(colorWheel[1]));
                            colorData.put("light", colorToJson(colorWheel[2]));
                        }
                    }
                } else {
                    int primaryColor = getSystemPrimaryColor();
                    if (primaryColor != -1) {
                        colorData.put("light", colorToJson(primaryColor));
                    }
                }
                iconData.put("color", colorData);
            }

            // cornerlevel is always present and is -1 when the level is unknown.
            int filletLevel = getSystemFilletLevel();
            iconData.put("cornerlevel", filletLevel);

            CommonWebViewBase.logDebug("ThemeIconUtils", iconData.toString());
            return iconData.toString();
        } catch (Exception e) {
            CommonWebViewBase.logError("ThemeIconUtils", e.getMessage());
        }
        return "";
    }

    // 按亮度判断是否为深色
    public static boolean isDarkColor(int color) {
        // Brightness weights the channels by 0.299, 0.587 and 0.114 and scales to 0..1, and the
        // color is dark when brightness is at most 0.5. For example, pure red gives 0.299 and is
        // dark; pure green gives 0.587 and is light.
        double brightness = (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) / 255.0;
        return !(1.0 - brightness < 0.5);
    }

    /**
     * Splits an ARGB int into 0..255 channels; for example, 0x80FF0000 gives alpha 128, red 255,
     * green 0 and blue 0.
     */
    public static JSONObject colorToJson(int photoUsageUriWithFlags) {
        JSONObject json = new JSONObject();
        try {
            int alpha = Color.alpha(photoUsageUriWithFlags);
            int red = Color.red(photoUsageUriWithFlags);
            int green = Color.green(photoUsageUriWithFlags);
            int blue = Color.blue(photoUsageUriWithFlags);
            json.put("alpha", alpha);
            json.put("red", red);
            json.put("green", green);
            json.put("blue", blue);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * Reflected ThemeIconManager methods, null until first found and reused afterwards.
     */
    public static Method getSystemColorWheelMethod;
    public static Method getSystemColorModeMethod;
    public static Method getSystemPrimaryColorMethod;
    public static Method getSystemFilletLevelMethod;
    /**
     * Cached manager singleton; a failed lookup leaves it null so the next call retries.
     */
    public static Object themeIconManager;

    /**
     * Returns the cached instance, otherwise calls getInstance by reflection. Errors are logged
     * and null is returned without caching.
     */
    public static Object getThemeIconManager() {
        if (themeIconManager != null) {
            return themeIconManager;
        }
        Object obj = null;
        try {
            Class<?> themeIconManagerClazz = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
            Method getInstance = themeIconManagerClazz.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            obj = getInstance.invoke(null);
        } catch (Exception e) {
            CommonWebViewBase.logError("ThemeIconUtils", e.getMessage());
        }
        if (obj != null) {
            themeIconManager = obj;
        }
        return obj;
    }

}

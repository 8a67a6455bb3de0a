/*
 * Resolves app resources, converts between dp, sp and pixels, and reports screen size, density,
 * dpi and ppi, all through the application context from AppUiUtils. Most resource lookups catch
 * failures, pass the message to KNDebugUtils.throwDebugException and fall back to 0, an empty
 * string or null, while getColor, getInt and dp2pxById let exceptions reach the caller. Screen
 * metrics live in static fields that initScreenSize fills together the first time a screen getter
 * sees a non-positive or empty value, so after one successful fill they are not re-read. Pixel
 * conversions add 0.5 before the int cast, which rounds positive values to the nearest integer.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import adbase.AppUiUtils;
import app.common.KNLog;

/**
 * 资源工具类
 */
public class KNResourceUtils {
    private static final String TAG = "KNResourceUtils";

    // 默认的屏幕宽高资源
    private static final int DEFAULT_SCREEN_WIDTH = 1080;
    private static final int DEFAULT_SCREEN_HEIGHT = 1920;
    private static final float DEFAULT_SCREEN_DENSITY = 3.0f;
    /**
     * Fallback values, written by initScreenSize only when reading display metrics throws.
     */
    private static final String DEFAULT_PPI = "334";
    // 屏幕的宽高资源
    private static float sScreenDpi = 0;
    private static float sScreenDensity = 0;
    private static int sScreenWidth = 0;
    private static int sScreenHeight = 0;
    /**
     * Empty means not yet computed, so getPpi triggers initialisation on emptiness rather than on
     * a numeric check.
     */
    private static String sPpi = "";

    // 根据id获取数值
    public static float getDimension(int id) {
        Context context = AppUiUtils.getAppContext();
        try {
            return context.getResources().getDimension(id);
        } catch (Throwable t) {
            // Any failure, including an unknown id, ends here, and the method then returns 0.
            KNDebugUtils.throwDebugException(t.getMessage());
        }
        return 0;
    }

    // 根据id获取文字
    public static String getString(int id) {
        Context context = AppUiUtils.getAppContext();
        try {
            return context.getResources().getString(id);
        } catch (Throwable t) {
            KNDebugUtils.throwDebugException(t.getMessage());
        }
        return "";
    }

    /**
     * Same as getDimension(int) but with a caller-supplied context; a null context yields 0
     * without touching resources.
     */
    public static float getDimension(Context context, int id) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getResources().getDimension(id);
        } catch (Throwable t) {
            KNDebugUtils.throwDebugException(t.getMessage());
        }
        return 0;
    }
    // 获取指定id的String
    public static String getString(int id, Object... formatArgs) {
        Context context = AppUiUtils.getAppContext();
        try {
            // Resources.getString applies formatArgs with String.format rules; a mismatch between
            // the format string and its arguments is caught below and yields an empty string.
            return context.getResources().getString(id, formatArgs);
        } catch (Throwable t) {
            KNDebugUtils.throwDebugException(t.getMessage());
        }
        return "";
    }

    public static int dp2px(float dpValue) {
        Context context = AppUiUtils.getAppContext();
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive input: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * 使用默认密度将dp转为像素
     *
     * @param dip dp值
     * @return 像素
     */
    public static int dp2pxAsDefault(float dip) {
        // Uses the display's initial density rather than the current DisplayMetrics density, and
        // display 0 is the default display; e.g. an initial 480 dpi gives 3.0, so 10dp becomes
        // 30.5, truncated to 30.
        float density = getDefaultDisplayDensity(0);
        return (int)(dip * density + 0.5f);
    }

    /**
     * 转换DP为px
     */
    public static int dp2pxById(int resID) {
        // getDimensionPixelOffset truncates the scaled value rather than rounding it, and nothing
        // is caught here, so a missing id throws to the caller.
        return AppUiUtils.getAppContext().getResources().getDimensionPixelOffset(resID);
    }

    public static int getColor(int id) {
        Context context = AppUiUtils.getAppContext();
        return ContextCompat.getColor(context, id);
    }

    /**
     * Reaches the window manager service through hidden classes by reflection, reads the initial
     * density in dpi and divides it by the 160 dpi baseline, e.g. 480 / 160 = 3.0. Any reflection
     * failure, such as the method being absent, falls back to the current DisplayMetrics density.
     */
    @SuppressLint("PrivateApi")
    public static float getDefaultDisplayDensity(final int displayId) {
        try {
            final Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            final Method method = clazz.getMethod("getWindowManagerService");
            method.setAccessible(true);

            final Object service = method.invoke(clazz);
            final Method mGetInitialDisplayDensity = service.getClass().getMethod("getInitialDisplayDensity", int.class);
            mGetInitialDisplayDensity.setAccessible(true);

            final Object density = mGetInitialDisplayDensity.invoke(service, displayId);
            return (float) ((Integer) density / 160.0);
        } catch (Exception e) {
            Log.e("getDefaultDensity", "getDefaultDisplayDensity," + e);
            return AppUiUtils.getAppContext().getResources().getDisplayMetrics().density;
        }
    }

    public static Drawable getDrawable(int id) {
        // 使用兼容包的ContextCompat来加载图片的方法
        try {
            Context context = AppUiUtils.getAppContext();
            return ContextCompat.getDrawable(context, id);
        } catch (Exception e) {
            KNDebugUtils.throwDebugException(e.getMessage());
        }
        return null;
    }

    public static int getInt(int id) {
        return AppUiUtils.getAppContext().getResources().getInteger(id);
    }

    public static String getPpi() {
        if (KNStringUtils.isNullOrEmpty(sPpi)) {
            initScreenSize();
        }
        return sPpi;
    }

    // 根据id获取px值
    public static int getPxByDimen(int id) {
        Context context = AppUiUtils.getAppContext();
        try {
            // The offset truncates toward zero, e.g. 10.8 px becomes 10; failures return 0.
            return context.getResources().getDimensionPixelOffset(id);
        } catch (Throwable t) {
            KNDebugUtils.throwDebugException(t.getMessage());
        }
        return 0;
    }

    public static float getScreenDensity() {
        if (sScreenDensity <= 0) {
            initScreenSize();
        }
        return sScreenDensity;
    }

    // 相当于dpi
    public static float getScreenDpi() {
        // This getter shares initScreenSize with the other screen getters, so the first call here
        // also fills width, height, density and ppi.
        if (sScreenDpi <= 0) {
            initScreenSize();
        }
        return sScreenDpi;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        if (sScreenHeight <= 0) {
            initScreenSize();
        }
        return sScreenHeight;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        if (sScreenWidth <= 0) {
            initScreenSize();
        }
        return sScreenWidth;
    }

    /**
     * 根据文件名读取assets目录下的文件，转化成字符串返回
     *
     * @param assetFilePath 文件名
     */
    public static String getStringFromAssets(String assetFilePath) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            AssetManager am = AppUiUtils.getAppContext().getAssets();
            // InputStreamReader without a charset decodes with the platform default.
            br = new BufferedReader(new InputStreamReader(am.open(assetFilePath)));
            String line = null;
            while ((line = br.readLine()) != null) {
                // readLine drops line terminators and none are added back, so a file holding "a",
                // a newline and "b" comes back as "ab".
                sb.append(line);
            }
        } catch (IOException e) {
            // On failure, the text read so far (often empty) is still returned after the reader is
            // closed.
            KNLog.logWarn(TAG, "getStringFromAssets() has IOException, please check assetFilePath:" + assetFilePath);
        } finally {
            KNFileUtils.close(br);
        }
        return sb.toString();
    }

    /**
     * 判断字符串是否为#RRGGBB或#AARRGGBB格式的颜色值
     */
    public static boolean isColor(String color) {
        // Exactly 6 or 8 hex digits must follow '#': #FF0000 and #80FF0000 match, while #F00 and
        // FF0000 do not. Null or empty input returns false before the regex runs.
        return !TextUtils.isEmpty(color) && color.matches("^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$");
    }

    /**
     * 初始化屏幕尺寸
     */
    private static void initScreenSize() {
        Resources resources = AppUiUtils.getAppContext().getResources();
        try {
            int screenWidth = resources.getDisplayMetrics().widthPixels;
            int screenHeight = resources.getDisplayMetrics().heightPixels;
            sScreenWidth = screenWidth;
            sScreenHeight = screenHeight;
            sScreenDensity = resources.getDisplayMetrics().density;
            sScreenDpi = resources.getDisplayMetrics().densityDpi;
            DisplayMetrics dm = resources.getDisplayMetrics();
            // Root mean square of horizontal and vertical dpi, rounded: xdpi 400 and ydpi 402 give
            // sqrt((160000 + 161604) / 2), about 401.0, stored as "401".
            sPpi = String.valueOf(Math.round(Math.sqrt((dm.xdpi * dm.xdpi + dm.ydpi * dm.ydpi) / 2)));
        } catch (Exception e) {
            sScreenWidth = DEFAULT_SCREEN_WIDTH;
            sScreenHeight = DEFAULT_SCREEN_HEIGHT;
            sScreenDensity = DEFAULT_SCREEN_DENSITY;
            sPpi = DEFAULT_PPI;
        }
    }

    /**
     * 将px转为dp
     */
    public static int px2dp(float pxValue) {
        Context context = AppUiUtils.getAppContext();
        float scale = context.getResources().getDisplayMetrics().density;
        // Guards the division; otherwise 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33
        // dp.
        if (scale == 0) {
            return 0;
        }
        return (int)(pxValue / scale + 0.5f);
    }

    /**
     * 转换sp为px
     */
    public static int sp2px(Context context, float sp) {
        if (context == null) {
            return 0;
        }
        // scaledDensity includes the user's font scale, so the same sp value maps to more pixels
        // when larger text is chosen.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(sp * scale + 0.5f);
    }
}

/*
 * Reports screen and window dimensions and orientation from the default display of a Context's
 * WindowManager. Screen sizes come from getRealMetrics, the full physical display, while window
 * sizes come from getSize, the app display area, which can exclude system decoration. Overloads
 * without a Context use the application context from AppUiUtils. Every Context-taking size method
 * returns 0 for a null Context or a missing WindowManager.
 */
package com.quadedor.news.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import adbase.AppUiUtils;
import app.common.KNLog;

/**
 * 该工具类为判断屏幕类型
 */
public class KNWindowUtils {
    private static final String TAG = KNWindowUtils.class.getSimpleName();
    /**
     * 获取屏幕高
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int screenHeight = 0;
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getSystemService can return null, in which case the height stays 0.
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();
            // Unlike getScreenWidth, an exception here is not caught and reaches the caller.
            display.getRealMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        }
        return screenHeight;

    }

    /**
     * 获取屏幕宽
     *
     * @return
     */
    public static int getScreenWidth() {
        return getScreenWidth(AppUiUtils.getAppContext());
    }

    /**
     * 获取应用程序的windows窗口实际高度（不包含状态栏， hide的状态栏)
     *
     * @return
     */
    public static int getWindowHeight() {
       // Casting truncates toward zero, so a fractional height such as 1999.6f would become 1999;
       // with scale 1.0f the value is already whole.
       return  (int)getWindowHeight(AppUiUtils.getAppContext(), 1.0f);
    }

    /**
     * 获取Windows宽度
     *
     * @param context
     * @return
     */
    public static float getWindowWidth(Context context, float perWidthWindows) {
        if (context == null) {
            return 0;
        }
        float windowWidth = 0;
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            // The factor scales the width, e.g. a 1080-pixel width with 0.5f gives 540.0f.
            windowWidth = outSize.x * perWidthWindows;
        }
        return windowWidth;
    }

    /**
     * 获取屏幕宽
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        int screenWidth = 0;
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            try {
                Display display = windowManager.getDefaultDisplay();
                display.getRealMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
            } catch (Exception e) {
                KNLog.logThrowable(e);
            }
        }
        return screenWidth;
    }

    /**
     * 获取Windows高度
     *
     * @param context
     * @return
     */
    public static float getWindowHeight(Context context, float perHeightWindows) {
        if (context == null) {
            return 0;
        }
        float windowHeight = 0;
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            // Scaled like the width overload: a 2000-pixel height with 0.25f gives 500.0f.
            windowHeight = outSize.y * perHeightWindows;
        }
        return windowHeight;
    }

    /**
     * 获取屏幕高
     *
     * @return
     */
    public static int getScreenHeight() {
        return getScreenHeight(AppUiUtils.getAppContext());
    }

    /**
     * 获取Windows宽度
     *
     * @return
     */
    public static int getWindowWidth(Context context) {
        if (context == null) {
            return 0;
        }
        int windowWidth = 0;
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            try {
                Display display = windowManager.getDefaultDisplay();
                Point outSize = new Point();
                display.getSize(outSize);
                windowWidth = outSize.x;

                // In landscape on what KNScreenUtils reports as a foldable's inner screen, the
                // status bar height is added, e.g. 2000 + 80 = 2080.
                boolean isHorizontalScreen = KNScreenUtils.INSTANCE.isInnerScreenByFoldable(context.getResources().getConfiguration()) && getScreenOrientation(context);
                if (isHorizontalScreen) {
                    windowWidth = windowWidth + KNSystemUiUtils.getStatusBarHeight();
                }
            } catch (Exception e) {
                KNLog.logThrowable(e);
                windowWidth = 0;
            }
        }
        return windowWidth;
    }

    /**
     * 获取Windows宽度
     *
     * @return
     */
    public static int getWindowWidth() {
        // Goes through the foldable-adjusted path, unlike getWindowWidth(Context, float).
        return getWindowWidth(AppUiUtils.getAppContext());
    }

    /**
     * 获取当前的横竖屏信息
     *
     * @param context
     * @return true表示是横屏，false表示是竖屏
     */
    public static boolean getScreenOrientation(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        // A null Resources is treated as portrait.
        if (resources == null) {
            return false;
        }
        Configuration config = resources.getConfiguration();
        // Only ORIENTATION_PORTRAIT counts as portrait; landscape, square or undefined
        // orientations all return true.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        } else {
            return true;
        }
    }
}

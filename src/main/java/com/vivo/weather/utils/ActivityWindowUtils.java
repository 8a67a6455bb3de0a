/*
 * Static helpers that classify and style the activity's window. getWindowState first checks
 * picture mode, then, in multi-window, compares the bounds from getCurrentWindowBounds with the
 * real display size from getScreenRect to pick a split fraction, using isDockedLeftOrTop to choose
 * width or height. The split-screen checks all start from isInSplitScreenMode, then either read
 * the global dock-side setting or parse the bounds text of the configuration. The navigation-bar
 * methods act only from API 35 and end by calling setGestureBarColor. Reflected Method handles are
 * cached lazily in public static fields shared by every caller.
 */
package com.vivo.weather.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.FtFeature;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherDynamicActivity;

import pager.StringHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ActivityWindowUtils {
    private static final String TAG = "ActivityWindowUtils";

    /**
     * 判断当前窗口类型，并设置对应的窗口背景色
     */
    public static void setRootBgColor(Activity activity, boolean isPlaneMode) {
        if (activity == null) {
            WeatherLog.e(TAG, "adaptOverseaRootBgColor activity is null,return!");
            return;
        }

        final View rootView = activity.findViewById(android.R.id.content);
        // Order of checks matters: a left/top split window gets the split-screen color even in
        // plane mode. The plane-mode color also needs ROM 7 or later, and everything else gets the
        // normal background.
        if (WeatherUtils.isLeftOrTopDocked(activity)) {
            rootView.setBackgroundColor(activity.getColor(R.color.main_background_color_splite_screen));
        } else if (OsUtils.isRomVersionAtLeast7() && isPlaneMode) {
            rootView.setBackgroundColor(activity.getColor(R.color.airplane_mode_main_background));
        } else {
            rootView.setBackgroundColor(activity.getColor(R.color.main_background_color));
        }
    }

    /**
     * 判断全面屏手机屏幕底部是否含有上滑小组件的手势栏
     */
    public static boolean isGestureBarHasUpSlide() {
        boolean hasUpSlide = false;
        try{
            // Any exception from the feature query is logged, and the result stays false.
            hasUpSlide = FtFeature.isFeatureSupport("vivo.software.immersive.v2");
            WeatherLog.d(TAG, "hasUpSlide:" + hasUpSlide);
        } catch (Exception e){
            StringHelper.logError(e, new StringBuilder("gestureBarHasUpSlide error:"), TAG);
        }

        return hasUpSlide;
    }

    /**
     * 获取当前窗口在屏幕上的几何数据
     */
    public static Rect getCurrentWindowBounds(Activity activity) {
        Rect rect = new Rect();
        // From API 30 the window-metrics bounds are read reflectively. Each Method handle is
        // looked up once and then kept in the shared static fields declared below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                WindowManager windowManager = activity.getWindowManager();
                if (getCurrentWindowMetricsMethod == null) {
                    getCurrentWindowMetricsMethod = WindowManager.class.getMethod("getCurrentWindowMetrics");
                }
                Object windowMetrics = getCurrentWindowMetricsMethod.invoke(windowManager);
                Class<?> aClass = Class.forName("android.view.WindowMetrics");
                if (getBoundsMethod == null) {
                    getBoundsMethod = aClass.getMethod("getBounds");
                }
                rect = (Rect) getBoundsMethod.invoke(windowMetrics);
            } catch (Exception e) {
                WeatherLog.e(TAG, "getCurrentActivityWindowState, getCurrentWindowMetrics failed: " + e.getMessage());
                // On any reflection failure, as below API 30, rect is filled from the decor view's
                // visible display frame instead.
                Window window = activity.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
            }
        } else {
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
        }

        return rect;
    }

    /**
     * Checks picture mode first. Only in multi-window does it map the window's share of the screen
     * to a split state; no multi-window, or a share that matches no band, gives FULL_SCREEN.
     */
    public static ActivityWindowUtils.ActivityWindowState getWindowState(Activity activity) {
        // 过程模式下，直接返回过程模式
        if (activity != null && activity instanceof WeatherDynamicActivity) {
            // For a WeatherDynamicActivity only its own isPictureMode decides.
            // WeatherUtils.isPictureMode is consulted for any other activity, including null.
            if (((WeatherDynamicActivity) activity).isPictureMode()) {
                return ActivityWindowUtils.ActivityWindowState.PICTURE_MODE;
            }
        } else if (WeatherUtils.isPictureMode(activity)) {
            return ActivityWindowUtils.ActivityWindowState.PICTURE_MODE;
        }

        if (activity != null && activity.isInMultiWindowMode()) {
            // 获取屏幕尺寸信息
            Rect screenRect = getScreenRect(activity);
            // The denominator is the display's real size from getRealSize, not the size of the
            // activity's own window.
            int screenWidth = screenRect.width();
            int screenHeight = screenRect.height();
            // 获取当前窗口尺寸信息
            Rect activityWindowRect = getCurrentWindowBounds(activity);
            int activityWindowWidth = activityWindowRect.width();
            int activityWindowHeight = activityWindowRect.height();
            WeatherLog.d(TAG, "getCurrentActivityWindowState, screenWidth: " + screenWidth + " screenHeight: " + screenHeight + " activityWindowWidth: " + activityWindowWidth + " activityWindowHeight: " + activityWindowHeight);

            // 判断当前是否是自由窗口模式
            boolean isWideRangeLayout = WeatherUtils.isLargeScreen(activity);
            // 判定当前是否为水平分屏方式
            boolean isHorizontalScreen = isDockedLeftOrTop(activity);

            // isDockedLeftOrTop picks the axis: true compares widths, false compares heights. On a
            // large screen the bands are (40,50] for half and (50,100) for two thirds; otherwise
            // they are (40,60] and (60,80). The (20,40] third band is the same in both cases.
            if (isHorizontalScreen) {
                // Example on a 1080 px wide screen: 540 px gives 50 and HORIZONTAL_ONE_SECOND
                // either way; 700 px gives about 64.8 and HORIZONTAL_TWO_THIRDS. 900 px gives
                // about 83.3, which is TWO_THIRDS on a large screen but falls through to
                // FULL_SCREEN otherwise. A zero screen size gives an infinite or NaN rate, which
                // matches no band.
                float rateX = ((float) activityWindowWidth / screenWidth) * 100;
                boolean conditionFirst = isWideRangeLayout ? (rateX > 40 && rateX <= 50) : (rateX > 40 && rateX <= 60);
                boolean condictionThird = isWideRangeLayout ? (rateX > 50 && rateX < 100) : (rateX > 60 && rateX < 80);

                if (rateX > 20 && rateX <= 40) {
                    return ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD;
                } else if (conditionFirst) {
                    return ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_SECOND;
                } else if (condictionThird) {
                    return ActivityWindowUtils.ActivityWindowState.HORIZONTAL_TWO_THIRDS;
                }
            } else {
                // Same bands, applied to the height ratio.
                float rateY = ((float) activityWindowHeight / screenHeight) * 100;
                boolean conditionFirst = isWideRangeLayout ? (rateY > 40 && rateY <= 50) : (rateY > 40 && rateY <= 60);
                boolean condictionThird = isWideRangeLayout ? (rateY > 50 && rateY < 100) : (rateY > 60 && rateY < 80);

                if (rateY > 20 && rateY <= 40) {
                    return ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_THIRD;
                } else if (conditionFirst) {
                    return ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_SECOND;
                } else if (condictionThird) {
                    return ActivityWindowUtils.ActivityWindowState.VERTIVAL_TWO_THIRDS;
                }
            }
        }

        return ActivityWindowUtils.ActivityWindowState.FULL_SCREEN;
    }

    /**
     * Rectangle at the origin, sized to the default display's real size, independent of the
     * activity's own window bounds.
     */
    public static Rect getScreenRect(Activity activity) {
        Rect rect = new Rect();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        Point outPoint = new Point();
        defaultDisplay.getRealSize(outPoint);
        rect.set(0, 0, outPoint.x, outPoint.y);
        return rect;
    }

    /**
     * Returns one of the side values listed below, found by parsing the configuration's text.
     * Gives -1 when not in split screen, when the text holds no parsable bounds rect, or when
     * parsing throws.
     */
    public static int getDockSide2(Activity activity) {
        int intDockSide = -1;
        if (!isInSplitScreenMode(activity) || activity.getResources() == null || activity.getResources().getConfiguration() == null) {
            return intDockSide;
        }
        String configString = activity.getResources().getConfiguration().toString();
        // mBounds=Rect(0, 517 - 1254, 2160), mAppBounds=Rect(0, 517 - 1194, 2100), mMcc=0x1c0 mMnc=0x0 mLocale=zh_CN_#Hans mWindowConfiguration={ mBounds=Rect(0, 517 - 1254, 2160) mAppBounds=Rect(0, 517 - 1194, 2100) mDisplayRotation=180 mWindowingMode=multi-window mRotation=240 mDisplayWindowingMode=fullscreen mActivityType=undefined } mLayoutDirection=LAYOUT_DIRECTION_LTR mFontScale=1.0 mScreenWidthDp=360 mScreenHeightDp=640 mSmallestScreenWidthDp=360 mScreenLayout=0x10000612 mColorMode=0x2 mCompatScreenWidthDp=360 mCompatScreenHeightDp=640 mTouchscreen=1 mKeyboard=1 mKeyboardHidden=3 mHardKeyboardHidden=2 mNavigation=2 mNavigationHidden=3 mOrientation=1 mUiMode=0x11 mDensityDpi=560 mBackButtonHidden=false
        if (TextUtils.isEmpty(configString) || !configString.contains("mBounds=Rect")) {
            return intDockSide;
        }

        // Only the first mBounds occurrence is used, and it is then cut down to what lies inside
        // the first pair of parentheses.
        String split = configString.substring(configString.indexOf("mBounds=Rect"), configString.length());
        // Rect(0, 517 - 1254, 2160), mAppBounds=Rect(0, 517 - 1194, 2100), mMcc=0x1c0 mMnc=
        if (TextUtils.isEmpty(split) || !split.contains("(") || !split.contains(")")) {
            return intDockSide;
        }

        split = split.substring(split.indexOf("(") + 1, split.indexOf(")"));
        // 0, 517 - 1254, 2160
        if (TextUtils.isEmpty(split) || !split.contains(", ") || !split.contains(" - ")) {
            return intDockSide;
        }

        try{
            // Example with "0, 517 - 1254, 2160" (left, top - right, bottom): a left/top window
            // reads the left value 0 and gets 1. Otherwise the top value 517 is read, and being
            // non-zero it gives 4; a top of 0 would give 2.
            if (isDockedLeftOrTop(activity)) {    // 左上
                // 0
                intDockSide = Integer.parseInt(split.substring(0, split.indexOf(","))) == 0 ? 1 : 3;        //左：1， 上：3
            } else {    // 右下
                // 517 - 1254
                intDockSide = Integer.parseInt(split.substring(split.indexOf(" ") + 1, split.indexOf(" - "))) == 0 ? 2 : 4;   //右：2， 下：4
            }
        } catch(Exception e) {
            // A non-numeric field lands here and leaves the result at -1.
            StringHelper.logError(e, new StringBuilder("getDockSide() exception:"), TAG);
        }

        return intDockSide;
    }

    public static void getPadFreeformLevel(Activity activity) {
        int padFreeformLevel = -1;
        boolean isPictureMode = activity != null && activity instanceof WeatherDynamicActivity ? ((WeatherDynamicActivity) activity).isPictureMode() : WeatherUtils.isPictureMode(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            String deviceType = DeviceUtils.getDeviceType();
        }

        WeatherLog.d(TAG, "getPadFreeformLevel:" + padFreeformLevel);
    }

    /**
     * Below API 35, or when the windowing mode can't be read reflectively, returns false.
     * Otherwise it is true only for currentFreeFormMode with mode 1, or for not
     * currentFreeFormMode with mode 106. For example, current false with mode 1 gives false.
     */
    public static boolean isInVivoWindowFreeFormOrFullScreen(boolean currentFreeFormMode, Configuration configuration) {
        int newWindowMode;
        boolean newFreeFormMode;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return false;
        }

        try {
            // Same reflective read as getWindowMode: the configuration's windowConfiguration
            // object, then its getWindowingMode. Neither the Field nor the Method is cached.
            Field windowConfigField = Configuration.class.getField("windowConfiguration");
            windowConfigField.setAccessible(true);
            Object windowConfiguration = windowConfigField.get(configuration);
            newWindowMode = (int) windowConfiguration.getClass().getMethod("getWindowingMode").invoke(windowConfiguration);
            WeatherLog.d(TAG, "currentFreeFormMode:" + currentFreeFormMode + ",newWindowMode:" + newWindowMode);
            newFreeFormMode = (currentFreeFormMode && newWindowMode == 1) ||
                    ((!currentFreeFormMode) && newWindowMode == 106);
        } catch (Exception e) {
            StringHelper.logError(e, new StringBuilder("isInVivoWindowFreeFormOrFullScreen exception:"), TAG);
            return false;
        }

        return newFreeFormMode;
    }

    /**
     * 当前窗口是否是分屏小窗在最上或者最左
     */
    public static boolean isDockedLeftOrTop(Activity activity) {
        boolean dockedLeftOrTop = false;
        if (!isInSplitScreenMode(activity)) {
            return dockedLeftOrTop;
        }

        // The side comes from the global setting multiwindow_dock_side, read through the
        // application's content resolver rather than the activity's. An unset value reads as -1
        // and counts as neither side.
        int dockSide = Settings.Global.getInt(
                WeatherApplication.instance.getContentResolver(), "multiwindow_dock_side", -1);
        if (dockSide == 1 || dockSide == 3) {
            dockedLeftOrTop = true;
        }

        return dockedLeftOrTop;
    }


    /**
     * 当前窗口是否处于分屏小窗状态
     */
    public static boolean isInSplitScreenMode(Activity activity) {
        // Multi-window counts as split screen only when neither picture mode nor ViewAnimatorListenerAdapter.v applies.
        if (activity == null || (!activity.isInMultiWindowMode()) || WeatherUtils.isPictureMode(activity) || ViewAnimatorListenerAdapter.v(activity)) {
            return false;
        }

        // Logs on each positive check; getDockSide2 reaches here twice per call, once directly and
        // once through isDockedLeftOrTop.
        WeatherLog.d(TAG, activity.toString() + "is in splitScreenMode");
        return true;
    }

    /**
     * 当前窗口是否是分屏小窗在最下或者最右
     */
    public static boolean isDockedRightOrBottom(Activity activity) {
        boolean dockedRightOrBottom = false;
        if (!isInSplitScreenMode(activity)) {
            return dockedRightOrBottom;
        }

        // Same setting as isDockedLeftOrTop, so in split screen at most one of the two is true: 2
        // or 4 here, 1 or 3 there.
        int dockSide = Settings.Global.getInt(
                WeatherApplication.instance.getContentResolver(), "multiwindow_dock_side", -1);
        if (dockSide == 2 || dockSide == 4) {
            dockedRightOrBottom = true;
        }

        return dockedRightOrBottom;
    }

    /**
     * 获取当前分屏窗口在屏幕上的位置
     *
     * @return 0：分屏窗口在屏幕上
     * 1：分屏窗口在屏幕下
     */
    public static int getSplitScreenPosition(Activity activity) {
        int position = -1;
        // Any window that is not in split screen docked right or bottom gets -1.
        if (!isDockedRightOrBottom(activity)) {
            return position;
        }

        // Decided only by whether the window's top edge is 0: a top of 0 gives 0, and a top of
        // 1100 gives 1. API 30 and up read the window metrics directly, while older versions use
        // the visible display frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = activity.getSystemService(WindowManager.class);
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            if (bounds.top == 0) {
                position = 0;
            } else {
                position = 1;
            }
        } else {
            Rect rect = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            if (rect.top == 0) {
                position = 0;
            } else {
                position = 1;
            }
        }
        return position;
    }


    /**
     * 判断全面屏手机是否支持多任务
     */
    public static boolean isSupportMultiTask() {
        boolean isSupport = false;
        try {
            // Exceptions are logged and reported as unsupported.
            isSupport = FtFeature.isFeatureSupport("vivo.software.multitask");
            WeatherLog.d(TAG, "isSupportMultiTask:" + isSupport);
        } catch (Exception e) {
            StringHelper.logError(e, new StringBuilder("isSupportMultiTask error:"), TAG);
        }

        return isSupport;
    }

    /**
     * 设置Activity的setOnApplyWindowInsetsListener监听事件
     */
    public static void setWindowInsetsListener(Activity activity) {
        // Installs the listener only below API 35; from API 35 up, and for a null activity,
        // nothing is attached.
        if (activity == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }

        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // A missing content view leaves no listener set.
        if (rootView != null) {
            rootView.setOnApplyWindowInsetsListener(new InsetsPaddingListener(activity, rootView));
        }
    }

    /**
     * 根据底部手势栏的样式，调整对应的手势栏颜色和样式等
     */
    public static void setGestureBarColor(Activity activity) {
        if (activity == null) {
            return;
        }

        // Acts only from API 35; below it, nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            try {
                // navigation_gesture_on reads as 0 when unset, which skips the call entirely.
                int current = Settings.Secure.getInt(activity.getContentResolver(), "navigation_gesture_on", 0);
                // 当无手势条或使用状态下或者有霸屏时，需要调用此方法，支持从上滑出手势条或者常驻的手势条
                if (current != 0 && (isGestureBarHasUpSlide() || (WeatherUtils.overseas && OsUtils.isRomVersionAtLeast7()))) {
                    // The Window method is resolved once, through reflective calls to
                    // Class.forName and Class.getMethod, then cached in the shared static field
                    // for every later call.
                    if (setHomeIndicatorStateMethod == null) {
                        Class<?> windowClass = (Class<?>) Class.class.getDeclaredMethod("forName", String.class)
                                .invoke(null, "android.view.Window");
                        setHomeIndicatorStateMethod = (Method) Class.class.getDeclaredMethod("getMethod", String.class, Class[].class)
                                .invoke(windowClass, "setHomeIndicatorState", new Class[]{int.class});
                    }

                    // 设置手势条变暗
                    int hiddenIndicatorState = WeatherUtils.isHomeIndicatorHidden(activity) ? 1 : 0;
                    // Passes 1 when WeatherUtils.isHomeIndicatorHidden is true, else 0. Any
                    // exception here or in the lookup is only logged.
                    setHomeIndicatorStateMethod.invoke(activity.getWindow(), hiddenIndicatorState);
                }
            } catch (Exception e) {
                StringHelper.logError(e, new StringBuilder("setGestureBarColor error:"), TAG);
            }
        }
    }

    /**
     * 设置自适应的沉浸式手势栏
     *
     * @param navigateColor  如果没有自适应手势栏的方式时需要手动设置的颜色
     * @param forceAdaptive  不需要判断图片是否为深色，直接强制设置为自适应模式，否侧手动处理手势栏
     */
    public static void setImmerNavigationBarAdaptive(Activity activity, int navigateColor, boolean forceAdaptive) {
        if (activity == null) {
            return;
        }

        // The flag set starts from the current decor visibility plus the light navigation-bar
        // flag. One of the two branches below then applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            try {
                Window window = activity.getWindow();
                if (window != null) {
                    int current = Settings.Secure.getInt(activity.getContentResolver(), "navigation_gesture_on", 0);
                    int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    boolean isHorizontal = WeatherUtils.isLandscape(activity);

                    // Branch one needs gestures on plus an up-slide bar, landscape or a supported
                    // ROM; a navigateColor of 0 then means transparent. Branch two needs gestures
                    // off plus landscape or forceAdaptive. Any other combination leaves the window
                    // settings untouched.
                    if (current != 0 && (isGestureBarHasUpSlide() || isHorizontal || OsUtils.isRomVersionSupported())) {
                        // 显示手势条变暗
                        window.getDecorView().setSystemUiVisibility(systemUiVisibility | (1 << 9) | (1 << 4));
                        window.getAttributes().flags |= 0x80000000;
                        window.setNavigationBarContrastEnforced(false);
                        window.setNavigationBarColor(navigateColor == 0 ? Color.TRANSPARENT : navigateColor);
                    } else if (current == 0 && (isHorizontal || forceAdaptive)) {
                        // Clears only the bit that branch one adds, so the light navigation-bar
                        // flag stays set.
                        window.getDecorView().setSystemUiVisibility(systemUiVisibility & (~(1 << 9)));
                        window.setNavigationBarContrastEnforced(true);
                        // A navigateColor of 0 picks a fallback: the split-screen background for
                        // an overseas left/top split window, otherwise the airplane-mode
                        // background. Any non-zero color is used as given.
                        if (WeatherUtils.overseas && WeatherUtils.isLeftOrTopDocked(activity)) {
                            navigateColor = navigateColor == 0 ? activity.getColor(R.color.main_background_color_splite_screen) : navigateColor;
                            window.setNavigationBarColor(navigateColor);
                        } else {
                            navigateColor = navigateColor == 0 ? activity.getColor(R.color.airplane_mode_main_background) : navigateColor;
                            window.setNavigationBarColor(navigateColor);
                        }
                    }
                }

                // Runs whether or not a branch applied, including when the window is null.
                setGestureBarColor(activity);
            } catch (Exception e) {
                StringHelper.logError(e, new StringBuilder("setImmerNavigationBarAdaptive error:"), TAG);
            }
        }

    }

    /**
     * 设置非沉浸式手势栏，使SystemUI细节和底部背景颜色保持一致
     */
    public static void setNonImmerNavigationBarBackColor(Activity activity, int navigateColor) {
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            try {
                int current = Settings.Secure.getInt(activity.getContentResolver(), "navigation_gesture_on", 0);
                // Applies only with gestures on and the up-slide gesture bar present; a
                // navigateColor of 0 becomes white.
                if (current != 0 && isGestureBarHasUpSlide()) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.getAttributes().flags |= 0x80000000;
                        window.setNavigationBarColor(navigateColor == 0 ? Color.WHITE : navigateColor);
                    }
                }

                // Follows in every case that reaches it, as in setImmerNavigationBarAdaptive.
                setGestureBarColor(activity);
            } catch (Exception e) {
                StringHelper.logError(e, new StringBuilder("setNonImmerNavigationBarBackColor error:"), TAG);
            }
        }
    }

    /**
     * The window's windowing mode (WindowConfiguration: 1 full screen, 2 picture-in-picture,
     * 5/106 free form, 6 multi-window), read by reflection; 1 when it can't be read.
     */
    public static int getWindowMode(Activity activity) {
        if (activity == null || activity.getResources() == null) {
            return 1;
        }
        try {
            Configuration configuration = activity.getResources().getConfiguration();
            Field windowConfigField = Configuration.class.getField("windowConfiguration");
            windowConfigField.setAccessible(true);
            Object windowConfiguration = windowConfigField.get(configuration);
            return (int) windowConfiguration.getClass().getMethod("getWindowingMode").invoke(windowConfiguration);
        } catch (Exception e) {
            StringHelper.logError(e, new StringBuilder("getWindowMode exception:"), TAG);
            return 1;
        }
    }

    /**
     * Split screen with the windows stacked (docked top or bottom).
     */
    public static boolean isVerticalSplit(Activity activity) {
        // getDockSide2 gives -1 outside split screen, so this and isHorizontalSplit are both false
        // there. For example, side 4 is true here and false there.
        int dockSide = getDockSide2(activity);
        return dockSide == 3 || dockSide == 4;
    }

    /**
     * Split screen with the windows side by side (docked left or right).
     */
    public static boolean isHorizontalSplit(Activity activity) {
        // True only for sides 1 and 2; -1 or a parse failure gives false.
        int dockSide = getDockSide2(activity);
        return dockSide == 1 || dockSide == 2;
    }

    /**
     * The display cutout doesn't reach into the window's left edge (no left safe inset), so no
     * left padding is needed for it.
     */
    public static boolean isLeftInsetHidden(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return true;
        }
        // getRootWindowInsets is null until the decor view is attached, and that case also counts
        // as hidden.
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null || insets.getDisplayCutout() == null) {
            return true;
        }
        return insets.getDisplayCutout().getSafeInsetLeft() == 0;
    }

    /**
     * Reflected handles, filled lazily on first use and shared by every caller. A null field means
     * the lookup has not yet run or has not succeeded.
     */
    public static Method getBoundsMethod;
    public static Method getCurrentWindowMetricsMethod;
    public static Method setHomeIndicatorStateMethod;

    /**
     * Where the activity's window sits: whole screen, a third/half/two thirds of a split (side by
     * side or stacked), or picture-in-picture.
     */
    public enum ActivityWindowState {
        FULL_SCREEN, HORIZONTAL_ONE_THIRD, HORIZONTAL_ONE_SECOND, HORIZONTAL_TWO_THIRDS,
        VERTIVAL_ONE_THIRD, VERTIVAL_ONE_SECOND, VERTIVAL_TWO_THIRDS, PICTURE_MODE
    }
}

/*
 * Helpers for dialogs: they pick the dialog corner radius from the ROM version and the system
 * fillet settings, and they detect window states such as split screen, free-form, flip secondary
 * display and main display. Most window-state checks read hidden framework members through
 * reflection and answer false when that fails. The Method and Field handles are cached in static
 * fields across calls, and the global-theme answer is computed once and then reused. The style
 * checks isDialogStyleRom15 and isDialogStyleRom16 decide which radius path getDialogCornerRadius
 * takes.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.dialog.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class DialogUtils {
    public static boolean sEnabled = false;
    public static boolean sApplyGlobalTheme = false;
    /**
     * Set once the global theme has been queried; after that, isGlobalThemeApplied returns the
     * cached sApplyGlobalTheme without asking again.
     */
    public static boolean sGlobalThemeChecked = false;
    public static boolean reflectionAdaptationAvailable = false;
    public static boolean specialProduct = false;
    public static boolean specialProductChecked = false;

    /**
     * Below TIRAMISU this holds Activity.canBeBreak, otherwise WindowConfiguration.isEmbedding;
     * the SDK level is fixed for the process, so only one branch ever fills it.
     */
    public static Method sEmbeddingMethod = null;
    public static Method sGetWindowingModeMethod = null;
    public static Method sInSplitScreenModeMethod = null;
    public static Field sWindowConfigurationField = null;

    static {
        VResUtils.dp2Px(150);
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    /**
     * Level 0 maps to the level_1 dimen and levels 1 to 3 map to level_2 to level_4, but a level
     * above defaultLevel recurses one level down until it is no longer above. For example, level 3
     * with defaultLevel 1 goes to 2, then to 1, and returns the level_2 dimen. Any level outside 0
     * to 3 keeps the level_2 default.
     */
    public static int getCornerRadiusByLevel(Context context, int level, int defaultLevel) {
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
        switch (level) {
            case 0:
                cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_1_rom14_0);
                break;
            case 1:
                cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
                if (level > defaultLevel) {
                    cornerRadius = getCornerRadiusByLevel(context, level - 1, defaultLevel);
                }
                break;
            case 2:
                cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_3_rom14_0);
                if (level > defaultLevel) {
                    cornerRadius = getCornerRadiusByLevel(context, level - 1, defaultLevel);
                }
                break;
            case 3:
                cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_4_rom14_0);
                if (level > defaultLevel) {
                    cornerRadius = getCornerRadiusByLevel(context, level - 1, defaultLevel);
                }
                break;
        }
        return cornerRadius;
    }

    /**
     * The new-style dialog takes its radius from the fillet style. Otherwise the system fillet
     * only counts when following it is on and the merged ROM version is at least 13. In every
     * other case the result is the 13.5 dimen.
     */
    public static int getDialogCornerRadius(int defaultLevel, Context mContext) {
        int CORNER_RADIUS_ROM13_5 = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_rom13_5);
        int cornerRadius = CORNER_RADIUS_ROM13_5;
        if (isDialogStyleRom15(mContext)) {
            cornerRadius = VThemeIconUtils.getFilletByStyle(mContext, 103, VThemeIconUtils.getFollowSystemFillet());
        } else {
            boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
            if (followSystemFillet) {
                if (VRomVersionUtils.getMergedRomVersion(mContext) >= 14.0f) {
                    int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
                    if (systemFilletLevel != -1) {
                        // A level of -1 means no system level, so the level_2 dimen is used
                        // instead.
                        cornerRadius = getCornerRadiusByLevel(mContext, systemFilletLevel, defaultLevel);
                    } else {
                        cornerRadius = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
                    }
                } else if (VRomVersionUtils.getMergedRomVersion(mContext) >= 13.0f) {
                    // On ROM 13.x only level 0 uses the raw system fillet, and an unset fillet
                    // (-1) falls back to the 13.5 radius.
                    if (VThemeIconUtils.getSystemFilletLevel() == 0) {
                        int systemFillet = VThemeIconUtils.getSystemFillet();
                        cornerRadius = systemFillet;
                        if (systemFillet == -1) {
                            cornerRadius = CORNER_RADIUS_ROM13_5;
                        }
                    } else {
                        cornerRadius = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_rom13_5);
                    }
                }
            }
        }
        return cornerRadius;
    }

    /**
     * This is a depth-first search that visits children from last to first and stops at the first
     * view whose onCheckIsTextEditor is true. A null view gives false.
     */
    public static boolean containsTextEditor(View view) {
        if (view == null) {
            return false;
        }
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            while (count > 0) {
                count--;
                if (containsTextEditor(viewGroup.getChildAt(count))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The answer is cached for the life of the process, so a later change of the global theme is
     * not seen until sGlobalThemeChecked is cleared.
     */
    public static boolean isGlobalThemeApplied(Context context) {
        if (!sGlobalThemeChecked) {
            sApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
            sGlobalThemeChecked = true;
        }
        return sApplyGlobalTheme;
    }

    /**
     * True only on a flip device at API 30 or higher whose first listed display has id 1. A
     * missing display service or an empty display list throws, which is caught and gives false.
     */
    public static boolean isFlipSecondaryDisplay(Context context) {
        //旧版本直接返回false
        if (Build.VERSION.SDK_INT < 30) {
            return false;
        }
        try {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            return VDeviceUtils.isFlip() && displayManager.getDisplays(null)[0].getDisplayId() == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     *   判断当前DeviceId是否是主屏
     */
    public static boolean isMainDisplay(Context context){
        boolean main=false;
        try{
            // Only fold devices are checked; every other device is reported as not main.
            if (!VDeviceUtils.isFold()){//非fold直接返回false
               return false;
            }
            DisplayManager displayManager=(DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display display=displayManager.getDisplay(0);
            // DisplayInfo and its uniqueId are hidden framework members and are read from display
            // 0 through reflection. Any reflection failure returns false.
            Field currentField=display.getClass().getDeclaredField("mDisplayInfo");
            currentField.setAccessible(true);
            Object firefoxInfo=currentField.get(display);

            Class clazz=Class.forName("android.view.DisplayInfo");
            Field uniqueIdField=clazz.getDeclaredField("uniqueId");
            uniqueIdField.setAccessible(true);
            String uniqueId=(String) uniqueIdField.get(firefoxInfo);
            // Display 0 counts as main unless its unique id is the secondary one.
            main="local:secondary".equals(uniqueId)==false;
        }catch (Exception e){
            return false;
        }
        return main;
    }

    /**
     * The windowing mode is read from the hidden windowConfiguration through reflection. It counts
     * as free-form when the mode is 5 on SDK 34 or lower, or 106 above 34. A reflection error is
     * logged and gives false.
     */
    public static boolean isInFreeForm(Context context) {
        try {
            Field field = android.content.res.Configuration.class.getField("windowConfiguration");
            field.setAccessible(true);
            Configuration configuration = context.getResources().getConfiguration();
            Object configWin = field.get(configuration);
            Method m = configWin.getClass().getMethod("getWindowingMode");
            int ree = (Integer) m.invoke(configWin);
            VLogUtils.i("VDialogUtils", "isWindowInFreeFormByTaskInfo, windowingMode: " + ree);
            if ((Build.VERSION.SDK_INT <= 34) && ree == 5) {
                return true;
            } else if ((Build.VERSION.SDK_INT > 34) && ree == 106) {
                return true;
            }
        } catch (Exception e) {
            VLogUtils.e("VDialogUtils", "Reflect failed, " + e);
            return false;
        }
        return false;
    }

    public static boolean isSplitScreen(Context context) {
        // A fold device in free-form is never reported as split, whatever its windowing mode.
        if (VDeviceUtils.isFold() && isInFreeForm(context)) {
            return false;
        }
        try {
            //兼容较低版本
            int sdkInt = Build.VERSION.SDK_INT;
            // Before TIRAMISU, canBeBreak is invoked on the context itself, so the context must be
            // an Activity. Any other context throws, and the outer catch returns false.
            if (sdkInt < Build.VERSION_CODES.TIRAMISU) {
                if (sEmbeddingMethod == null) {
                    Class<?> activityClass = Class.forName("android.app.Activity");
                    sEmbeddingMethod = activityClass.getDeclaredMethod("canBeBreak");
                    sEmbeddingMethod.setAccessible(true);
                }
                Object isInMultiWindow = sEmbeddingMethod.invoke(context);
                return (Boolean) isInMultiWindow;
            }

            Class<?> configurationClass = Class.forName("android.content.res.Configuration");
            if (sWindowConfigurationField == null) {
                sWindowConfigurationField = configurationClass.getField("windowConfiguration");
            }

            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Object windowConfigurationObj = sWindowConfigurationField.get(configuration);

            Class<?> windowConfigClass = windowConfigurationObj.getClass();
            if (sEmbeddingMethod == null) {
                sEmbeddingMethod = windowConfigClass.getDeclaredMethod("isEmbedding");
                sEmbeddingMethod.setAccessible(true);
            }

            if (sGetWindowingModeMethod == null) {
                sGetWindowingModeMethod = windowConfigClass.getDeclaredMethod("getWindowingMode");
                sGetWindowingModeMethod.setAccessible(true);
            }

            // On TIRAMISU the rule is: embedding, and a windowing mode that is neither 1 nor 6.
            if (sdkInt < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Object isInMultiWindow = sEmbeddingMethod.invoke(windowConfigurationObj);
                return (Boolean) isInMultiWindow
                        && ((Integer) sGetWindowingModeMethod.invoke(windowConfigurationObj)) != 1
                        && ((Integer) sGetWindowingModeMethod.invoke(windowConfigurationObj)) != 6;
            }

            // 查找inSplitScreenMode失败时的结果
            boolean fallback;
            // On UPSIDE_DOWN_CAKE and later, inSplitScreenMode is preferred. If it cannot be
            // found, the TIRAMISU rule is computed in advance as the fallback.
            try {
                if (sInSplitScreenModeMethod == null) {
                    sInSplitScreenModeMethod = windowConfigClass.getDeclaredMethod("inSplitScreenMode");
                    sInSplitScreenModeMethod.setAccessible(true);
                }
                fallback = false;
            } catch (Exception error) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e("VDialogUtils", "inSplitScreenMode error: ", error);
                }
                Object isInMultiWindow = sEmbeddingMethod.invoke(windowConfigurationObj);
                fallback = (Boolean) isInMultiWindow &&
                        ((Integer) sGetWindowingModeMethod.invoke(windowConfigurationObj)) != 1 &&
                        ((Integer) sGetWindowingModeMethod.invoke(windowConfigurationObj)) != 6;
            }

            // When embedding with a mode other than 1, inSplitScreenMode decides: true excludes
            // mode 6, false counts as split. If the lookup failed, the handle is still null and
            // invoking it throws, so the catch returns the fallback. When embedding is false the
            // result is false before the handle is touched.
            try {
                Object isInMultiWindow = sEmbeddingMethod.invoke(windowConfigurationObj);
                if ((Boolean) isInMultiWindow && ((Integer) sGetWindowingModeMethod.invoke(windowConfigurationObj)) != 1) {
                    Object isInSplit = sInSplitScreenModeMethod.invoke(windowConfigurationObj);
                    if ((Boolean) isInSplit) {
                        return ((Integer) sGetWindowingModeMethod.invoke(windowConfigurationObj)) != 6;
                    } else {
                        return true;
                    }
                }
                return false;
            } catch (Exception error) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e("VDialogUtils", "isSplitLayout error: ", error);
                }
                return fallback;
            }
        } catch (Exception error) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("VDialogUtils", "isSplitLayout error: ", error);
            }
            return false;
        }
    }

    /**
     * 是否是rom15,rom16的新版弹窗
     */
    public static boolean isDialogStyleRom15(Context context) {
        // When the device check in VDeviceUtils reports false, the new style is always used and
        // the ROM version is not read.
        if (!VDeviceUtils.isVivoPhone()) {
            return true;
        }
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        return romVersion >= 15.0f;
    }

    /**
     * This follows the same rule as isDialogStyleRom15, with a threshold of 16.
     */
    public static boolean isDialogStyleRom16(Context context) {
        if (!VDeviceUtils.isVivoPhone()) {
            return true;
        }
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        return romVersion >= 16.0f;
    }

    /**
     * getMethod also finds inherited public methods. A view without setEdgeEffect(boolean) only
     * logs at debug level and is left unchanged.
     */
    public static void disableEdgeEffect(View view) {
        try {
            Method method = view.getClass().getMethod("setEdgeEffect", boolean.class);
            method.invoke(view, false);
        } catch (Exception e) {
            VLogUtils.d("VDialogUtils reflect error: " + e.getMessage());
        }
    }

    /**
     * Like disableEdgeEffect, this passes enabled through, and a view without
     * setSpringEffect(boolean) is left as it was.
     */
    public static void setSpringEffectEnabled(View view, boolean enabled) {
        try {
            Method method = view.getClass().getMethod("setSpringEffect", boolean.class);
            method.invoke(view, enabled);
        } catch (Exception e) {
            VLogUtils.d("VDialogUtils reflect error: " + e.getMessage());
        }
    }
}

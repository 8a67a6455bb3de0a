/*
 * Decides whether an activity is shown in a split or embedded layout by calling hidden platform
 * members through reflection. The static initializer looks up the window-extensions
 * SplitController and its isActivityEmbedded method once. isSplitLayout returns false at once on
 * common phones. Otherwise it checks the window configuration for the running SDK level and falls
 * back to the embedding query when that check does not settle the answer. The resolved Method and
 * Field handles are cached in static fields, so later calls skip the lookups.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.vivo.adsdk.ads.splash.CommonUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ActivityEmbeddingUtils {
    // 低版本缓存 canBeBreak，高版本缓存 isEmbedding
    public static Method isEmbeddingMethod;
    public static Field windowConfigurationField;
    public static Method getWindowingModeMethod;
    public static Method inSplitScreenModeMethod;
    /**
     * These two fields are final and assigned once in the static block below. Both stay null when
     * the class or method cannot be found, because the catch only logs.
     */
    public static final Method isActivityEmbeddedMethod;
    public static final Object splitControllerInstance;
    static {
        Object splitController = null;
        Method method = null;
        try {
            // getInstance is static, so it is invoked with a null receiver.
            splitController = Class.forName("androidx.window.extensions.embedding.SplitController").getDeclaredMethod("getInstance").invoke(null);
            if (splitController != null) {
                Class<?> cl = splitController.getClass();
                Method declaredMethod = cl.getDeclaredMethod("isActivityEmbedded", Activity.class);
                method = declaredMethod;
                method.setAccessible(true);
            }
        } catch (Throwable th) {
            VLogUtils.d("VGridDelegateUtils", "get mActivityEmbedding error", th);
        }
        // Assigning from locals after the try gives each final field exactly one assignment on
        // every path, including the failure path.
        splitControllerInstance = splitController;
        isActivityEmbeddedMethod = method;
    }

    /**
     * Invokes canBeBreak on the context, so the context must be an Activity at runtime or invoke
     * throws IllegalArgumentException. Every reflection exception is passed to the caller instead
     * of being caught here.
     */
    public static boolean isActivityBreakable(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (isEmbeddingMethod == null) {
            isEmbeddingMethod = Class.forName("android.app.Activity").getDeclaredMethod("canBeBreak");
            isEmbeddingMethod.setAccessible(true);
        }
        return (boolean) isEmbeddingMethod.invoke(context);
    }

    public static boolean isSplitLayout(Context context) {
        boolean isSplit = false;
        // Common phones skip all reflection and are never treated as split.
        if (VDeviceUtils.isVivoPhone() && VDeviceUtils.isCommonPhone()) {
            VLogUtils.d("VGridDelegateUtils", "currentDeviceType is phone");
            return false;
        }
        windowConfigCheck:
        {
            try {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below SDK 33 the result of canBeBreak is used directly. An exception is caught
                // below and leaves isSplit false.
                if (sdkInt < 33) {
                    isSplit = isActivityBreakable(context);
                } else {
                    Class<?> configClass = Class.forName("android.content.res.Configuration");
                    if (windowConfigurationField == null) {
                        windowConfigurationField = configClass.getField("windowConfiguration");
                    }
                    // Reads the hidden windowConfiguration field from the context's current
                    // Configuration. The isEmbedding and getWindowingMode methods are then
                    // resolved on that object's class.
                    Object windowConfig = windowConfigurationField.get(context.getResources().getConfiguration());
                    Class<?> clazz = windowConfig.getClass();
                    if (isEmbeddingMethod == null) {
                        isEmbeddingMethod = clazz.getDeclaredMethod("isEmbedding");
                        isEmbeddingMethod.setAccessible(true);
                    }
                    if (getWindowingModeMethod == null) {
                        getWindowingModeMethod = clazz.getDeclaredMethod("getWindowingMode");
                        getWindowingModeMethod.setAccessible(true);
                    }
                    // On SDK 33 the layout counts as split only when isEmbedding is true and the
                    // windowing mode is neither 1 nor 6. For example, embedding with mode 1 is not
                    // split here, so the code breaks out to the controller query.
                    if (sdkInt < 34) {
                        if ((boolean) isEmbeddingMethod.invoke(windowConfig)
                                && (int) getWindowingModeMethod.invoke(windowConfig) != 1
                                && (int) getWindowingModeMethod.invoke(windowConfig) != 6) {
                            return true;
                        }
                        break windowConfigCheck;
                    }
                    try {
                        if (inSplitScreenModeMethod == null) {
                            inSplitScreenModeMethod = clazz.getDeclaredMethod("inSplitScreenMode");
                            inSplitScreenModeMethod.setAccessible(true);
                        }
                        isSplit = false;
                    } catch (Exception e) {
                        VLogUtils.d("VGridDelegateUtils", "inSplitScreenMode error: " + e);
                        isSplit = (boolean) isEmbeddingMethod.invoke(windowConfig)
                                && (int) getWindowingModeMethod.invoke(windowConfig) != 1
                                && (int) getWindowingModeMethod.invoke(windowConfig) != 6;
                    }
                    // On SDK 34 and above, an embedding window whose mode is not 1 is split when
                    // it is not in split-screen mode, or when its mode is not 6. Embedding with
                    // mode 6 while in split-screen fails both inner checks and breaks out to the
                    // fallback.
                    if ((boolean) isEmbeddingMethod.invoke(windowConfig)
                            && (int) getWindowingModeMethod.invoke(windowConfig) != 1) {
                        if (!(boolean) inSplitScreenModeMethod.invoke(windowConfig)) {
                            return true;
                        }
                        if ((int) getWindowingModeMethod.invoke(windowConfig) != 6) {
                            return true;
                        }
                    }
                    break windowConfigCheck;
                }
            } catch (Exception e) {
                VLogUtils.d("VGridDelegateUtils", "isSplitLayout error: " + e);
            }
            if (isSplit) {
                return true;
            }
        }
        // Fallback query. Below SDK 33 it repeats the canBeBreak call. From SDK 33 it asks the
        // cached SplitController, and reports false when the controller could not be obtained. Any
        // exception also yields false.
        boolean isActivityEmbedded;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                isActivityEmbedded = isActivityBreakable(context);
            } else {
                Object controller = splitControllerInstance;
                if (controller != null) {
                    isActivityEmbedded = (boolean) isActivityEmbeddedMethod.invoke(controller, context);
                } else {
                    isActivityEmbedded = false;
                }
            }
        } catch (Exception exception) {
            VLogUtils.d("VGridDelegateUtils", "activityEmbeddingControllerError: " + exception);
            isActivityEmbedded = false;
        }
        CommonUtils.logWithFlag("activityEmbeddingController isSplit=", isActivityEmbedded, "VGridDelegateUtils");
        return isActivityEmbedded;
    }

}

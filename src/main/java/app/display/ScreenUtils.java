/*
 * Classifies the current screen for layout choices. getScreenState returns 0 for non-foldable
 * devices or the outer screen, 1 for the inner screen in portrait and 2 for the inner screen in
 * landscape. The device type is fetched once and cached in deviceTypeCache, which both
 * isFoldableDevice and isInnerScreen read.
 */
package app.display;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import com.vivo.weather.utils.DeviceUtils;
import android.util.TypedValue;

import com.bumptech.glide.FileLogger;

public abstract class ScreenUtils {
    /**
     * Empty means not yet looked up; "-1" records a failed lookup so it is not retried.
     */
    public static String deviceTypeCache = "";

    public static int dpToPx(final Context context, final float dp) {
        // The cast truncates the float result toward zero, e.g. 10.7 becomes 10.
        return (int)TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenState(final Context context) {
        try {
            if (!isFoldableDevice()) {
                FileLogger.info("ScreenUtils", "getScreenState: not foldable device, return NORMAL");
                return 0;

            }
            final boolean innerScreen = isInnerScreen(context.getResources().getConfiguration());
            FileLogger.info("ScreenUtils", "getScreenState: isInnerScreen = " + innerScreen);
            if (!innerScreen) {
                FileLogger.info("ScreenUtils", "getScreenState: using outer screen, return NORMAL");
                return 0;

            }
            // Orientation is read from the context's current configuration.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                FileLogger.info("ScreenUtils", "getScreenState: foldable device in landscape, return FOLD_LAND");
                return 2;

            }
            FileLogger.info("ScreenUtils", "getScreenState: foldable device in portrait, return FOLD_PORT");
            return 1;
        }
        catch (Exception ex) {
            FileLogger.info("ScreenUtils", "getScreenState: exception occurred = " + ex);
            // Any exception falls back to 0, the same state as a non-foldable device.
            return 0;
        }
    }

    public static boolean isFoldableDevice() {
        FileLogger.info("ScreenUtils", "isFoldableDevice: " + ScreenUtils.deviceTypeCache);
        if (!TextUtils.isEmpty(ScreenUtils.deviceTypeCache)) {
            return TextUtils.equals(ScreenUtils.deviceTypeCache, "foldable");
        }
        try {
            // Errors are caught as well as exceptions, so a lookup that fails at link time also
            // records "-1" instead of crashing.
            ScreenUtils.deviceTypeCache = DeviceUtils.getDeviceType();
        }
        catch (Exception ex) {
            FileLogger.info("ScreenUtils", "isFoldableDevice: e = " + ex);
            ScreenUtils.deviceTypeCache = "-1";
        }
        catch (Error error) {
            FileLogger.info("ScreenUtils", "isFoldableDevice: error = " + error);
            ScreenUtils.deviceTypeCache = "-1";
        }
        return TextUtils.equals(ScreenUtils.deviceTypeCache, "foldable");
    }

    public static boolean isInnerScreen(final Configuration configuration) {
        try {
            if (isFoldableDevice()) {
                final int screenLayoutLong = configuration.screenLayout & 0x30;
                FileLogger.info("ScreenUtils", "isInnerScreenByFoldable: screenLayoutLongMask = " + screenLayoutLong);
                // Keeps only the bits under mask 0x30, and any value but 32 counts as inner; e.g.
                // screenLayout 0x12 masks to 0x10, which is 16, giving true.
                return screenLayoutLong != 32;
            }
        }
        catch (Exception ex) {
            FileLogger.info("ScreenUtils", "isInnerScreenByFoldable: e = " + ex);
        }
        // Non-foldable devices, and exceptions such as a null configuration, give false.
        return false;
    }
}

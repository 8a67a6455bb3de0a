// Stand-in for the UI kit's com.torviria.core.utils.VNavigationBarUtils: navigation bar size and mode.
package com.torviria.core.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

public final class VNavigationBarUtils {
    /** Height in dp of the gesture hint bar that an immersive (gesture) navigation leaves at the bottom. */
    public static final int IMMERSIVE_HEIGHT_DP = 14;

    private VNavigationBarUtils() {
    }

    /** 0: three-button navigation; 1, 2: gesture navigation (the platform's navigation_mode setting). */
    public static int getGestureMode(Context context) {
        if (context == null) {
            return 0;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0);
    }

    public static int getNavigationBarHeightV2(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /** The bottom inset of the activity's navigation bar as laid out now (0 when hidden). */
    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? 0 : insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
    }

    public static boolean isNavigationBarShow(Activity activity) {
        return getNavigationBarHeight(activity) > 0;
    }

    public static boolean isNavigationBarShowV2(Context context) {
        Activity activity = VViewUtils.getActivityFromContext(context);
        return activity != null ? isNavigationBarShow(activity) : getNavigationBarHeightV2(context) > 0;
    }

    public static int getNavigationBarImmersiveHeightBydp() {
        return VPixelUtils.dp2Px(IMMERSIVE_HEIGHT_DP);
    }
}

// Stand-in for the UI kit's com.torviria.core.utils.VDisplayUtils: layout direction, orientation, split-screen side.
package com.torviria.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class VDisplayUtils {
    /** getCurrentDockedSide: not in split screen, docked at the top/left, at the bottom/right. */
    public static final int DOCKED_INVALID = -1;
    public static final int DOCKED_TOP = 2;
    public static final int DOCKED_BOTTOM = 4;

    private VDisplayUtils() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtl(Context context) {
        if (context == null) {
            return isRtl();
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return context == null
                || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Which half of the screen a multi-window activity takes, from its window bounds. */
    public static int getCurrentDockedSide(Context context) {
        Activity activity = VViewUtils.getActivityFromContext(context);
        if (activity == null || !activity.isInMultiWindowMode()) {
            return DOCKED_INVALID;
        }
        Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        Rect screen = activity.getWindowManager().getMaximumWindowMetrics().getBounds();
        if (bounds.height() < screen.height()) {
            return bounds.top <= screen.top ? DOCKED_TOP : DOCKED_BOTTOM;
        }
        return bounds.left <= screen.left ? DOCKED_TOP : DOCKED_BOTTOM;
    }
}

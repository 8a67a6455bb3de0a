// Stand-in for the UI kit's com.torviria.core.utils.VGlobalThemeUtils: resources of an installed global
// theme (a ROM theme package). No theme package is installed on this platform: isApplyGlobalTheme is
// false, and an identifier asked in another package is looked up there, then in the app's own package
// (so that the app can ship its own copy of a theme resource).
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;

public final class VGlobalThemeUtils {
    private VGlobalThemeUtils() {
    }

    public static boolean isApplyGlobalTheme(Context context) {
        return false;
    }

    public static int getGlobalIdentifier(Context context, String name, String type, String pkg) {
        if (context == null || name == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier(name, type, pkg);
        if (id == 0) {
            id = res.getIdentifier(name, type, context.getPackageName());
        }
        return id;
    }

    /** The global theme's resource of that name when the theme applies, else the component's own resId. */
    public static int getGlobalIdentifier(Context context, int resId, boolean apply, String name, String type, String pkg) {
        if (apply && isApplyGlobalTheme(context)) {
            int id = getGlobalIdentifier(context, name, type, pkg);
            if (id != 0) {
                return id;
            }
        }
        return resId;
    }

    public static int getGlobalIdentifier(Context context, int resId, boolean apply, String name) {
        String type = "color";
        if (context != null && VResUtils.isAvailableResId(resId)) {
            try {
                type = context.getResources().getResourceTypeName(resId);
            } catch (Resources.NotFoundException ignored) {
                // keep "color"
            }
        }
        return getGlobalIdentifier(context, resId, apply, name, type, "vivo");
    }
}

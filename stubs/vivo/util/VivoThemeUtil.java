package vivo.util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Stand-in for vivo.util.VivoThemeUtil, the platform's hidden theme helper: getColor reads a
 * colour attribute from the context's theme; getSystemThemeStyle gives the platform's own
 * dialog style for a theme type (the vendor theme is absent, so the device default).
 */
public final class VivoThemeUtil {
    public enum ThemeType {
        CONTEXT_MENU_DIALOG
    }

    private VivoThemeUtil() {
    }

    public static int getColor(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static int getSystemThemeStyle(ThemeType type) {
        return android.R.style.Theme_DeviceDefault_Dialog_Alert;
    }
}

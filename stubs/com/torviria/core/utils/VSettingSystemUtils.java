// Stand-in for the UI kit's com.torviria.core.utils.VSettingSystemUtils: system settings reads.
package com.torviria.core.utils;

import android.content.Context;
import android.provider.Settings;

public final class VSettingSystemUtils {
    private VSettingSystemUtils() {
    }

    public static int getInt(Context context, String name, int def) {
        if (context == null) {
            return def;
        }
        try {
            return Settings.System.getInt(context.getContentResolver(), name, def);
        } catch (Throwable e) {
            return def;
        }
    }
}

/*
 * Two static checks: one on a system feature's level attribute, and one on whether the real-time
 * blur system setting equals 1.
 */
package app.effect;

import android.content.Context;
import android.provider.Settings;
import android.util.FtFeature;

import com.bumptech.glide.FileLogger;

public abstract class AmbientLightUtils {
    public static boolean isVibrancySupported() {
        if (FtFeature.isFeatureSupport("vivo.software.spacesystem")) {
            String level = FtFeature.getFeatureAttribute("vivo.software.spacesystem", "level", "1");
            FileLogger.i("AmbientLightUtils", "isSupportVibrancy: level = " + level);
            return level.equals("1");
        }
        return false;
    }

    public static boolean isRealtimeBlurEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // An absent setting reads as 0, which counts as disabled.
        return Settings.System.getInt(context.getContentResolver(), "realtime_blur_state", 0) == 1;
    }
}

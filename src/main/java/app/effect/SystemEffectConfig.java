package app.effect;

import android.os.SystemProperties;

import app.display.SystemEffectFlags;

/**
 * Reads the debug system properties that toggle system effect features.
 * While SystemEffectFlags.enabled is false the defaults are used.
 */
public abstract class SystemEffectConfig extends SystemEffectFlags {
    /**
     * Effect params are off unless the flag is enabled and the property is set, while border and
     * vibrancy below fall back to on.
     */
    public static boolean isEffectParamsEnabled() {
        return enabled && SystemProperties.getBoolean("persist.debug.systemeffect.effectparams", false);
    }

    public static boolean isBorderEnabled() {
        return !enabled || SystemProperties.getBoolean("persist.debug.systemeffect.border", true);
    }

    public static boolean isVibrancyEnabled() {
        return !enabled || SystemProperties.getBoolean("persist.debug.systemeffect.vibrancy", true);
    }

    /**
     * Version 1 unless the flag is enabled and the property overrides it.
     */
    public static int getBorderVersion() {
        return enabled ? SystemProperties.getInt("persist.debug.systemeffect.borderVersion", 1) : 1;
    }
}

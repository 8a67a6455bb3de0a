/*
 * Debug switches for system-effect drawing, read from system properties. A master flag read once
 * at class load decides whether the per-feature properties are consulted at all.
 */
package app.display;

import android.os.SystemProperties;

public abstract class SystemEffectFlags {
    public static final boolean enabled;

    static {
        boolean isDebug = false;
        try {
            isDebug = SystemProperties.getBoolean("persist.debug.systemeffect.enable", false);
        } catch (Exception e) {
        }
        enabled = isDebug;
    }

    public static boolean isBlurNodeEnabled() {
        // With debug mode off, every draw switch returns true while debug text returns false; with
        // it on, each property is read on every call.
        return (!enabled) || SystemProperties.getBoolean("persist.debug.systemeffect.blurnode", true);
    }

    public static boolean isDebugTextEnabled() {
        return enabled && SystemProperties.getBoolean("persist.debug.systemeffect.debugtext", false);
    }

    public static boolean isDrawPathEnabled() {
        return (!enabled) || SystemProperties.getBoolean("persist.debug.systemeffect.drawpath", true);
    }

    public static boolean isDrawRectEnabled() {
        return (!enabled) || SystemProperties.getBoolean("persist.debug.systemeffect.drawrect", true);
    }

    public static boolean isDrawRoundRectEnabled() {
        return (!enabled) || SystemProperties.getBoolean("persist.debug.systemeffect.drawroundrect", true);
    }
}

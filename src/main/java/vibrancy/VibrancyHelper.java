package vibrancy;

import android.view.View;

import java.lang.reflect.Method;

/**
 * Turns the ROM's vibrancy (backdrop colour) effect of a view on or off. Written by weather-views
 * in pkgs-m-z's folder (only widget/VibrancyEffectLinearLayout uses it).
 * Stand-in: the effect is a vendor ROM call (like Paint.setVibrancyEffect, which
 * lighteffect.VibrancyAction invokes by reflection); it is looked up on the view by reflection and
 * silently skipped where the platform does not have it.
 */
public final class VibrancyHelper {
    private static Method setter;
    private static boolean looked;

    private VibrancyHelper() {
    }

    public static void apply(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        try {
            if (!looked) {
                looked = true;
                setter = View.class.getMethod("setVibrancyEffect", boolean.class);
            }
            if (setter != null) {
                setter.invoke(view, enabled);
            }
        } catch (Throwable ignored) {
            // not a vendor ROM: no effect
        }
    }
}

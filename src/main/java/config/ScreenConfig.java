package config;

import android.content.res.Resources;

/**
 * Screen size in pixels that the render engine's debug renderer lays its camera out for.
 */
public final class ScreenConfig {
    public static float width = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static float height = Resources.getSystem().getDisplayMetrics().heightPixels;

    private ScreenConfig() {
    }
}

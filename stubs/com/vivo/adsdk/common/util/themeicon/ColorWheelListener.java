package com.vivo.adsdk.common.util.themeicon;

/**
 * Stand-in for the ad SDK: told when the system theme colour wheel changes.
 */
public interface ColorWheelListener {
    void onColorWheelChanged(int mode, int[] colors);
}

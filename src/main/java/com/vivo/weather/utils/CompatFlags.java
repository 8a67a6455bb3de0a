package com.vivo.weather.utils;

import android.util.FtFeature;

/**
 * Device facts fixed for the process.
 */
public final class CompatFlags {
    /**
     * Log tag of the dynamic background layouts.
     */
    public static final String DYNAMIC_LAYOUT_TAG = "DynamicLayout";

    /**
     * The screen has a punch-hole camera, so activities pad the side it sits on in landscape.
     */
    public static final boolean hasCameraCutout = FtFeature.isFeatureSupport("vivo.hardware.holecamera");

    private CompatFlags() {
    }
}

package com.vivo.adsdk.common.util;

import android.content.Context;

/**
 * Stand-in for the ad SDK's holder of the application context (set when the SDK is
 * initialised).
 */
public final class VAdContext {
    private static volatile Context sAppContext;

    private VAdContext() {
    }

    public static void setGAppContext(Context context) {
        sAppContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getGAppContext() {
        return sAppContext;
    }
}

package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the maps SDK's initializer (the real SDK is not served by any registry). It only
 * records the privacy consent and the application context; the stand-in map needs no key.
 */
public class SDKInitializer {
    private static boolean agreePrivacy;
    private static Context appContext;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("privacy not agreed");
        }
        appContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}

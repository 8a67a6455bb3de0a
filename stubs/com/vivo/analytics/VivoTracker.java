package com.vivo.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's app-wide tracker: the context it works with and the user tag
 * every module's events carry.
 */
public final class VivoTracker {
    private static volatile Context sContext;
    private static volatile String sUserTag;

    private VivoTracker() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setUserTag(String tag) {
        sUserTag = tag;
    }
}

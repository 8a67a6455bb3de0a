package com.vivo.push.util;

/** Stand-in for the push SDK's switch that lets it use the app's context. */
public final class ContextDelegate {
    private static volatile boolean enabled;

    public static void setEnable(boolean enable) {
        enabled = enable;
    }
}

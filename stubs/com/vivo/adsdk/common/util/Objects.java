package com.vivo.adsdk.common.util;

/**
 * Stand-in for the ad SDK's null-safe equality helper.
 */
public final class Objects {
    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}

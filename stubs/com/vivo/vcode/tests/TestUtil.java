package com.vivo.vcode.tests;

/**
 * Stand-in for the analytics (vcode) SDK test switches: all off in this build.
 */
public final class TestUtil {
    private TestUtil() {
    }

    public static boolean isLogSensitiveTestMode() {
        return false;
    }
}

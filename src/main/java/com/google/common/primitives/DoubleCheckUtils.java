package com.google.common.primitives;

/**
 * Number checks of the drawable loader.
 */
public final class DoubleCheckUtils {

    private DoubleCheckUtils() {
    }

    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }
}

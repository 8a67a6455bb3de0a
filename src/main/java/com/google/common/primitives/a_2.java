package com.google.common.primitives;

/**
 * Number checks of the drawable loader.
 */
public final class a_2 {

    private a_2() {
    }

    public static boolean j(double value) {
        return Double.isNaN(value);
    }
}

package com.vivo.symeno.utils;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import java.lang.reflect.Method;

/**
 * Stand-in for the symeno engine's colour-matrix helper: the canvas renderer tints a sprite by
 * changing its shared ColorMatrixColorFilter in place (the platform's setColorMatrix, reached by
 * reflection), and clears the tint with resetFilter.
 */
public final class ColorMatrixUtils {
    /** ColorMatrixColorFilter.setColorMatrix(ColorMatrix), or null where the platform has none. */
    public static final Method filterMethod = findFilterMethod();
    /** The paint filter that draws without a tint. */
    public static final ColorFilter resetFilter = null;

    private ColorMatrixUtils() {
    }

    private static Method findFilterMethod() {
        try {
            return ColorMatrixColorFilter.class.getMethod("setColorMatrix", ColorMatrix.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}

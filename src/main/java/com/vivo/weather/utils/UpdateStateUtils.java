package com.vivo.weather.utils;

/**
 * The kind of weather update that is pending: the settings notice-city sheet clears it and sets
 * type 2 after it posts a new notice city.
 */
public final class UpdateStateUtils {
    private static int updateType;

    private UpdateStateUtils() {
    }

    public static void reset() {
        updateType = 0;
    }

    public static void setUpdateType(int type) {
        updateType = type;
    }
}

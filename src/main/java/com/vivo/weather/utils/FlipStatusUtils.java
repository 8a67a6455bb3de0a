package com.vivo.weather.utils;

/**
 * State of the cover-screen (flip) weather page: FlipActivity tells it when the page starts and
 * whether the page shows the hourly ("1") or the daily ("2") forecast.
 */
public class FlipStatusUtils {
    private static final String TAG = "FlipStatusUtils";
    public static boolean started;
    public static String hourStatus = "1";

    public static void notifyStart() {
        started = true;
        WeatherLog.debug(TAG, "notifyStart");
    }

    public static void setHourStatus(String status) {
        hourStatus = status;
        WeatherLog.debug(TAG, "setHourStatus: " + status);
    }
}

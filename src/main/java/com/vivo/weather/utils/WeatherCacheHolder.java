package com.vivo.weather.utils;

/**
 * Holder of the weather data cache of the main screen; WeatherMain.onDestroy drops the instance.
 */
public class WeatherCacheHolder {
    public static WeatherCacheHolder instance;
}

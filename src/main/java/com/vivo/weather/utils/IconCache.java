package com.vivo.weather.utils;

import java.util.HashMap;

/**
 * Icons kept while the main screen lives; WeatherMain.onDestroy clears them and drops the instance.
 */
public class IconCache {
    public static final HashMap<String, Object> cache = new HashMap<>();
    public static IconCache instance;
}

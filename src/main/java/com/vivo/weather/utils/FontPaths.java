/*
 * Chooses a system font path once, when the interface initializes, by the overseas flag.
 */
package com.vivo.weather.utils;

public interface FontPaths {
    public static final String FONT_PATH = WeatherUtils.overseas ? "system/fonts/Roboto-Regular.ttf" : "system/fonts/DroidSansFallbackMonster.ttf";
}

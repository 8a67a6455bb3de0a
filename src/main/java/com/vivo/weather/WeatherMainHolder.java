/*
 * Holds a reference to a WeatherMain and has no behaviour of its own.
 */
package com.vivo.weather;

public final class WeatherMainHolder {
    public final WeatherMain main;

    public WeatherMainHolder(WeatherMain weatherMain) {
        this.main = weatherMain;
    }
}

/*
 * Holds one WeatherFragment reference, set once at construction.
 */
package com.vivo.weather;

public final class FragmentHolder {

    public final WeatherFragment fragment;

    public FragmentHolder(WeatherFragment fragment) {
        this.fragment = fragment;
    }
}

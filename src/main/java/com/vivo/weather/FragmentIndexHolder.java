/*
 * Pairs a weather fragment with an integer index in one immutable object.
 */
package com.vivo.weather;

public final class FragmentIndexHolder {
    public final WeatherFragment fragment;
    public final int index;

    public FragmentIndexHolder(WeatherFragment weatherFragment, int index) {
        this.fragment = weatherFragment;
        this.index = index;
    }
}

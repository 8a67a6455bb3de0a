/*
 * Holds a WeatherFragment as a RecommendClickCallback and declares no members besides that field.
 */
package com.vivo.weather;

import app.adapter.RecommendClickCallback;

public final class WeatherFragmentHolder implements RecommendClickCallback {
    public final WeatherFragment fragment;

    public WeatherFragmentHolder(WeatherFragment weatherFragment) {
        this.fragment = weatherFragment;
    }
}

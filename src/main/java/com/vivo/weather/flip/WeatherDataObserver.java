package com.vivo.weather.flip;

import androidx.lifecycle.Observer;

import com.vivo.weather.utils.WeatherLog;

import java.util.List;

import repo.FlipRepository;

/**
 * Hands newly loaded cities to the cover-screen pager and redraws the dots. isRefresh tells a
 * reload (data change, retry) from the first load.
 */
public final class WeatherDataObserver implements Observer<List<FlipRepository.FlipCity>> {
    public final FlipActivity activity;
    public final boolean isRefresh;

    public WeatherDataObserver(FlipActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onChanged(List<FlipRepository.FlipCity> cities) {
        WeatherLog.d("FlipActivity", "onChanged isRefresh = " + isRefresh + ", cities = " + (cities == null ? 0 : cities.size()));
        activity.adapter.setData(cities);
        activity.updateIndicatorLayout();
    }
}

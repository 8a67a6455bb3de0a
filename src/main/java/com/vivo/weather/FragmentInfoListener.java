package com.vivo.weather;

import com.vivo.weather.dataentry.FragmentInfo;

/**
 * Callbacks of WeatherInfoLoadTask, one per part of a city's FragmentInfo that it has read: AQI,
 * life index, detail, daily forecast, live data, hourly data and the remaining days.
 */
public interface FragmentInfoListener {
    void onFragmentRemoved(FragmentInfo fragmentInfo);

    void onFragmentSelected(FragmentInfo fragmentInfo);

    void onFragmentDestroyed(FragmentInfo fragmentInfo);

    void onFragmentPaused(FragmentInfo fragmentInfo);

    void onFragmentResumed(FragmentInfo fragmentInfo);

    void onFragmentLoaded(FragmentInfo fragmentInfo);

    void onFragmentChanged(FragmentInfo fragmentInfo);
}

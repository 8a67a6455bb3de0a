/*
 * Implements HourChartCallback over the WeatherFragment passed in, declaring no methods of its
 * own.
 */
package com.vivo.weather;

import com.vivo.weather.widget.hourlinechart.HourChartCallback;

public final class HourLineChartBinder implements HourChartCallback {

    public final WeatherFragment fragment;

    public HourLineChartBinder(final WeatherFragment fragment) {
        this.fragment = fragment;
    }
}

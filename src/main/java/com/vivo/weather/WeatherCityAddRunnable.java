package com.vivo.weather;

import app.weather.attr.TypedAttributes;

/**
 * Deletes a city later, passing on the activity, name, url and flag captured at construction.
 */
public final class WeatherCityAddRunnable implements Runnable {
    public final WeatherCityAddActivity activity;
    public final String name;
    public final boolean flag;
    public final String url;
    public WeatherCityAddRunnable(WeatherCityAddActivity weatherCityAddActivity, String str, String str2, boolean z) {
        this.activity = weatherCityAddActivity;
        this.name = str;
        this.url = str2;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TypedAttributes.getInstance().deleteCity(this.activity, this.name, this.url, this.flag);
    }
}

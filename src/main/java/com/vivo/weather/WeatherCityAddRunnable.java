/*
 * Runnable that defers one city deletion, handing the activity, name, URL and flag unchanged to
 * the shared TypedAttributes instance on whichever thread runs it.
 */
package com.vivo.weather;

import app.weather.attr.TypedAttributes;

public final class WeatherCityAddRunnable implements Runnable {
    public final WeatherCityAddActivity activity;
    public final String name;
    public final boolean flag;
    public final String url;
    public WeatherCityAddRunnable(WeatherCityAddActivity weatherCityAddActivity, String name, String url, boolean flag) {
        this.activity = weatherCityAddActivity;
        this.name = name;
        this.url = url;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TypedAttributes.getInstance().deleteCity(this.activity, this.name, this.url, this.flag);
    }
}

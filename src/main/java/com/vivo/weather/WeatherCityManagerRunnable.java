package com.vivo.weather;

/**
 * Kind 0 refreshes the city list panel, and any other value refreshes the search panel, on
 * whatever thread runs this.
 */
public final class WeatherCityManagerRunnable implements Runnable {
    public final int kind;
    public final WeatherCityManagerActivity activity;

    public WeatherCityManagerRunnable(WeatherCityManagerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        WeatherCityManagerActivity weatherCityManagerActivity = this.activity;
        switch (i) {
            case 0:
                weatherCityManagerActivity.cityListPanel.refresh();
                return;
            default:
                weatherCityManagerActivity.searchPanel.refresh();
                return;
        }
    }
}

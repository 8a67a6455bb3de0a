package com.vivo.weather;

/**
 * Kind 0 reloads the city list, and any other value puts the search bar back in its normal
 * state, on whatever thread runs this.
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
                weatherCityManagerActivity.adapter.reloadData();
                return;
            default:
                weatherCityManagerActivity.searchView.resetVisibility();
                return;
        }
    }
}

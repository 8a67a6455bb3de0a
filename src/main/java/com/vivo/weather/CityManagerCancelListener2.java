package com.vivo.weather;

import android.content.DialogInterface;

import app.weather.attr.CityData;

public final class CityManagerCancelListener2 implements DialogInterface.OnCancelListener {
    public final CityData cityInfo;
    public final CityManagerItemClickListener host;

    public CityManagerCancelListener2(CityManagerItemClickListener cityManagerHolder, CityData cityData) {
        super();
        this.host = cityManagerHolder;
        this.cityInfo = cityData;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The city is deleted before refreshList, so the refreshed list no longer shows it. Edit
        // mode is left last.
        WeatherCityManagerActivity.deleteCity(this.host.activity, this.cityInfo);
        this.host.activity.adapter.refreshList();
        this.host.activity.setEditMode(false);
    }
}

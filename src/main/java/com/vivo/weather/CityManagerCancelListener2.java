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
        // Cancelling the tip still sets the notice city, then the list is reloaded once edit mode,
        // left last, has ended.
        WeatherCityManagerActivity.postNoticeCityClick(this.host.activity, this.cityInfo);
        this.host.activity.adapter.reloadData();
        this.host.activity.setEditMode(false);
    }
}

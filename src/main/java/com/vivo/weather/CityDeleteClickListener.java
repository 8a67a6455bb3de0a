package com.vivo.weather;

import android.content.DialogInterface;

import app.weather.attr.CityData;

public final class CityDeleteClickListener implements DialogInterface.OnClickListener {

    public final CityManagerItemClickListener holder;
    public final CityData cityItem;

    public CityDeleteClickListener(CityManagerItemClickListener cityManagerHolder, CityData cityData) {
        this.holder = cityManagerHolder;
        this.cityItem = cityData;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // After the notice city is set, the list is reloaded once edit mode has ended with the
        // selection cleared (the adapter holds a reload back in check mode), before the dialog is
        // dismissed.
        WeatherCityManagerActivity activity = holder.activity;
        WeatherCityManagerActivity.postNoticeCityClick(activity, cityItem);
        activity.adapter.reloadData();
        activity.updateEditMode(false);
        dialogInterface.dismiss();
    }
}

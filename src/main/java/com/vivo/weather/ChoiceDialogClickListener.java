package com.vivo.weather;

import android.content.DialogInterface;
import android.content.Intent;

import app.weather.handler.MultiHandler;

/**
 * Positive button of the "city limit reached" dialog that the weather picker's add menu
 * (SelectWeatherActivity, app/weather/handler/MultiHandler) shows at 15 cities: kind 0 opens the
 * city manager, where cities can be removed.
 */
public final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public ChoiceDialogClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            SelectWeatherActivity activity = (SelectWeatherActivity) ((MultiHandler) owner).payload;
            activity.startActivity(new Intent(activity, WeatherCityManagerActivity.class));
        }
    }
}

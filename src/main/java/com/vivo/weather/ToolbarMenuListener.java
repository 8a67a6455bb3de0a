/*
 * Toolbar title-area callback shared by five activities, where kind names the host: 0
 * HourlySettingActivity, 1 SelectWeatherActivity, 2 WeatherBgAnimSetting, 3
 * WeatherCityManagerActivity, any other value WeatherSettings.
 */
package com.vivo.weather;

import android.app.Activity;

import androidx.appcompat.widget.TitleAreaCallback;

import app.posttask.ScrollRunnable;

public final class ToolbarMenuListener implements TitleAreaCallback {
    public final Activity activity;

    public final int kind;

    public ToolbarMenuListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Posts a ScrollRunnable with the toolbar's new height to the host's decor view (the host's
     * list gets it as top padding), passing a code per host kind: 1, 2, 3, 5 or 6.
     */
    @Override
    public void b(int oldScrollY, int scrollY) {
        // Only scrollY is passed on, and each cast only checks that the host matches kind,
        // throwing ClassCastException when it does not.
        switch (kind) {
            case 0:
                ((HourlySettingActivity)activity).getWindow().getDecorView().post(new ScrollRunnable(scrollY, 1, activity));
                // Posting puts the runnable on the UI thread's queue, so it runs after this
                // callback returns.
                return;

            case 1:
                ((SelectWeatherActivity)activity).getWindow().getDecorView().post(new ScrollRunnable(scrollY, 2, activity));
                return;

            case 2:
                ((WeatherBgAnimSetting)activity).getWindow().getDecorView().post(new ScrollRunnable(scrollY, 3, activity));
                return;

            case 3:
                ((WeatherCityManagerActivity)activity).getWindow().getDecorView().post(new ScrollRunnable(scrollY, 5, activity));
                return;

            default:
                ((WeatherSettings)activity).getWindow().getDecorView().post(new ScrollRunnable(scrollY, 6, activity));
                return;
        }
    }
}

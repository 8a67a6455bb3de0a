/*
 * Handles the cancelling of a dialog: for type 0 it posts a UiTask (this listener, 13) on the city
 * manager's main handler 200 ms later, and for any other type it does nothing.
 */
package com.vivo.weather;

import android.content.DialogInterface;
import android.os.Handler;

import com.vivo.widget.hover.app.HoverFragmentActivity;

public final class CityManagerCancelListener implements DialogInterface.OnCancelListener {

    public final int type;
    public final HoverFragmentActivity activity;


    public CityManagerCancelListener(HoverFragmentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.type) {
            case 0:
                // Only type 0 casts the stored activity, so a listener of that type must be built
                // with a WeatherCityManagerActivity or the cast throws on cancel.
                WeatherCityManagerActivity activity = (WeatherCityManagerActivity) this.activity;
                Handler handler = activity.mainHandler;
                if (handler != null) {
                    handler.postDelayed(new UiTask(this, 13), 200L);
                }
                return;
            default:
                return;
        }
    }
}

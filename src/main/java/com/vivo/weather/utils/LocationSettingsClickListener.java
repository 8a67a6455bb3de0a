/*
 * Button listener with two outcomes: action 0 opens the system location source settings, and any
 * other value clears WeatherUtils.locationDialogShowing and opens the network panel.
 */
package com.vivo.weather.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Context context;

    public LocationSettingsClickListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int id = action;
        final Context ctx = context;
        switch (id) {
            case 0: {
                // open system location settings
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Android requires NEW_TASK when starting an activity from a Context that is not
                // an Activity, which the stored context may be.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ctx.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // A missing settings screen is logged only; locationDialogShowing is left
                    // unchanged on this path.
                    WeatherLog.errorWithException("DialogUtils", "showLocationDisableDialog", e);
                }
                break;
            }
            default: {
                WeatherUtils.locationDialogShowing = false;
                NetworkSettingUtils.startNetworkPanel(ctx);
                break;
            }
        }
}}

/*
 * Button listener for the location dialog: action 0 opens the network panel, and any other value
 * opens the system location source settings.
 */
package com.vivo.weather.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public final class LocationDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Context context;

    public LocationDialogClickListener(FragmentActivity context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    final public void onClick(DialogInterface arg0, int arg1) {
        final int id = action;
        final Context ctx = context;
        switch (id) {
            case 0: {
                // These action numbers are the reverse of LocationSettingsClickListener, where 0
                // opens location settings.
                NetworkSettingUtils.startNetworkPanel(ctx);
                break;
            }
            default: {
                // open system location settings
                Intent locatIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK puts the settings screen in its own task.
                locatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ctx.startActivity(locatIntent);
                } catch (ActivityNotFoundException e) {
                    // When no activity handles the settings intent, the failure is logged and the
                    // click has no further effect.
                    WeatherLog.errorWithException("WeatherUtils", "showLocationDisableDialog ", e);
                }
                break;
            }
        }
}}

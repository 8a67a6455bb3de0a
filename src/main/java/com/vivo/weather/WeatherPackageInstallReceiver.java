/*
 * Logs the action of each non-null broadcast it receives and does nothing else; a null intent is
 * ignored without logging.
 */
package com.vivo.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.weather.utils.WeatherLog;

public class WeatherPackageInstallReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

        if(intent == null) {
            return;
        }

        WeatherLog.debug("WeatherPackageInstallReceiver","onReceive action:" + intent.getAction());
	}
}

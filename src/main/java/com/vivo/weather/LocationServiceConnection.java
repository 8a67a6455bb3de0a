/*
 * Links WeatherDynamicActivity to the location service. On connect it stores the service interface
 * in the activity and starts any location request waiting in pendingIntent. On disconnect it
 * clears the stored interface, so later callers find null and not a dead binder.
 */
package com.vivo.weather;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.weather.provider.ILocationAidlInterface;
import com.vivo.weather.utils.WeatherLog;

public final class LocationServiceConnection implements ServiceConnection {
    public final WeatherDynamicActivity activity;

    public LocationServiceConnection(WeatherDynamicActivity weatherDynamicActivity) {
        this.activity = weatherDynamicActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        WeatherLog.debug(WeatherDynamicActivity.TAG, "onServiceConnected");
        ILocationAidlInterface asInterface = ILocationAidlInterface.Stub.asInterface(iBinder);
        WeatherDynamicActivity weatherDynamicActivity = this.activity;
        weatherDynamicActivity.locationService = asInterface;
        Intent intent = weatherDynamicActivity.pendingIntent;
        if (intent != null) {
            try {
                weatherDynamicActivity.locationService.startLocation(intent);
                WeatherLog.debug(WeatherDynamicActivity.TAG, "serviceConnected reStart Locate");
            } catch (RemoteException e) {
                WeatherLog.error(WeatherDynamicActivity.TAG, "reStartLocate fail: " + e.getMessage());
            }
            // pendingIntent is cleared even when the remote call fails, so a failed request is
            // dropped and not retried on the next connection.
            weatherDynamicActivity.pendingIntent = null;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        WeatherLog.debug(WeatherDynamicActivity.TAG, "onServiceDisconnected");
        this.activity.locationService = null;
    }
}

/*
 * Receives app widget broadcasts for the flip weather widget and turns them into widget refreshes
 * and requests to the weather app. onReceive passes every non-update action to the base
 * AppWidgetProvider. An update that carries the WIDGET_STATUS_CHANGE extra is handled here, while
 * one without it also goes to the base class, which calls onUpdate. The handled case checks the
 * network and, only when connected, sends a broadcast to WeatherUtils.weatherReceiver; it then
 * refreshes through the shared WidgetManager. onEnabled and onDisabled only log and set the
 * enabled flag that onUpdate reads.
 */
package com.vivo.weather.flip.xflipWeatherWidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;


import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import flipwidget.WidgetManager;
import pager.StringHelper;

public class XflipWeatherWidgetProvider extends AppWidgetProvider {
    private static final java.lang.String LOG_TAG = "XflipWeather-XflipWeatherWidgetProvider";
    /**
     * Starts true and is set true again by onEnabled. onUpdate clears it after one refresh, but
     * each broadcast reaches a new receiver instance, so every update refreshes the widget.
     */
    public boolean enabled = true;

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        WeatherLog.log(LOG_TAG, "onDisable:");
        enabled = false;
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        WeatherLog.log(LOG_TAG, "onEnable:");
        enabled = true;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Update actions skip the base dispatch here so the status-change extra can be read first;
        // other actions, such as enable, disable and delete, reach their matching callbacks
        // through it.
        if (!AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) super.onReceive(context, intent);
        String action = intent.getAction();
        if (StringHelper.logAndCompare("action:", action, LOG_TAG, AppWidgetManager.ACTION_APPWIDGET_UPDATE, action)) {
            BaseBundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("WIDGET_STATUS_CHANGE")) {
                int[] appWidgetId = bundle.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                int measurePrevS = bundle.getInt("WIDGET_STATUS_CHANGE");
                // Only a non-empty id array with status value 10 leads to the broadcast and
                // refresh; any other value falls through and nothing is done.
                if (appWidgetId != null && appWidgetId.length > 0 && measurePrevS == 10) {
                    WeatherLog.log(LOG_TAG, "exposure:");
                    WidgetManager widgetManager = WidgetManager.getInstance(context);
                    Context managerContext = widgetManager.context;
                    ContentResolver resolver = WeatherUtils.contentResolver;
                    // "connectivity" is the Context.CONNECTIVITY_SERVICE name; a null manager, or
                    // no available active network, leaves connected false.
                    ConnectivityManager connectivityManager = (ConnectivityManager) managerContext.getApplicationContext()
                            .getSystemService("connectivity");
                    boolean connected = false;
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                            connected = true;
                        }
                    }
                    StringHelper.logBoolInfo("isNetConnected = ", connected, "XflipWeather-XflipWeahterWidgetManager");
                    // When offline, no broadcast is sent, but the refresh below still runs.
                    if (connected) {
                        try {
                            WeatherUtils.getInstance();
                            // When WeatherUtils.isLbsEnabled() is true, the receiver gets the
                            // startlocation action; otherwise it gets the update action with the
                            // WidgetManager's city and cityId and with app set to true.
                            if (WeatherUtils.isLbsEnabled()) {
                                Intent locationIntent = new Intent("com.vivo.weather.startlocation")
                                        .setComponent(WeatherUtils.weatherReceiver);
                                locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                managerContext.sendBroadcast(locationIntent);
                            } else {
                                Intent updateIntent = new Intent("com.vivo.weather.update.ALARM_ALERT")
                                        .setComponent(WeatherUtils.weatherReceiver);
                                updateIntent.putExtra("city", widgetManager.city);
                                updateIntent.putExtra("cityId", widgetManager.cityId);
                                updateIntent.putExtra("app", true);
                                updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                managerContext.sendBroadcast(updateIntent);
                            }
                        } catch (Exception e) {
                            StringHelper.logErrorWithBuilder(e, new StringBuilder("sendBroadcastToWeatherApp failed,exception = "),
                                    "XflipWeather-XflipWeahterWidgetManager");
                        }
                    }
                    WidgetManager.getInstance(context).refresh();
                }
            } else {
                super.onReceive(context, intent);
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The base onUpdate runs first; the flag is then logged with its value before it decides
        // whether to refresh.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        StringHelper.appendBoolAndLog(new StringBuilder("onupdate:"), enabled, LOG_TAG);
        if (enabled) {
            WidgetManager.getInstance(context).refresh();
            enabled = false;
        }
    }
}

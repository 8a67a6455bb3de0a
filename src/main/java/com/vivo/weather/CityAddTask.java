/*
 * Adds a city and asks for its weather on whatever thread runs it, for one of two callers chosen
 * by constructor: a settings fragment (kind 1, held directly) or the city manager activity (kind
 * 0, held through a WeakReference). Both paths call WeatherUtils.addCity and send the add-city
 * broadcast and a data-change broadcast. Only when addCity returns false and a connection exists
 * do they broadcast an update intent carrying the city's id, name, timezone, country code and
 * province. The activity path also queues an adapter task, and with no connection it signals its
 * main handler instead.
 */
package com.vivo.weather;

import android.content.Intent;
import android.os.Handler;
import android.view.animation.PathInterpolator;

import app.weather.attr.CityManagerAdapter;

import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class CityAddTask implements Runnable {
    /**
     * Holds the WeatherSettingsFragment itself for kind 1 but a WeakReference to the activity for
     * kind 0; run casts it according to kind.
     */
    public Object target;

    /**
     * Both constructors overwrite these defaults with whatever is passed, null included, and the
     * update intent copies them unchanged as extras.
     */
    public String cityName = "";
    public String cityId = "";
    public String timezone = "";
    public String countryCode = "";
    public String province = "";

    public final int kind;

    public CityAddTask(WeatherSettingsFragment instance, String cityName, String cityId, String timezone, String countryCode, String province) {
        this.kind = 1;
        this.target = instance;
        this.cityName = cityName;
        this.cityId = cityId;
        this.timezone = timezone;
        this.countryCode = countryCode;
        this.province = province;
    }

    /**
     * The activity is wrapped weakly so a queued task does not keep it reachable; run skips all
     * work once it has been collected.
     */
    public CityAddTask(WeatherCityManagerActivity instance, String cityName, String cityId, String timezone, String countryCode, String province) {
        this.kind = 0;
        target = null;
        target = new WeakReference<>(instance);
        this.cityName = cityName;
        this.cityId = cityId;
        this.timezone = timezone;
        this.countryCode = countryCode;
        this.province = province;
    }

    @Override
    public final void run() {
        Object object;
        // Kind 1 is served by the default branch, so any kind other than 0 expects a
        // WeatherSettingsFragment target.
        switch (this.kind) {
            default:
            {
                WeatherSettingsFragment instance = (WeatherSettingsFragment) this.target;
                String cityName = this.cityName;
                String cityId = this.cityId;
                String timezone = this.timezone;
                String countryCode = this.countryCode;
                String province = this.province;
                int i = WeatherSettingsFragment.DEFAULT_FLAG;
                WeatherUtils.getInstance();
                WeatherUtils.getInstance();
                // A true result skips the network refresh below; the add-city and data-change
                // broadcasts go out either way.
                boolean skipUpdate = WeatherUtils.addCity(cityName, cityId);
                Intent addCityIntent = new Intent("com.vivo.weather.ACTION_ADDCITY");
                instance.hostActivity.sendBroadcast(addCityIntent);
                WeatherUtils.sendDataChangeBroadcast();
                if (!skipUpdate) {
                    NetUtils.ConnectionType connectionType = NetUtils.getConnectionType(instance.hostActivity);
                    // With no connection the fragment path stops here, unlike the activity path,
                    // which notifies its handler instead.
                    if (NetUtils.ConnectionType.NULL != connectionType) {
                        // The explicit component directs the update broadcast to
                        // WeatherUtils.weatherReceiver; the extra app is set to true alongside the
                        // city fields.
                        Intent updateIntent = new Intent("com.vivo.weather.update.ALARM_ALERT").setComponent(WeatherUtils.weatherReceiver);
                        updateIntent.putExtra("app", true);
                        updateIntent.putExtra("cityId", cityId);
                        updateIntent.putExtra("city", cityName);
                        updateIntent.putExtra("timezone", timezone);
                        updateIntent.putExtra("countrycode", countryCode);
                        updateIntent.putExtra("province", province);
                        instance.hostActivity.sendBroadcast(updateIntent);
                        return;
                    }
                    return;
                }
                return;
            }
            case 0:
            {
                Reference reference = (WeakReference) this.target;
                if (reference != null) {
                    object = reference.get();
                    if (object != null) {
                        WeatherCityManagerActivity weatherCityManagerActivity = (WeatherCityManagerActivity) object;
                        String cityName = this.cityName;
                        String cityId = this.cityId;
                        String timezone = this.timezone;
                        String countryCode = this.countryCode;
                        String province = this.province;
                        PathInterpolator interpolator = WeatherCityManagerActivity.INTERPOLATOR;
                        WeatherUtils.getInstance();
                        WeatherUtils.getInstance();
                        boolean skipUpdate = WeatherUtils.addCity(cityName, cityId);
                        Intent addCityIntent = new Intent("com.vivo.weather.ACTION_ADDCITY");
                        weatherCityManagerActivity.sendBroadcast(addCityIntent);
                        CityManagerAdapter adapter = weatherCityManagerActivity.adapter;
                        // The adapter task is handed to the application's task executor rather
                        // than run inline, and it is queued before the data-change broadcast.
                        WeatherApplication.instance.getTaskExecutor().execute(new com.bumptech.glide.manager.FlagTaskDispatcher(6, adapter, false));
                        WeatherUtils.sendDataChangeBroadcast();
                        if (!skipUpdate) {
                            NetUtils.ConnectionType connectionType = NetUtils.getConnectionType(weatherCityManagerActivity.hostActivity);
                            // Without a connection the handler gets message 30002 instead of an
                            // update broadcast; removing pending copies first leaves at most one
                            // queued.
                            if (NetUtils.ConnectionType.NULL == connectionType) {
                                Handler handler = weatherCityManagerActivity.mainHandler;
                                if (handler != null) {
                                    handler.removeMessages(30002);
                                    weatherCityManagerActivity.mainHandler.sendEmptyMessage(30002);
                                    return;
                                }
                                return;
                            }
                            Intent updateIntent = new Intent("com.vivo.weather.update.ALARM_ALERT").setComponent(WeatherUtils.weatherReceiver);
                            updateIntent.putExtra("app", true);
                            updateIntent.putExtra("cityId", cityId);
                            updateIntent.putExtra("city", cityName);
                            updateIntent.putExtra("timezone", timezone);
                            updateIntent.putExtra("countrycode", countryCode);
                            updateIntent.putExtra("province", province);
                            weatherCityManagerActivity.sendBroadcast(updateIntent);
                            return;
                        }
                        return;
                    }
                    // Reached when the activity has been garbage collected; the task then does
                    // nothing, not even add the city.
                    WeatherLog.debug("WeatherCityManagerActivity", "weatherCityManagerActivity is null");
                }
                return;
            }
        }
    }
}

/*
 * Broadcast receiver for the weather pager adapter, with two roles chosen by type. Type 0 reacts
 * to weather update results and clock changes: a success re-queries the city list, a failure is
 * shown on the current page when it concerns that page, and a time or time zone change updates the
 * fragments. Any other type reacts to connectivity changes: with a network up it may request a
 * location and asks for an update of each city row that qualifies, then closes the city cursor.
 * Both roles drop broadcasts while the adapter has no settings helper.
 */
package com.vivo.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.ui.CityOrderTable;
import helpers.LogOutline;

public final class WeatherPagerReceiver extends BroadcastReceiver {

    public final int type;
    public final WeatherFragmentPagerAdapter adapter;


    public WeatherPagerReceiver(WeatherFragmentPagerAdapter adapter, int i) {
        super();

        this.type = i;
        this.adapter = adapter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String[] columns = WeatherDbUtils.weatherColumns;
        WeatherFragmentPagerAdapter adapter = this.adapter;
        switch (this.type) {
            case 0:
                // An intent arriving while the settings helper is null is dropped with the same
                // log as a null intent.
                if (intent != null && adapter.settingsHelper != null) {
                    String action = intent.getAction();
                    WeatherLog.warn("WeatherFragmentPagerAdapter", LogOutline.builderOf("onReceiver action:", action, ", mFirstIn:").append(adapter.needRefresh).append(", scheme ").append(intent.getScheme()).toString());
                    if ("com.vivo.weather.ACTION_UPDATE_SUCCESS".equals(action)) {
                        if (WeatherUtils.overseas) {
                            // Overseas the re-query is deferred as a TaskRunnable of kind 6 posted
                            // 500 ms later; otherwise it starts at once with token 1002, selecting
                            // rows with added not 2 or with added equal to 1 depending on
                            // useAddedFlag.
                            adapter.eventTracker.postDelayed(new TaskRunnable(this, 6, intent), 500L);
                        } else {
                            adapter.eventTracker.startQuery(1002, intent, CityOrderTable.CONTENT_URI, columns, adapter.useAddedFlag ? "added!=2" : "added=1");
                        }
                    } else if ("com.vivo.weather.ACTION_UPDATE_FAIL".equals(action)) {
                        // These defaults stand for any extra not yet read when reading throws;
                        // absent extras come back as null, and TextUtils.equals treats two nulls
                        // as equal.
                        String cityName = "";
                        String cityId = "";
                        String failType = "";
                        boolean local = false;
                        try {
                            cityName = intent.getStringExtra("city");
                            cityId = intent.getStringExtra("cityId");
                            failType = intent.getStringExtra("type");
                            local = intent.getBooleanExtra("local", false);
                        } catch (Exception e) {
                            LogOutline.appendAndLogError(e, new StringBuilder("updateDataFail exception"), "WeatherFragmentPagerAdapter");
                        }
                        WeatherFragment weatherFragment = adapter.fragmentMap.get(adapter.currentPosition);
                        if (weatherFragment != null) {
                            String currentCityName = weatherFragment.cityName;
                            String currentCityId = weatherFragment.cityId;
                            WeatherLog.info("WeatherFragmentPagerAdapter", cityName + "," + cityId + "," + failType + "," + local + "," + currentCityName + "," + currentCityId);
                            // The failure is shown when both name and id match the current page,
                            // for example city "A" with id "1" against a page showing "A" and "1",
                            // or when it is a timeout for a local city, whichever page is showing.
                            if ((TextUtils.equals(cityName, currentCityName) && TextUtils.equals(cityId, currentCityId)) || (TextUtils.equals(failType, "timeout") && local)) {
                                weatherFragment.handleUpdateFail(failType);
                            }
                        }
                    } else if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                        adapter.updateFragments();
                    }
                } else {
                    WeatherLog.warn("WeatherFragmentPagerAdapter", "onReceiver intent null, return.");
                }
                return;
            default:
                if (intent != null && adapter.settingsHelper != null) {
                    String action2 = intent.getAction();
                    WeatherLog.warn("WeatherFragmentPagerAdapter", LogOutline.builderOf("ConnectReceiver onReceiver action:", action2, ", mFirstIn:").append(adapter.needRefresh).append(", scheme ").append(intent.getScheme()).toString());
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action2)) {
                        // The cursor is queried only when none is held; it is closed and cleared
                        // below in every case, so each connectivity broadcast queries afresh.
                        if (adapter.cityCursor == null) {
                            adapter.cityCursor = WeatherDbUtils.queryCityOrder(columns, false, WeatherUtils.isLbsEnabled());
                        }
                        // Without an active, available network nothing is broadcast, but the
                        // cursor is still closed below.
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                            Cursor cursor = adapter.cityCursor;
                            if (cursor != null && cursor.moveToFirst()) {
                                String string = adapter.cityCursor.getString(2);
                                // A null or empty column 2 in the first row triggers a location
                                // request; the permission extras are added only when not overseas,
                                // the policy is agreed and location permission is missing, and
                                // they carry this process's id.
                                if (string == null || "".equals(string)) {
                                    Intent intent4 = new Intent("com.vivo.weather.startlocation").setComponent(WeatherUtils.weatherReceiver);
                                    intent4.putExtra("app", true);
                                    Context appContext = adapter.context;
                                    if (!WeatherUtils.overseas && !PermissionUtils.isPolicyNotAgreed(appContext) && !WeatherUtils.hasLocationPermission(appContext)) {
                                        intent4.putExtra("checkLocationPermission", true);
                                        intent4.putExtra("weatherPid", WeatherApplication.processId);
                                    }
                                    appContext.sendBroadcast(intent4);
                                }
                                // The do-while begins on the row moveToFirst already selected, so
                                // every row, the first included, is examined exactly once.
                                do {
                                    String string2 = adapter.cityCursor.getString(0);
                                    String string3 = adapter.cityCursor.getString(1);
                                    String string4 = adapter.cityCursor.getString(3);
                                    int i = adapter.cityCursor.getInt(12);
                                    // A row is sent for update when column 0 is not the empty
                                    // string and either column 3 is empty or column 12 is 1; for
                                    // example id "101" with an empty column 3 is sent even when
                                    // column 12 is 0.
                                    if (!"".equals(string2) && (TextUtils.isEmpty(string4) || i == 1)) {
                                        Intent intent5 = new Intent("com.vivo.weather.update.ALARM_ALERT").setComponent(WeatherUtils.weatherReceiver);
                                        intent5.putExtra("city", string3);
                                        intent5.putExtra("cityId", string2);
                                        context.sendBroadcast(intent5);
                                    }
                                } while (adapter.cityCursor.moveToNext());
                            }
                        }
                        Cursor cursor = adapter.cityCursor;
                        if (cursor != null) {
                            cursor.close();
                            adapter.cityCursor = null;
                        }
                    }
                } else {
                    WeatherLog.warn("WeatherFragmentPagerAdapter", "mConnectReceiver intent null, return.");
                }
                return;
        }
    }
}

package com.vivo.weather;

import android.database.Cursor;

import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

/**
 * SelectWeatherActivity's city list: type 0 reads the added cities off the main thread (the
 * located city marked, the widget's city checked) and then refreshes the list on the main thread;
 * type 1 redraws the toolbar divider.
 */
public final class CityLoadTask implements Runnable {
    public final SelectWeatherActivity activity;
    public final int type;

    public CityLoadTask(SelectWeatherActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type == 1) {
            activity.updateTitleDivider();
            return;
        }
        java.util.ArrayList<CityEntry> cities = new java.util.ArrayList<>();
        try (Cursor cursor = WeatherDbUtils.queryCityOrder(WeatherDbUtils.weatherColumns, false, WeatherUtils.isLbsEnabled())) {
            while (cursor != null && cursor.moveToNext()) {
                CityEntry entry = new CityEntry();
                entry.id = cursor.getString(0);
                entry.name = cursor.getString(1);
                entry.selected = "local".equals(cursor.getString(2));
                entry.checked = entry.id != null && entry.id.equals(activity.mCityId);
                cities.add(entry);
            }
        } catch (Exception e) {
            WeatherLog.error("SelectWeatherActivity", "load cities error:" + e.getMessage());
        }
        activity.runOnUiThread(() -> {
            activity.mCityList.clear();
            activity.mCityList.addAll(cities);
            new UiTask(this, 2).run();
        });
    }
}

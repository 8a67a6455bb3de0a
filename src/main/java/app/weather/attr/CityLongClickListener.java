/*
 * Handles a long press on one city row. It records the row's city as the adapter's selected item;
 * outside check mode it asks the city manager activity to enter edit mode at that city's list
 * index, then gives haptic feedback if the system setting allows it. The press is never reported
 * as consumed, since every path returns false.
 */
package app.weather.attr;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;

import com.vivo.weather.CityManagerCallback;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.List;

public final class CityLongClickListener implements View.OnLongClickListener {
    public final CityManagerAdapter host;
    public final CityData item;

    public CityLongClickListener(CityManagerAdapter adapter, CityData cityData) {
        this.host = adapter;
        this.item = cityData;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Recorded even in check mode, so later drag code such as getMovementFlags sees the
        // pressed city.
        this.host.selectedItem = this.item;
        if (!this.host.checkMode) {
            CityManagerCallback cityIndexBar = (CityManagerCallback) this.host.longClickCallback;
            if (cityIndexBar == null) {
                return false;
            }
            List<CityData> cityList = CityManagerAdapter.cityList;
            if (cityList == null) {
                return false;
            }
            CityData add_city_group = this.item;
            // indexOf gives -1 if the city is no longer in the shared list; that value is passed
            // on unchanged.
            int indexOf = cityList.indexOf(add_city_group);
            WeatherCityManagerActivity weatherCityManagerActivity = cityIndexBar.activity;
            WeatherCityManagerActivity.enterEditMode(weatherCityManagerActivity, 2, indexOf);
            Context context = weatherCityManagerActivity;
            ContentResolver contentResolver = WeatherUtils.contentResolver;
            if (context.getContentResolver() != null
                    && Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled", 0) == 1) {
                WeatherLog.debug("WeatherCityManagerActivity", "openVibrator.");
                if (WeatherUtils.overseas) {
                    // The Vibrator is fetched once and cached on the activity for later presses;
                    // each press vibrates for 100 ms.
                    if (weatherCityManagerActivity.vibrator == null) {
                        weatherCityManagerActivity.vibrator = (Vibrator) weatherCityManagerActivity.getSystemService("vibrator");
                    }
                    weatherCityManagerActivity.vibrator.vibrate(100L);
                } else {
                    ReflectionUtils.vibratorPro(weatherCityManagerActivity);
                }
            }
        }
        return false;
    }
}

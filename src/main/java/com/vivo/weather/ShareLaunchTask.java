/*
 * Builds the share screen's launch intent from the page shown in WeatherMain and the long
 * screenshot its ShareSaveTask wrote, starts that screen, then dismisses and clears the progress
 * dialog. It reads all of its state through saveTask, so it must run after that task has saved the
 * image to filePath.
 */
package com.vivo.weather;

import android.content.Intent;

import com.vivo.weather.dataentry.AqiEntry;
import com.vivo.weather.dataentry.LiveEntry;
import com.vivo.weather.share.WeatherShareActivity;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;

public final class ShareLaunchTask implements Runnable {
    public final ShareSaveTask saveTask;

    public ShareLaunchTask(ShareSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public final void run() {
        WeatherMain main = this.saveTask.main;
        // A null fragment skips the launch entirely, but the dialog cleanup below still runs.
        WeatherFragment fragment = main.pagerAdapter.getFragment(main.currentPos);
        if (fragment != null) {
            Intent intent = new Intent(this.saveTask.main, WeatherShareActivity.class);
            intent.putExtra("background", this.saveTask.main.background);
            intent.putExtra("isDay", this.saveTask.main.isDay);
            String city = fragment.cityName;
            intent.putExtra("city", city);
            intent.putExtra("condition", fragment.condition);
            int tempUnitType = fragment.tempUnitType;
            String curTemp = fragment.cityState;
            intent.putExtra("tempUnitType", tempUnitType);
            // Unit type 1 formats the value as Fahrenheit; any other type formats it as an integer
            // string.
            intent.putExtra("curTemp", tempUnitType == 1
                    ? WeatherUtils.formatFahrenheit(curTemp)
                    : WeatherUtils.formatIntegerString(curTemp));
            LiveEntry cachedLiveEntry = fragment.fragmentInfo.getLiveEntry();
            if (cachedLiveEntry != null) {
                // The temperature pair holds the low at index 0 and the high at index 1.
                String hiTemp = cachedLiveEntry.getTempInfo()[1];
                String loTemp = cachedLiveEntry.getTempInfo()[0];
                intent.putExtra("highTemp", hiTemp);
                intent.putExtra("lowTemp", loTemp);
                // The intent's list extras take an ArrayList, so each alert list is copied into
                // one.
                ArrayList<String> desList = new ArrayList(cachedLiveEntry.getAlertDescriptionList());
                ArrayList<String> typeList = new ArrayList(cachedLiveEntry.getAlertTypeList());
                ArrayList<String> levelList = new ArrayList(cachedLiveEntry.getAlertLevelList());
                ArrayList<Integer> solList = new ArrayList(cachedLiveEntry.getSolutionAlertLsit());
                intent.putStringArrayListExtra("description", desList);
                intent.putStringArrayListExtra("type", typeList);
                intent.putStringArrayListExtra("level", levelList);
                intent.putIntegerArrayListExtra("solution", solList);
            }
            intent.putExtra("forecastEntry", fragment.fragmentInfo.getForecastEntry());
            intent.putExtra("isRenvoTro", fragment.fragmentInfo.getIsRenvoTro());
            intent.putExtra("longScreenshotFilePath", this.saveTask.filePath);
            AqiEntry cachedAqiEntry = fragment.fragmentInfo.getAqiEntry();
            if (cachedAqiEntry != null) {
                intent.putExtra("aqiValue", cachedAqiEntry.getAqiValue());
                intent.putExtra("aqiLevel", cachedAqiEntry.getAqiLevel());
            }
            // True only when the stored "show_minute_rain" preference (default false), the
            // fragment's showMinuteRain flag and its minute-rain data are all true.
            boolean shouldShowRainNotice = (!PreferenceUtils.getBoolean2("show_minute_rain", false) || !fragment.showMinuteRain || !fragment.hasMinuteRain()) ? false : true;
            intent.putExtra("shouldShowRainNotice", shouldShowRainNotice);
            String conditionCode = fragment.conditionCode;
            // Replaced with an empty string so the extra is always non-null.
            if (conditionCode == null) {
                conditionCode = "";
            }
            intent.putExtra("conditionCode", conditionCode);
            intent.putExtra("timePeriod", this.saveTask.main.getTimePeriod());
            this.saveTask.main.startActivity(intent);
        }
        // The dismiss is skipped for a finishing or destroyed activity; the field is cleared
        // either way so a later share does not reuse this dialog.
        if (!this.saveTask.main.isFinishing() && !this.saveTask.main.isDestroyed()) {
            if (this.saveTask.main.progressDialog != null) {
                this.saveTask.main.progressDialog.dismiss();
            }
        }
        this.saveTask.main.progressDialog = null;
    }
}

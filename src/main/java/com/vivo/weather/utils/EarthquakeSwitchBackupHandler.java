/*
 * Handles the result of a request carrying the earthquake switch state. On success it transfers
 * the stored value and enabled flag into preferences and reports the switch; on error it may
 * enable the service by default. Both fields are fixed at construction and used only by onSuccess.
 */
package com.vivo.weather.utils;

import android.content.ContentResolver;

import app.earthquake.RequestCallback2;

import com.android.volley.VolleyError;

public final class EarthquakeSwitchBackupHandler implements RequestCallback2 {
    public final float switchValue;
    public final boolean switchEnabled;

    public EarthquakeSwitchBackupHandler(float switchValue, boolean switchEnabled) {
        this.switchValue = switchValue;
        this.switchEnabled = switchEnabled;
    }

    @Override
    public final void onSuccess() {
        WeatherLog.v("BackupHandlerImpl", "onRequestSuccess");
        // Settings are transferred before the report, using the constructor's values.
        PreferenceUtils.transferEasSettings("key_earthquake_switch_value", switchValue, switchEnabled);
        DcReporter.getInstance().reportEarthquakeSwitch(false, true);
    }

    @Override
    public final void onError(VolleyError error) {
        WeatherLog.v("BackupHandlerImpl", "onRequestFail");
        ContentResolver resolver = WeatherUtils.contentResolver;
        // The error itself is not inspected: only this default-enable preference decides, and when
        // it is false the failure changes nothing. Note that putInt2 takes the value before the
        // key.
        if (PreferenceUtils.getBoolean2("earthquake_alert_service_is_enabled_by_default", false)) {
            WeatherLog.d("BackupHandlerImpl", "新机型云备份默认开启地震预警服务");
            PreferenceUtils.setEasRelatedSettings(true);
            PreferenceUtils.putBoolean2("need_show_earthquake_switch_on_dialog", false);
            PreferenceUtils.putBoolean2("earthquake_night_reminder_dot_need_show", true);
            PreferenceUtils.putInt2(1, "earthquake_setting_night_reminder_dot");
            PreferenceUtils.putBoolean2("earthquake_service_dot_need_show", false);
            PreferenceUtils.putBoolean2("need_request_earthquake_switch_on", true);
        }
    }
}

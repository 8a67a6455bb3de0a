/*
 * Handles the server's earthquake configuration reply for WeatherMain. An error is only logged. A
 * reply with retcode 0 and data decides whether the device uses the merged switch, from the server
 * flag or failing that the device check. The matching preferences are then written, and the night
 * warning and service statement dot may be turned on. The switch-on dialog follows only when
 * showDialogOnSuccess allows it, and only once.
 */
package com.vivo.weather;

import com.android.volley.VolleyError;
import com.vivo.weather.bean.PolicyBaseConfigEntry;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.WeatherTitleView;

import earthquake.history.EarthquakeRepository;
import app.net2.ResponseListener;

public final class EarthquakeConfigResponseListener implements ResponseListener {
    public final WeatherMain main;
    /**
     * When false, no path reaches the switch-on dialog. Preferences are still written.
     */
    public final boolean showDialogOnSuccess;

    public EarthquakeConfigResponseListener(WeatherMain main, boolean showDialogOnSuccess) {
        this.main = main;
        this.showDialogOnSuccess = showDialogOnSuccess;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        WeatherLog.error("WeatherMain", "getEarthquakeConfig onErrorResponse:" + volleyError);
    }

    @Override
    public final void onSuccessResponse(Object response) {
        PolicyBaseConfigEntry entry = (PolicyBaseConfigEntry) response;
        // A null reply, a nonzero retcode or missing data is dropped without a log.
        if (entry != null && entry.getRetcode() == 0 && entry.getData() != null) {
            PolicyBaseConfigEntry.ConfigData data = entry.getData();
            if (data != null) {
                boolean earthquakeSwitchMergeDevice = data.isEarthquakeSwitchMergeDevice();
                boolean earthquakeProneAreas = data.isEarthquakeProneAreas();
                WeatherLog.debug("WeatherMain", "getEarthquakeConfig isEarthquakeSwitchMergeDevice:" + earthquakeSwitchMergeDevice + ", isEarthquakeProneAreas:" + earthquakeProneAreas);
                boolean showDialogOnSuccess = this.showDialogOnSuccess;
                WeatherMain main = this.main;
                // The device check is only consulted when the server does not report a merged switch
                boolean switchMerge = earthquakeSwitchMergeDevice;
                if (!switchMerge) {
                    switchMerge = DeviceUtils.isMergeSwitchDevice();
                }
                // Merged branch: default-enabled is forced false, the request and dot flags are
                // cleared and the night reminder dot preference is set to 1.
                if (switchMerge) {
                    DeviceUtils.initialized = true;
                    PreferenceUtils.putBoolean2("earthquake_switch_merge", true);
                    PreferenceUtils.putBoolean2("earthquake_alert_service_is_enabled_by_default", false);
                    PreferenceUtils.putBoolean2("need_request_earthquake_switch_on", false);
                    PreferenceUtils.putBoolean2("earthquake_night_reminder_dot_need_show", false);
                    PreferenceUtils.putInt2(1, "earthquake_setting_night_reminder_dot");
                    // Only when the earthquake switch is on and the night warning is off (0) is
                    // the warning turned on (1). The statement dot moves to 2 only if it was still
                    // 0, and the title dot is then refreshed.
                    if (PreferenceUtils.getBoolean2("key_earthquake_switch_value", false) && EarthquakeRepository.getNightWarningSwitch() == 0) {
                        EarthquakeRepository.setNightWarningSwitch(1, WeatherApplication.instance.getApplicationContext());
                        if (PreferenceUtils.getInt2("earthquake_service_statement_dot", 0) == 0) {
                            PreferenceUtils.putInt2(2, "earthquake_service_statement_dot");
                            WeatherTitleView titleView = main.titleView;
                            if (titleView != null) {
                                titleView.updateEarthquakeDot();
                            }
                        }
                    }
                    // In the merged case the dialog also requires the area to be earthquake-prone.
                    if (!showDialogOnSuccess || !earthquakeProneAreas) {
                        return;
                    }
                } else {
                    DeviceUtils.initialized = false;
                    PreferenceUtils.putBoolean2("earthquake_switch_merge", false);
                    // Non-merged branch: the server default is stored. When it is true, the
                    // defaults are set up and the switch is turned on, and the method returns with
                    // no dialog.
                    boolean isEarthquakeSwitchDefaultOpen = data.getIsEarthquakeSwitchDefaultOpen();
                    PreferenceUtils.putBoolean2("earthquake_alert_service_is_enabled_by_default", isEarthquakeSwitchDefaultOpen);
                    if (isEarthquakeSwitchDefaultOpen) {
                        PermissionUtils.initEarthquakeDefaults(main.activityContext);
                        main.updateEarthquakeSwitch(true);
                        return;
                    }
                    if (!showDialogOnSuccess) {
                        return;
                    }
                }
                boolean showFontEarthquakeUnavailable = WeatherMain.showFontEarthquakeUnavailable;
                main.getClass();
                // The preference defaults to true and is set false before showing, so the dialog
                // appears at most once. It also needs the policy to be agreed.
                if (PreferenceUtils.getBoolean2("need_show_earthquake_switch_on_dialog", true) && !PermissionUtils.isPolicyNotAgreed(main)) {
                    PreferenceUtils.putBoolean2("need_show_earthquake_switch_on_dialog", false);
                    main.showEarthquakeSwitchOnDialog();
                }
            }
        }
    }
}

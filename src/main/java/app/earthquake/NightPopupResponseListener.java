/*
 * Applies the server's policy configuration for the earthquake preference screen to static flags
 * and stored preferences. A response with return code 0 and data present first records whether the
 * night popup is enabled. It then either turns on merged-device mode, resetting several default
 * and red-dot preferences and possibly turning on the night warning, or turns that mode off.
 * Finally it asks the settings fragment, if present, to refresh its red dots. Errors are only
 * logged, and other responses change nothing.
 */
package app.earthquake;

import com.android.volley.VolleyError;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.bean.PolicyBaseConfigEntry;
import com.vivo.weather.earthquake.EarthquakePreferenceActivity;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import earthquake.history.EarthquakeRepository;
import pager.StringHelper;
import app.net2.ResponseListener;

public final class NightPopupResponseListener implements ResponseListener {
    public final EarthquakePreferenceActivity activity;
    public NightPopupResponseListener(EarthquakePreferenceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        WeatherLog.error("EarthquakePreferenceActivity", "getNightEarthquakePopup onErrorResponse:" + error);
    }

    @Override
    public void onSuccessResponse(Object response) {
        // The cast expects the request to deliver a PolicyBaseConfigEntry; any other response type
        // throws ClassCastException here.
        PolicyBaseConfigEntry policyBaseConfigEntry = (PolicyBaseConfigEntry) response;

        if (policyBaseConfigEntry != null && policyBaseConfigEntry.getRetcode() == 0) {
            PolicyBaseConfigEntry.ConfigData confData = policyBaseConfigEntry.getData();
            WeatherLog.debug("EarthquakePreferenceActivity","onSuccessResponse:configData=" + confData);

            if (confData != null) {
                EarthquakePreferenceActivity.earthquakeEnabled = confData.isEarthquakeSwitchPopup();
                WeatherLog.debug("EarthquakePreferenceActivity", "sNightEarthquakePopupEnable=" + EarthquakePreferenceActivity.earthquakeEnabled);
                // Merge mode applies when the server asks for it or when OsUtils reports a new
                // user for the ROM version, so a new user gets it even if the server flag is
                // false.
                if (confData.isEarthquakeSwitchMergeDevice() || OsUtils.isNewUserForRomVersion()) {
                    DeviceUtils.initialized = true;
                    PreferenceUtils.putBoolean2("earthquake_switch_merge", true);
                    PreferenceUtils.putBoolean2("earthquake_alert_service_is_enabled_by_default", false);
                    PreferenceUtils.putBoolean2("need_request_earthquake_switch_on", false);
                    PreferenceUtils.putBoolean2("earthquake_night_reminder_dot_need_show", false);
                    // putInt2 takes the value first and the key second.
                    PreferenceUtils.putInt2(1, "earthquake_setting_night_reminder_dot");

                    // The night warning turns on only when the main earthquake switch is stored as
                    // on and the night switch reads 0. The statement dot is then set to 2 only if
                    // it was still 0, so any existing value is kept.
                    if (PreferenceUtils.getBoolean2("key_earthquake_switch_value", false)
                            && (EarthquakeRepository.getNightWarningSwitch()) == 0) {
                        EarthquakeRepository.setNightWarningSwitch(1, WeatherApplication.instance.getApplicationContext());
                        if (PreferenceUtils.getInt2("earthquake_service_statement_dot", 0) == 0) {
                            PreferenceUtils.putInt2(2, "earthquake_service_statement_dot");
                        }
                    }
                } else {
                    // The off path clears only the merge flag; preferences written on the on path
                    // keep their values.
                    DeviceUtils.initialized = false;
                    PreferenceUtils.putBoolean2("earthquake_switch_merge", false);
                }
                // The fragment may not be set yet, so the refresh is skipped when it is null.
                if (activity.settingsFragment != null) {
                    activity.settingsFragment.updateRedDots();
                }
                StringHelper.appendBooleanAndLog(new StringBuilder("getEarthquakeConfig isEarthquakeSwitchMergeDevice:"),
                        DeviceUtils.initialized, "EarthquakePreferenceActivity");
            }
        }
    }
}

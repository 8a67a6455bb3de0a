/*
 * Handles the reply to an earthquake switch request: failures become callback errors plus failure
 * reports, and for request type 1 a good reply copies the server's merge setting into the static
 * DeviceUtils.initialized flag and several stored preferences. An HTTP error, and a success reply
 * that is null or has a non-zero return code, both reach callback.onError. Only a zero return code
 * reaches onSuccess. The flag and preferences are written before onSuccess runs, so the caller
 * sees the updated values inside that callback.
 */
package app.sound;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.bean.EarthquakeSwitchBean;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PreferenceUtils;

import app.earthquake.RequestCallback2;
import app.net2.ResponseListener;
import earthquake.history.EarthquakeRepository;

public final class EarthquakeSwitchListener implements ResponseListener {

    /**
     * May be null; every use is guarded, and in onErrorResponse a null callback skips only the
     * callback, not the failure report.
     */
    public final RequestCallback2 callback;

    /**
     * Only value 1 makes a successful reply update the merge flag and preferences; any other value
     * just passes success through.
     */
    public final int requestType;
    public final boolean showErrorToast;

    public EarthquakeSwitchListener(int requestType, RequestCallback2 callback, boolean showToast) {
        this.requestType = requestType;
        this.callback = callback;
        this.showErrorToast = showToast;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        WeatherLog.error("EarthquakeNetUtils", "onErrorResponse" + ":" + error);
        RequestCallback2 requestCallback = this.callback;
        if (requestCallback != null) {
            requestCallback.onError(error);
        }
        FfpmReporter.getInstance().reportEarthquakeSwitchOpenFail(error.getMessage(), this.showErrorToast);
    }

    @Override
    public void onSuccessResponse(Object responseString) {
        // The network layer must deliver an EarthquakeSwitchBean here; any other type fails this
        // cast with a ClassCastException.
        EarthquakeSwitchBean data = (EarthquakeSwitchBean) responseString;
        WeatherLog.verbose("EarthquakeNetUtils", "onSuccessResponse:" + data);
        RequestCallback2 requestCallback = this.callback;
        if (data == null || data.getRetcode() != 0) {
            // A bad reply is reported only when a callback exists; with a null callback it is
            // dropped without a report.
            if (requestCallback != null) {
                VolleyError error = new ParseError();
                requestCallback.onError(error);
                FfpmReporter ffpmReporter = FfpmReporter.getInstance();
                // A non-null bean reports its return code, for example retcode 3 gives "3"; a null
                // bean falls back to the ParseError's message.
                String errorCode = data != null ? String.valueOf(data.getRetcode()) : error.getMessage();
                ffpmReporter.reportEarthquakeSwitchOpenFail(errorCode, this.showErrorToast);
            }
        } else {
                if (this.requestType == 1) {
                    EarthquakeSwitchBean.ConfigData configData = data.getData();
                    if (configData != null) {
                        // Merge is off only if the server says so and isNewUserForRomVersion()
                        // is false. Either one being true turns it on.
                        if (!configData.isEarthquakeSwitchMergeDevice() && !OsUtils.isNewUserForRomVersion()) {
                            DeviceUtils.initialized = false;
                            PreferenceUtils.putBoolean2("earthquake_switch_merge", false);
                        } else {
                            // Captured before the overwrite, so the statement dot below is
                            // considered only when the flag was false before this reply.
                            boolean wasInitialized = DeviceUtils.initialized;
                            DeviceUtils.initialized = true;
                            PreferenceUtils.putBoolean2("earthquake_switch_merge", true);
                            PreferenceUtils.putBoolean2("earthquake_alert_service_is_enabled_by_default", false);
                             PreferenceUtils.putBoolean2("need_request_earthquake_switch_on", false);
                            PreferenceUtils.putBoolean2("earthquake_night_reminder_dot_need_show", false);
                            PreferenceUtils.putInt2(1, "earthquake_setting_night_reminder_dot");
                            // The night warning switch is forced to 1 only when it reads 0; any
                            // other stored value is kept, and the statement dot is touched only on
                            // this path.
                            if (EarthquakeRepository.getNightWarningSwitch() == 0) {
                                EarthquakeRepository.setNightWarningSwitch(1, WeatherApplication.instance.getApplicationContext());
                                int serviceStatementDot = PreferenceUtils.getInt2("earthquake_service_statement_dot", 0);
                                // Example: the flag was false and the stored dot is 0, so it
                                // becomes 2; a dot that is already non-zero, or a flag that was
                                // already true, leaves it as it is.
                                if (!wasInitialized && serviceStatementDot == 0) {
                                    PreferenceUtils.putInt2(2, "earthquake_service_statement_dot");
                                }
                            }
                        }
                    }
                }
        
            // Logs the merge state held in DeviceUtils.initialized; for request types other than 1
            // this is whatever an earlier reply left.
            WeatherLog.verbose("EarthquakeNetUtils", "requestEarthquake isEarthquakeSwitchMergeDevice:" + DeviceUtils.initialized);
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}

/*
 * Handles the buttons of an authorization dialog in the earthquake settings screen, with the
 * behavior chosen by mode. Mode 0 brings the fragment's main switch and alert settings entry back
 * in line with the stored switch value. It then drops the cached tracker and reporter, records
 * authorization and consent, starts the application's SDK setup, asks the fragment for
 * configuration and reloads the switch state. Any other mode withdraws authorization and closes
 * the activity, either at once with the system close transition or 300 ms later through the
 * activity's handler.
 */
package app.earthquake;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.EarthquakePreferenceActivity;
import com.vivo.weather.earthquake.EarthquakeSwitchPreference;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.PermissionUtils;

public final class EarthquakeSettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the grant path; every other value selects the revoke path.
     */
    public final int mode;
    public final EarthquakePreferenceActivity activity;

    public EarthquakeSettingsClickListener(EarthquakePreferenceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PreferenceScreen preferenceScreen;
        switch (this.mode) {
            case 0:
                EarthquakeFragment earthquakeFragment = this.activity.settingsFragment;
                if (earthquakeFragment != null) {
                    // The stored value defaults to false, so a missing key shows the switch off
                    // and removes the alert settings entry.
                    earthquakeFragment.key_earthquake_switch_value = PreferenceUtils.getBoolean2("key_earthquake_switch_value", false);
                    EarthquakeSwitchPreference earthquakeSwitchPreference = earthquakeFragment.switchPreference;
                    if (earthquakeSwitchPreference != null) {
                        earthquakeSwitchPreference.setChecked(earthquakeFragment.key_earthquake_switch_value);
                    }
                    PreferenceGroup preferenceGroup = earthquakeFragment.alertCategory;
                    // The entry is added or removed only when both the category and the entry
                    // exist. Visibility and red dots are refreshed only in that same case.
                    if (!(preferenceGroup == null || (preferenceScreen = earthquakeFragment.alertSettingPreference) == null)) {
                        if (earthquakeFragment.key_earthquake_switch_value) {
                            preferenceGroup.addPreference(preferenceScreen);
                        } else {
                            preferenceGroup.removePreference(preferenceScreen);
                        }
                        earthquakeFragment.updateAlertSettingVisibility();
                        earthquakeFragment.updateRedDots();
                    }
                }
                // Drops the cached tracker and reporter instances before the authorization state
                // changes.
                VcdcTracker.clearInstance();
                DcReporter.instance = null;
                WeatherUtils.getInstance().resetPolicyState();
                PermissionUtils.updateAuthorizationStatus(this.activity.getApplicationContext(), true);
                WeatherApplication.instance.initDomesticSdk();
                // Each call records consent with a pair of fixed codes and the value 1, passing
                // the activity's own activity field.
                PermissionUtils.insertConsentRecord(20260109, 11903, 1, this.activity.activity);
                PermissionUtils.insertConsentRecord(20240312, 11980, 1, this.activity.activity);
                EarthquakeFragment earthquakeFragment2 = this.activity.settingsFragment;
                if (earthquakeFragment2 != null) {
                    // Configuration is requested only when the fragment exists, but the switch
                    // state is reloaded either way.
                    earthquakeFragment2.requestInitConfig();
                }
                this.activity.loadSwitchState();
                return;
            default:
                // Revoke the authorization and leave the settings screen
                EarthquakePreferenceActivity earthquakePreferenceActivity = this.activity;
                PermissionUtils.updateAuthorizationStatus(earthquakePreferenceActivity.getApplicationContext(), false);
                WeatherUtils.resetPolicyState();
                boolean landscape = EarthquakePreferenceActivity.earthquakeEnabled;
                // On devices flagged for delayed exit, and only when a handler exists, finishing
                // is handed to a runnable posted 300 ms later and this method returns. Without a
                // handler it falls through to the immediate finish.
                if (DeviceUtils.needDelayedExit) {
                    Handler handler = earthquakePreferenceActivity.handler;
                    if (handler != null) {
                        handler.postDelayed(new EarthquakePrefRunnable(earthquakePreferenceActivity, 0), 300L);
                        return;
                    }
                }
                earthquakePreferenceActivity.finish();
                // The system close animations are looked up by name in the android package and
                // applied right after finish. The first argument is the enter animation and the
                // second is the exit animation.
                int identifier = earthquakePreferenceActivity.getResources().getIdentifier("activity_close_exit", "anim", "android");
                earthquakePreferenceActivity.overridePendingTransition(earthquakePreferenceActivity.getResources()
                        .getIdentifier("activity_close_enter", "anim", "android"), identifier);
                return;
        }
    }
}

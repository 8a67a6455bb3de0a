/*
 * Handles toggle changes for two switches on the earthquake alert settings fragment, with the
 * constructor's mode choosing the branch. Mode 0 writes the new state to both the view model's
 * weak notify value and the stored preference, so the two agree. Any other mode only clears the
 * not-wait flag on the fragment's alert switch.
 */
package app.earthquake.alert;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.vivo.weather.utils.PreferenceUtils;

import switches.listeners.ToggleCallback;
import pager.StringHelper;
import app.viewmodel.SettingsViewModel;

public final class CheckedChangeListener implements ToggleCallback {
    /**
     * Chooses the branch in onStateChanged: 0 for the notification toggle, any other value for the
     * alert switch.
     */
    public final int mode;
    public final EarthquakeAlertSettingFragment activity;


    public CheckedChangeListener(EarthquakeAlertSettingFragment activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // switches.listeners.ToggleCallback
    public final void onStateChanged(boolean z) {
        switch (this.mode) {
            case 0:
                EarthquakeAlertSettingFragment fragment = this.activity;
                StringHelper.logBoolInfo("mNotificationBoolButton onCheckedChanged = ", z, "EarthquakeRouterActivity");
                SettingsViewModel vm = fragment.viewModel;
                (vm.weakNotifySwitch).setValue(z);
                // This preference key is the same one ClickListener writes, so toggling and
                // tapping leave the same stored value.
                PreferenceUtils.putBoolean2("weak_notify_switch", z);
                return;
            default:
                fragment = this.activity;
                StringHelper.logBoolInfo("mNightWarningButton onCheckedChanged = ", z, "EarthquakeRouterActivity");
                VLoadingMoveBoolButton button = fragment.alertSwitch;
                // alertSwitch may be null here. In that case the call is skipped.
                if (button != null) {
                    button.setNotWait(false);
                    return;
                }
                return;
        }
    }
}

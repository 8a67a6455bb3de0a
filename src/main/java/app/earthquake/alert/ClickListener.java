/*
 * Dispatches clicks on the earthquake alert settings fragment by mode. 0 flips the weak notify
 * setting, 1 turns the night alert on or off, and any other value scrolls the fragment back to the
 * top. Modes 0 and 1 also announce a string resource for accessibility.
 */
package app.earthquake.alert;

import android.view.View;

import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DcReporter;
import app.viewmodel.SettingsViewModel;

public final class ClickListener implements View.OnClickListener {
    public final int mode;
    public final EarthquakeAlertSettingFragment activity;


    public ClickListener(EarthquakeAlertSettingFragment activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SettingsViewModel viewModel = this.activity.viewModel;
                // The new value is the inverse of the switch's current checked state, so a tap
                // acts as a toggle. The value is written to both the view model and the
                // preferences.
                boolean value = !(this.activity.nightWarningSwitch).isChecked();
                (viewModel.weakNotifySwitch).setValue(value);
                PreferenceUtils.putBoolean2("weak_notify_switch", value);
                String desc = this.activity.getString(this.activity.nightWarningSwitch.isChecked() ? 2131689736 : 2131689718);
                DescriptionUtils.announceForAccessibility(this.activity.context, desc);
                break;
            case 1:
                // Turning the alert on does not change the mode here; the tips dialog is shown
                // instead. Turning it off sets mode 0 at once, reports the click and announces the
                // change.
                if (!(this.activity.alertSwitch).isChecked()) {
                    EarthquakeAlertSettingFragment fragment = this.activity;
                    EarthquakeAlertSettingFragment.showNightWarningTipsDialog(fragment);
                } else {
                    this.activity.viewModel.setMode(0);
                    DcReporter.getInstance();
                    DcReporter.reportNightEarthquakeAlertClick("false", "true");
                    DescriptionUtils.announceForAccessibility(this.activity.context, this.activity.getString(2131689718));
                }
                break;
            default:
                EarthquakeAlertSettingFragment fragment3 = this.activity;
                fragment3.scrollTopBack();
        }
    }
}

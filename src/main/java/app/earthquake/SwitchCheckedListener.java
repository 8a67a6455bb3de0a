/*
 * Reacts to a toggle button change, with mode choosing the owner. Mode 0 passes the new checked
 * state from an earthquake switch preference to that preference's pending callback. Other modes
 * handle the night warning switch in the alert settings fragment.
 */
package app.earthquake;

import com.torviria.widget.components.switches.VMoveBoolButton;
import com.vivo.weather.earthquake.EarthquakeSwitchPreference;
import com.vivo.weather.utils.DcReporter;
import app.earthquake.alert.EarthquakeAlertSettingFragment;
import switches.listeners.MoveBoolButtonListener;

public final class SwitchCheckedListener implements MoveBoolButtonListener {
    public final int mode;
    /**
     * Its type depends on mode: an EarthquakeSwitchPreference for 0 and an
     * EarthquakeAlertSettingFragment otherwise. A mismatch fails at the cast.
     */
    public final Object target;

    public SwitchCheckedListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onButtonChanged(VMoveBoolButton vMoveBoolButton) {
        switch (this.mode) {
            case 0:
                SwitchCallback switchCallback = ((EarthquakeSwitchPreference) this.target).pendingTask;
                // Nothing happens when no callback is set or the button is null. A callback that
                // is set must be an EarthquakeFragment, because it is cast to one before the
                // checked state is passed on.
                if (switchCallback != null && vMoveBoolButton != null) {
                    ((EarthquakeFragment) switchCallback).onSwitchToggled(vMoveBoolButton.isChecked());
                    return;
                }
                return;
            default:
                // When the switch is off a tips dialog is shown and nothing is stored. Otherwise night
                // warning is set to 0 and the click is reported.
                if (!vMoveBoolButton.isChecked()) {
                    EarthquakeAlertSettingFragment.showNightWarningTipsDialog((EarthquakeAlertSettingFragment) this.target);
                    return;
                }
                ((EarthquakeAlertSettingFragment) this.target).viewModel.setMode(0);
                DcReporter.getInstance();
                DcReporter.reportNightEarthquakeAlertClick("false", "true");
                return;
        }
    }
}

/*
 * Handles clicks on an EarthquakeSwitchPreference, with the branch chosen by the type fixed at
 * construction. Type 0 opens the preference's web page. Any other type passes the switch button's
 * current checked state to the preference's pendingTask, but only when both that task and the
 * switch button are set; otherwise the click does nothing.
 */
package app.earthquake;

import android.view.View;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.vivo.weather.earthquake.EarthquakeSwitchPreference;

public final class EarthquakeSwitchClickListener implements View.OnClickListener {
    public final int type;

    public final EarthquakeSwitchPreference preference;

    public EarthquakeSwitchClickListener(EarthquakeSwitchPreference preference, int type) {
        this.type = type;
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        EarthquakeSwitchPreference preference = this.preference;
        switch (type) {
            case 0:
                EarthquakeSwitchPreference.launchWebPage(preference);
                return;
            default:
                SwitchCallback callback = preference.pendingTask;
                if (callback != null) {
                    VLoadingMoveBoolButton button = preference.switchButton;
                    if (button != null) {
                        boolean checked = button.isChecked();
                        ((EarthquakeFragment) callback).onSwitchToggled(checked);
                        return;
                    }
                }
                return;
        }
    }
}

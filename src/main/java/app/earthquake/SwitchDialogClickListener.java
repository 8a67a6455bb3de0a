/*
 * Dialog button handler for the earthquake announce fragment. Mode 0 opens the system network
 * panel from the fragment's activity, and any other mode does nothing.
 */
package app.earthquake;

import android.content.DialogInterface;

import com.vivo.weather.earthquake.EarthquakeSwitchActivity;
import com.vivo.weather.utils.NetworkSettingUtils;

public final class SwitchDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final EarthquakeAnnounceFragment fragment;

    public SwitchDialogClickListener(EarthquakeAnnounceFragment earthquakeAnnounceFragment, int mode) {
        this.mode = mode;
        this.fragment = earthquakeAnnounceFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                EarthquakeSwitchActivity earthquakeSwitchActivity = this.fragment.activity;
                // If the fragment's activity field is null, the click is ignored instead of
                // opening the panel.
                if (earthquakeSwitchActivity != null) {
                    NetworkSettingUtils.startNetworkPanel(earthquakeSwitchActivity);
                    return;
                }
                return;
            default:
                return;
        }
    }
}

/*
 * Opens the fragment's period dialog on each click that reaches onValidClick. Mode 0 and every
 * other mode value take the same path, so every instance behaves the same whatever mode it was
 * built with.
 */
package app.earthquake.alert;

import android.view.View;

import app.activity.CustomOnClickListener;

public final class ViewClickListener extends CustomOnClickListener {
    public final int mode;
    public final EarthquakeAlertSettingFragment activity;


    public ViewClickListener(EarthquakeAlertSettingFragment activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onValidClick(View view) {
        switch (this.mode) {
            case 0:
                EarthquakeAlertSettingFragment activity2 = this.activity;
                EarthquakeAlertSettingFragment.showPeriodDialog(activity2);
                break;

            default:
                activity2 = this.activity;
                EarthquakeAlertSettingFragment.showPeriodDialog(activity2);
                break;
        }

    }
}

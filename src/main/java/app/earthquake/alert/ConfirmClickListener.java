/*
 * Handles dialog button presses for the earthquake alert settings fragment, with mode choosing the
 * action. Mode 0 sets the view model mode to 1, closes the dialog and reports the click with true
 * and false. Mode 1 unchecks the alert switch, rebuilds the reminder item's description and
 * reports false and false. Any other mode dismisses the fragment's period dialog.
 */
package app.earthquake.alert;

import android.content.DialogInterface;

import com.vivo.weather.utils.DcReporter;
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final EarthquakeAlertSettingFragment activity;


    public ConfirmClickListener(EarthquakeAlertSettingFragment activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                EarthquakeAlertSettingFragment activity = this.activity;
                activity.viewModel.setMode(1);
                dialogInterface.dismiss();
                DcReporter.getInstance();
                DcReporter.reportNightEarthquakeAlertClick("true", "false");
                break;
            case 1:
                EarthquakeAlertSettingFragment activity3 = this.activity;
                activity3.alertSwitch.setChecked(false);
                // The description is rebuilt right after unchecking, so accessibility text matches
                // the switch. It joins three string resources with commas.
                activity3.nightReminderItem.setContentDescription(activity3.getString(2131690354) + "," + activity3.getString(2131690351)
                        + "," + activity3.getString(2131690588));
                DcReporter.getInstance();
                DcReporter.reportNightEarthquakeAlertClick("false", "false");
                break;
            default:
                // periodDialog must already exist when this button fires.
                this.activity.periodDialog.dismiss();
                break;
        }
    }
}

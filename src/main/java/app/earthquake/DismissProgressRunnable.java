/*
 * Closes a progress dialog and applies the outcome of an earthquake alert switch change to the
 * fragment's host activity. On success it announces a message for accessibility and moves the
 * night reminder dot state forward. In every case that gets that far, it stores the status,
 * returns it as the activity result and, if asked, finishes the activity. Exceptions are logged
 * with the "closeProgressDialog:" prefix and the fragment tag instead of being thrown.
 */
package app.earthquake;

import android.app.Dialog;
import android.content.Intent;

import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.PreferenceUtils;
import earthquake.history.EarthquakeRepository;
import pager.StringHelper;

public final class DismissProgressRunnable implements Runnable {
    public final EarthquakeAnnounceFragment fragment;
    public final Dialog dialog;
    /**
     * When true, the host activity is finished after the result has been set.
     */
    public final boolean finishActivity;
    /**
     * Whether the switch change succeeded. It is also sent back to the caller as the "status"
     * extra.
     */
    public final boolean status;

    public DismissProgressRunnable(EarthquakeAnnounceFragment earthquakeAnnounceFragment, Dialog dialog2, boolean status, boolean finishActivity) {
        this.fragment = earthquakeAnnounceFragment;
        this.dialog = dialog2;
        this.status = status;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void run() {
        Exception e;
        try {
            this.dialog.dismiss();
            EarthquakeAnnounceFragment earthquakeAnnounceFragment = this.fragment;
            boolean status = this.status;
            try {
                if (status) {
                    DescriptionUtils.announceForAccessibility(earthquakeAnnounceFragment.activity, earthquakeAnnounceFragment.getString(2131689736));
                    // A dot state of 0 becomes 2. For any other state, a night warning switch of 0
                    // sets it to 4; for example, state 2 with the switch at 0 becomes 4. Every
                    // other combination leaves the state unchanged.
                    if (PreferenceUtils.getInt2("earthquake_setting_night_reminder_dot", 0) == 0) {
                        PreferenceUtils.putInt2(2, "earthquake_setting_night_reminder_dot");
                    } else if (EarthquakeRepository.getNightWarningSwitch() == 0) {
                        PreferenceUtils.putInt2(4, "earthquake_setting_night_reminder_dot");
                    }
                }
                PreferenceUtils.setEasRelatedSettings(status);
                Intent intent = new Intent();
                intent.putExtra("status", status);
                // Result code 1 is set before any finish call, so the caller receives the status
                // even when the activity closes here.
                earthquakeAnnounceFragment.requireActivity().setResult(1, intent);
                if (this.finishActivity) {
                    earthquakeAnnounceFragment.requireActivity().finish();
                }
            } catch (Exception e2) {
                e = e2;
                StringHelper.logErrorWithBuilder(e, new StringBuilder("closeProgressDialog:"), "EarthquakeAnounceFragment");
            }
        } catch (Exception e3) {
            e = e3;
            StringHelper.logErrorWithBuilder(e, new StringBuilder("closeProgressDialog:"), "EarthquakeAnounceFragment");
        }
    }
}

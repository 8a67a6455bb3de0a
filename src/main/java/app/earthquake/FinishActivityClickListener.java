/*
 * Dialog button handler that finishes the fragment's host activity when it was built with the
 * finish flag, and does nothing otherwise.
 */
package app.earthquake;

import android.content.DialogInterface;
import com.vivo.weather.utils.DeviceUtils;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final EarthquakeAnnounceFragment fragment;
    public final boolean finishActivity;

    public FinishActivityClickListener(EarthquakeAnnounceFragment earthquakeAnnounceFragment, boolean finishActivity) {
        this.fragment = earthquakeAnnounceFragment;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.finishActivity) {
            String str = DeviceUtils.getDeviceType();
            // requireActivity throws if the fragment is no longer attached, so the click must
            // arrive while the fragment is still attached.
            this.fragment.requireActivity().finish();
        }
    }
}

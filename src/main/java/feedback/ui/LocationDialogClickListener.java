package feedback.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.vivo.weather.utils.WeatherLog;

/**
 * Buttons of the feedback page's "turn on location" prompt. The report needs the location, so
 * action 1 (positive) opens the system location settings, and action 0 (negative) leaves the page,
 * as Back does on that prompt.
 */
public final class LocationDialogClickListener implements DialogInterface.OnClickListener {
    public final FeedBackFragment fragment;
    public final int action;

    public LocationDialogClickListener(FeedBackFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = this.fragment.getActivity();
        this.fragment.dismissDialog();
        if (activity == null) {
            return;
        }
        if (this.action == 1) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } catch (ActivityNotFoundException e) {
                WeatherLog.error("FeedBackFragment", "no location settings: " + e.getMessage());
            }
        } else {
            activity.finish();
        }
    }
}

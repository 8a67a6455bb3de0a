/*
 * Opens the system location source settings screen when a view belonging to the earthquake switch
 * preference is clicked. Both mode values run the same steps. Each builds the settings intent,
 * starts it from the preference's application context, and logs instead of crashing if no activity
 * can handle it.
 */
package app.earthquake;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.vivo.weather.earthquake.EarthquakeSwitchPreference;
import com.vivo.weather.utils.WeatherLog;

public final class LocationSettingsClickListener implements View.OnClickListener {
    /**
     * Picks a branch in onClick. Both branches do the same work, so the value does not change the
     * outcome.
     */
    public final int mode;
    public final EarthquakeSwitchPreference preference;

    public LocationSettingsClickListener(EarthquakeSwitchPreference earthquakeSwitchPreference, int mode) {
        this.mode = mode;
        this.preference = earthquakeSwitchPreference;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int unused = EarthquakeSwitchPreference.DEFAULT_FLAG;
                EarthquakeSwitchPreference earthquakeSwitchPreference = this.preference;
                earthquakeSwitchPreference.getClass();
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                // NEW_TASK is required because the activity is started from an application
                // context, which has no task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    earthquakeSwitchPreference.appContext.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    WeatherLog.e("EarthquakeSwitchPreference", "go to settings error ", e);
                    return;
                }
            default:
                int unused2 = EarthquakeSwitchPreference.DEFAULT_FLAG;
                EarthquakeSwitchPreference earthquakeSwitchPreference2 = this.preference;
                earthquakeSwitchPreference2.getClass();
                Intent intent2 = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    earthquakeSwitchPreference2.appContext.startActivity(intent2);
                    return;
                } catch (ActivityNotFoundException e2) {
                    WeatherLog.e("EarthquakeSwitchPreference", "go to settings error ", e2);
                    return;
                }
        }
    }
}

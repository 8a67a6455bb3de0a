/*
 * Responds to a cancelled dialog by putting the red-dot widget layout on the fragment's alert
 * setting preference. This happens only when refreshPreference was true at construction and the
 * preference exists; otherwise nothing visible changes.
 */
package app.earthquake;

import com.vivo.weather.R;
import android.content.DialogInterface;

import androidx.preference.Preference;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
    {
        public final EarthquakeFragment fragment;
        public final boolean refreshPreference;
    
        public DialogCancelListener(EarthquakeFragment fragment, boolean refreshPreference)
        {
            this.fragment = fragment;
            this.refreshPreference = refreshPreference;
        }
    
        @Override
        public final void onCancel(DialogInterface dialog)
        {
            EarthquakeFragment fragment = this.fragment;
            // When the flag is false, the method falls through without touching the preference.
            if (refreshPreference)
            {
                Preference preference = fragment.alertSettingPreference;
                if (preference == null)
                {
                    return;
                }
                preference.setWidgetLayoutResource(R.layout.earthquake_red_dot);
                return;
            }
            int defaultStateValue = EarthquakeFragment.defaultState;
        }
    }

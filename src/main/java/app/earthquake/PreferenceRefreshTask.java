/*
 * Runs posted work for EarthquakeFragment chosen by action. Actions 0 and 1 both refresh the
 * location tip of the switch preference when it exists; any other action sets the LBS state in
 * WeatherUtils to 1.
 */
package app.earthquake;

import com.vivo.weather.earthquake.EarthquakeSwitchPreference;
import com.vivo.weather.utils.WeatherUtils;

public final class PreferenceRefreshTask implements Runnable
    {
        public final int action;
        public final EarthquakeFragment fragment;
    
        public PreferenceRefreshTask(EarthquakeFragment fragment, int action)
        {
            this.action = action;
            this.fragment = fragment;
        }
    
        @Override
        public final void run()
        {
            int phase = this.action;
            EarthquakeFragment fragment = this.fragment;
            switch (phase)
            {
                case 0:
                    EarthquakeSwitchPreference preference = fragment.switchPreference;
                    if (preference != null)
                    {
                        preference.updateLocationTip();
                    }
                    return;
                case 1:
                    EarthquakeSwitchPreference preference2 = fragment.switchPreference;
                    if (preference2 != null)
                    {
                        preference2.updateLocationTip();
                    }
                    return;
                // This branch leaves the fragment alone and changes only the shared WeatherUtils
                // state.
                default:
                    WeatherUtils.getInstance();
                    WeatherUtils.setLbsState(1);
                    return;
            }
        }
    }

/*
 * Receives the result of the earthquake init request for EarthquakeFragment and shows or hides the
 * detail line of its switch preference. A network error, or a successful response whose data is
 * null, hides the detail. A response with retcode 0 and data shows it and sets the alert detail to
 * one of two texts, depending on pilot area membership, with the pilot area URL attached. A null
 * bean or a non-zero retcode leaves the preference untouched.
 */
package app.earthquake;

import com.android.volley.VolleyError;
import com.vivo.weather.bean.EarthquakeInitBean;
import com.vivo.weather.earthquake.EarthquakeSwitchPreference;
import com.vivo.weather.utils.WeatherLog;

import app.net2.ResponseListener;

public final class EarthquakeInitResponseListener implements ResponseListener
    {
        public final EarthquakeFragment fragment;
    
        public EarthquakeInitResponseListener(EarthquakeFragment fragment)
        {
            this.fragment = fragment;
        }
    
        @Override
        public final void onErrorResponse(VolleyError volleyError)
        {
            WeatherLog.error("EarthquakeFragment", "onErrorResponse:" + volleyError);
            EarthquakeSwitchPreference preference = fragment.switchPreference;
            if (preference != null)
            {
                preference.setDetailVisible(false);
            }
        }
    
        @Override
        public final void onSuccessResponse(Object response)
        {
            EarthquakeInitBean earthquakeInitBean = (EarthquakeInitBean) response;
            WeatherLog.verbose("EarthquakeFragment", "onSuccessResponse");
            // A non-zero retcode keeps the current state, unlike a network error, which hides the
            // detail.
            if (earthquakeInitBean != null && earthquakeInitBean.getRetcode() == 0)
            {
                EarthquakeInitBean.DataBean dataBean = earthquakeInitBean.getData();
                EarthquakeFragment fragment = this.fragment;
                EarthquakeSwitchPreference preference = fragment.switchPreference;
                if (preference != null)
                {
                    if (dataBean != null)
                    {
                        preference.setDetailVisible(true);
                        String drillingUrl = dataBean.getPilotAreaUrl();
                        // Both branches pass the same URL; only the text resource depends on
                        // whether the user is in the pilot area.
                        if (!dataBean.isInPilotArea())
                        {
                            fragment.switchPreference.setAlertDetail(2131689915, drillingUrl);
                        }
                        else
                        {
                            fragment.switchPreference.setAlertDetail(2131689916, drillingUrl);
                        }
                    }
                    else
                    {
                        preference.setDetailVisible(false);
                    }
                }
            }
        }
    }

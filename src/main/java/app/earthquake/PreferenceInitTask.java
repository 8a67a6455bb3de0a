/*
 * Runs one of two setup steps for EarthquakePreferenceActivity, picked by action. Action 0
 * requests the night earthquake popup config for the local city. It cancels requests still queued
 * under the same tag, then builds an uncached GsonRequest to the earthquake alert URL with that
 * city's params; the reply is parsed as PolicyBaseConfigEntry and handled by
 * NightPopupResponseListener. Any other action copies the toolbar's measured height and a
 * dimension into the scroll controller as track padding and margin, so it must run after the
 * toolbar has been measured.
 */
package app.earthquake;

import android.text.TextUtils;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.bean.PolicyBaseConfigEntry;
import com.vivo.weather.earthquake.EarthquakePreferenceActivity;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.Map;

import app.net2.GsonRequest;
import app.scrollbar.ScrollController;
import com.android.volley.DefaultRetryPolicy;

public final class PreferenceInitTask implements Runnable
{
    public final int action;
    public final EarthquakePreferenceActivity activity;

    public PreferenceInitTask(EarthquakePreferenceActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        int phase = this.action;
        EarthquakePreferenceActivity activity = this.activity;
        switch (phase)
        {
            case 0:
                boolean earthquakeEnabled = EarthquakePreferenceActivity.earthquakeEnabled;

                WeatherUtils.getInstance();
                String localCityId = WeatherUtils.getLocalCityId();

                // Without a city id no request is sent, and only a debug line is logged.
                if (!TextUtils.isEmpty(localCityId))
                {
                    StringBuilder builder = new StringBuilder();
                    builder.append("getEarthquakeConfig isEarthquakeSwitchMerge = ");
                    builder.append(DeviceUtils.initialized);
                    WeatherLog.verbose("EarthquakePreferenceActivity", builder.toString());

                    // Drops any earlier request with the same tag before the new one is queued.
                    WeatherApplication.instance.getServiceClient().cancelAll("tag_get_night_earthquake_dialog_popup");
                    NetUtils.getInstance(activity.activity);
                    String earthquakeUrl = NetUtils.getEarthquakeAlertUrl();
                    NetUtils netUtils = NetUtils.getInstance(activity.activity);
                    Map earthquakeParams = netUtils.getEarthquakeAlertParams(localCityId);
                    GsonRequest gsonRequest = new GsonRequest(earthquakeUrl, earthquakeParams, PolicyBaseConfigEntry.class, new NightPopupResponseListener(activity), 0);
                    // 20 second timeout with one retry; Volley adds timeout times the multiplier
                    // on each retry, so with 1.0 the retry gets 40 seconds.
                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 1, 1.0f);
                    gsonRequest.setRetryPolicy(retryPolicy);
                    gsonRequest.setShouldCache(false);
                    gsonRequest.setTag("tag_get_night_earthquake_dialog_popup");

                    WeatherApplication.instance.getServiceClient().add(gsonRequest);
                }
                else
                {
                    WeatherLog.debug("EarthquakePreferenceActivity", "getEarthquakeConfig localCityId is empty");
                }

                return;
            default:
                // getMeasuredHeight returns 0 before the first measure pass, which would set the
                // padding to 0.
                int pxHeight = activity.toolbar.getMeasuredHeight();
                ScrollController scrollController = activity.scrollController;
                int topPad = activity.getResources().getDimensionPixelSize(2131165637);
                scrollController.trackPaddingTop = pxHeight;
                scrollController.trackMarginTop = topPad;
                return;
        }
    }
}

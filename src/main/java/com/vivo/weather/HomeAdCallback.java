/*
 * Receives the result of the home ad request for a WeatherFragment. An error clears the fragment's
 * ad data. A response with retcode 0 stores its data, may update the shared refresh interval and
 * refreshes the ad layout; when the laid-out ad lies at least partly between two screen bounds
 * held on the fragment, it also reports an exposure. A null response or any other retcode leaves
 * the fragment untouched.
 */
package com.vivo.weather;

import android.app.Activity;
import android.view.View;

import app.net2.ResponseListener;

import com.android.volley.VolleyError;
import com.vivo.weather.json.HomeAdEntry;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;

public final class HomeAdCallback implements ResponseListener {
    public final WeatherFragment fragment;

    public HomeAdCallback(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        WeatherLog.errorWithException("WeatherFragment", "getHomeAdData onErrorResponse", volleyError);
        // An error drops any ad data stored by an earlier success.
        this.fragment.homeAdData = null;
    }

    @Override
    public final void onSuccessResponse(Object response) {
        HomeAdEntry homeAdEntry = (HomeAdEntry) response;
        WeatherLog.debug("WeatherFragment", "getHomeAdData onSuccessResponse" + homeAdEntry);
        if (homeAdEntry == null) {
            return;
        }
        // A non-zero retcode keeps the previous homeAdData and skips the layout refresh.
        if (homeAdEntry.getRetcode() == 0) {
            HomeAdEntry.Data data = homeAdEntry.getData();
            WeatherFragment fragment = this.fragment;
            fragment.homeAdData = data;
            if (data != null) {
                int updateTimeMinute = data.getHomePageAdCache();
                // Only a positive cache time replaces the static adRefreshMinutes, which all
                // WeatherFragment instances share; zero or a negative value keeps the current
                // interval.
                if (updateTimeMinute > 0) {
                    WeatherFragment.adRefreshMinutes = updateTimeMinute;
                }
                HomeAdEntry.Data.AdInfo adInfo = fragment.homeAdData.getAdInfo();
                if (adInfo != null) {
                    adInfo.setUpdateTime(System.currentTimeMillis());
                }
            }
            Activity activity = fragment.getActivity();
            // The layout is left alone once the host activity is gone or finishing.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            fragment.updateHomeAdLayout();
            if (fragment.homeAdLayout == null || fragment.homeAdLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            int adHeight = fragment.homeAdLayout.getHeight();
            // A zero height means the ad has no laid-out size yet, so no exposure is measured.
            if (adHeight > 0) {
                int[] location = new int[2];
                fragment.homeAdLayout.getLocationOnScreen(location);
                int adTop = location[1];
                int adBottom = adHeight + adTop;
                float exportedPercent = 0.0F;
                // aqiUnit serves as the upper and forecastMode as the lower screen bound. With
                // bounds 200 and 1000, an ad at top 900 with height 200 ends at 1100, so the
                // second branch gives (1000 - 900) / 200 = 0.5. One at top 150 ends at 350, so the
                // third branch gives (350 - 200) / 200 = 0.75.
                if (adBottom <= fragment.forecastMode && adTop >= fragment.aqiUnit) {
                    exportedPercent = 1.0F;
                } else if (adBottom > fragment.forecastMode && adTop < fragment.forecastMode) {
                    exportedPercent = (float) (fragment.forecastMode - adTop) / adHeight;
                } else if (adTop < fragment.aqiUnit && adBottom > fragment.aqiUnit) {
                    exportedPercent = (float) (adBottom - fragment.aqiUnit) / adHeight;
                }
                if (exportedPercent > 0.0F) {
                    WeatherLog.verbose("WeatherFragment", "getHomeAdData **** adLayout exposure *****exportedPercent = " + exportedPercent + ", adHeight = " + adHeight);
                    HomeAdEntry.Data.AdInfo exposureAdInfo = fragment.homeAdData.getAdInfo();
                    if (exposureAdInfo != null) {
                        DcReporter.getInstance();
                        // The timestamp is passed as a decimal string of the current milliseconds.
                        DcReporter.reportHomeAdCardExposure(String.valueOf(System.currentTimeMillis()), exposureAdInfo);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
    }
}

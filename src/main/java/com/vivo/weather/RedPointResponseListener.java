/*
 * Handles the reply to a main screen config request for the settings fragment. A reply with
 * retcode 0 and non-null data replaces the fragment's mainScreenConfig and stores its home page ad
 * switch and ad location as integer preferences. Any other reply and any request error are only
 * logged, so the fragment keeps its earlier config and the stored preferences stay unchanged.
 */
package com.vivo.weather;

import com.android.volley.VolleyError;
import com.vivo.weather.bean.MainScreenConfigEntry;
import com.vivo.weather.json.JsonUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;

import app.net2.ResponseListener;

public final class RedPointResponseListener implements ResponseListener {
    public final WeatherSettingsFragment fragment;

    public RedPointResponseListener(WeatherSettingsFragment weatherSettingsFragment) {
        this.fragment = weatherSettingsFragment;
    }

    @Override
    public final void onSuccessResponse(Object obj) {
        // The cast assumes the request was made for MainScreenConfigEntry; any other response type
        // throws ClassCastException.
        MainScreenConfigEntry mainScreenConfigEntry = (MainScreenConfigEntry) obj;
        WeatherLog.debug("WeatherSettingsFragment", "getRedPoint onSuccessResponse " + JsonUtils.gsonString(mainScreenConfigEntry));
        if (mainScreenConfigEntry != null && mainScreenConfigEntry.getRetcode() == 0 && mainScreenConfigEntry.getData() != null) {
            this.fragment.mainScreenConfig = mainScreenConfigEntry.getData();
            if (this.fragment.mainScreenConfig != null) {
                PreferenceUtils.putInt2(this.fragment.mainScreenConfig.getHomePageAdSwitch(), "home_page_ad_switch");
                PreferenceUtils.putInt2(this.fragment.mainScreenConfig.getHomePageAdLocation(), "home_page_ad_location");
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        WeatherLog.debug("WeatherSettingsFragment", "getRedPoint onErrorResponse:" + volleyError);
    }
}

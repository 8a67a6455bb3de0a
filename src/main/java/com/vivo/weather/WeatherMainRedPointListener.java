/*
 * Handles the main screen config response for WeatherMain. A response with retcode 0 and data is
 * stored as mainScreenConfig, and its home page ad switch and location are saved as preferences.
 * Every ad card of type 1 whose adInfo subcode is not 1 is reported as a failed request through a
 * tracking event. A non-empty pageDomains array is put into the static WeatherUtils.pageDomains,
 * and errors are only logged, leaving the stored config unchanged.
 */
package com.vivo.weather;

import com.android.volley.VolleyError;
import com.vivo.weather.bean.MainScreenConfigEntry;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.Arrays;
import java.util.HashMap;

import app.net2.ResponseListener;

public final class WeatherMainRedPointListener implements ResponseListener {
    public final WeatherMain main;

    public WeatherMainRedPointListener(WeatherMain weatherMain) {
        this.main = weatherMain;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        WeatherLog.debug("WeatherMain", "getRedPoint onErrorResponse:" + volleyError);
    }

    @Override
    public final void onSuccessResponse(Object response) {
        MainScreenConfigEntry mainScreenConfigEntry = (MainScreenConfigEntry) response;
        WeatherLog.debug("WeatherMain", "getRedPoint onSuccessResponse:" + mainScreenConfigEntry);
        // A null response, a non-zero retcode or missing data changes nothing.
        if (mainScreenConfigEntry != null && mainScreenConfigEntry.getRetcode() == 0 && mainScreenConfigEntry.getData() != null) {
            MainScreenConfigEntry.DataBean data = mainScreenConfigEntry.getData();
            WeatherMain weatherMain = this.main;
            // The config is replaced before the checks below, so later readers of mainScreenConfig
            // see this response.
            weatherMain.mainScreenConfig = data;
            if (data != null) {
                if (weatherMain.pagerAdapter != null) {
                    data.getSpecialForecasts();
                    WeatherFragmentPagerAdapter weatherFragmentPagerAdapter = weatherMain.pagerAdapter;
                    weatherMain.mainScreenConfig.getEarthquakeBanner();
                    weatherFragmentPagerAdapter.getClass();
                }
                // putInt2 takes the value first and the key second.
                PreferenceUtils.putInt2(weatherMain.mainScreenConfig.getHomePageAdSwitch(), "home_page_ad_switch");
                PreferenceUtils.putInt2(weatherMain.mainScreenConfig.getHomePageAdLocation(), "home_page_ad_location");
                if (weatherMain.mainScreenConfig.getCards() != null) {
                    for (MainScreenConfigEntry.DataBean.Cards cards : weatherMain.mainScreenConfig.getCards()) {
                        // Only cards of type 1 that carry adInfo are considered; all other cards
                        // are skipped.
                        if (cards != null && cards.getCardType() == 1 && cards.getAdInfo() != null) {
                            MainScreenConfigEntry.DataBean.Cards.AdInfo adInfo = cards.getAdInfo();
                            // Report ad cards whose request did not succeed
                            if (!(adInfo == null || adInfo.getSubcode() == 1)) {
                                DcReporter.getInstance();
                                String positionId = adInfo.getPositionId();
                                // Concatenating with an empty string turns the int subcode into
                                // its decimal text.
                                String errorCode = "" + adInfo.getSubcode();
                                WeatherLog.debug("CPDMTA", "reportCPDCardRequestFail, adPosition " + positionId + ", errorCode " + errorCode);
                                HashMap hashMap = new HashMap();
                                hashMap.put("ad_loc_id", positionId);
                                hashMap.put("false_reason", errorCode);
                                System.currentTimeMillis();
                                VcdcTracker.getInstance().sendTraceEvent("001|018|164|014", hashMap);
                            }
                        }
                    }
                }
            }
            MainScreenConfigEntry.DataBean config = weatherMain.mainScreenConfig;
            // A missing or empty pageDomains array leaves the earlier value of
            // WeatherUtils.pageDomains as it was.
            if (!(config == null || config.getPageDomains() == null || weatherMain.mainScreenConfig.getPageDomains().length <= 0)) {
                WeatherUtils.pageDomains = weatherMain.mainScreenConfig.getPageDomains();
                WeatherLog.debug("WeatherMain", Arrays.toString(WeatherUtils.pageDomains));
            }
        }
    }
}

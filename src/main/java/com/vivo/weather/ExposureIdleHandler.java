package com.vivo.weather;

import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.q_2;

import com.vivo.adsdk.ads.splash.f_2;
import com.vivo.security.SecuritySignature;
import com.vivo.weather.bean.BannerBean;
import com.vivo.weather.json.HomeAdEntry;
import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import logging.ErrorLogger;
import ad.Uploader;

/**
 * Idle-time task posted to the main thread's message queue. The mode picks which WeatherFragment
 * job runs when the queue goes idle; the fragment reference is held for that single run.
 */
public final class ExposureIdleHandler implements MessageQueue.IdleHandler
{
    public final int mode;
    public final WeatherFragment fragment;

    public ExposureIdleHandler(WeatherFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Returning false removes this handler from the queue after one call, so each instance does
     * its job once. Repeated exposure checks need a new instance queued each time.
     */
    @Override
    public final boolean queueIdle()
    {
        WeatherFragment fragment = this.fragment;
        int mode = this.mode;
        // Mode 0 runs onIdleInit, 2 runs onIdleRefresh, 1 runs the exposure pass below, and any
        // other value runs buildCardList.
        switch(mode)
        {
        default:
            fragment.buildCardList();
            break;

        case 0: // '\0'
            fragment.onIdleInit();
            break;

        case 2: // '\002'
            fragment.onIdleRefresh();
            break;

        // Each view keeps its last visible fraction in a fragment field, so a report fires only
        // when that fraction rises past a threshold between two passes.
        case 1: // '\001'
            // Each block computes the visible fraction of a view between the top (aqiUnit) and bottom (forecastMode) exposure bounds
            if(fragment.alertFlipper != null && fragment.alertFlipper.getVisibility() == View.VISIBLE)
            {
                int ai[] = new int[2];
                fragment.alertFlipper.getLocationOnScreen(ai);
                int i = ai[1];
                int k = fragment.alertFlipper.getHeight() + i;
                float f;
                // The branches are tested in order, so the case where the view crosses the bottom
                // bound wins. Example: with bounds 200 and 1800, a 400 px view at y=1600 ends at
                // 2000, so the fraction is (1800-1600)/400 = 0.5. A zero height can only reach the
                // 1.0 or 0.0 branch, so the divisions never see zero.
                if(k <= fragment.forecastMode && i >= fragment.aqiUnit)
                    f = 1.0F;
                else
                if(k > fragment.forecastMode && i < fragment.forecastMode)
                    f = (float)(fragment.forecastMode - i) / (float)fragment.alertFlipper.getHeight();
                else
                if(i < fragment.aqiUnit && k > fragment.aqiUnit)
                    f = (float)(k - fragment.aqiUnit) / (float)fragment.alertFlipper.getHeight();
                else
                    f = 0.0F;
                // The old value is compared before it is overwritten below. Reversing the order
                // would stop the report from ever firing. The report fires again only after the
                // fraction drops under 0.5 and comes back.
                if(fragment.floatN1 < 0.5F && f >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** alertView exposure *****");
                    VcdcTracker.getInstance().sendTraceEvent("001|007|02|014", fragment.buildPageParams());
                }
                // Stored on every visible pass. While the view is hidden the field keeps its last
                // value, and the next visible pass compares against that value.
                fragment.floatN1 = f;
            }
            if(fragment.daysContainer != null && fragment.daysContainer.getVisibility() == View.VISIBLE)
            {
                int ai1[] = new int[2];
                fragment.daysContainer.getLocationOnScreen(ai1);
                int j1 = ai1[1];
                int l1 = fragment.daysContainer.getHeight() + j1;
                float f6;
                if(l1 <= fragment.forecastMode && j1 >= fragment.aqiUnit)
                    f6 = 1.0F;
                else
                if(l1 > fragment.forecastMode && j1 < fragment.forecastMode)
                    f6 = (float)(fragment.forecastMode - j1) / (float)fragment.daysContainer.getHeight();
                else
                if(j1 < fragment.aqiUnit && l1 > fragment.aqiUnit)
                    f6 = (float)(l1 - fragment.aqiUnit) / (float)fragment.daysContainer.getHeight();
                else
                    f6 = 0.0F;
                float f7 = fragment.floatO1;
                // The else-if chain sends only the highest tier crossed in this pass. Going from
                // 0.0 to 0.9 sends all six types. Going from 0.2 to 0.6 sends types 3, 4, 1 and 2,
                // so 1 and 2 go out again after the 0.17 tier already sent them.
                if(f7 < 0.83F && f6 >= 0.83F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** detail exposure\uFF1AAll Card *****");
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("5"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("6"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("3"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("4"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("1"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("2"));
                } else
                if(f7 < 0.5F && f6 >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** detail exposure\uFF1AHumidity, Uv, Temp and Wind *****");
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("3"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("4"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("1"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("2"));
                } else
                if(f7 < 0.17F && f6 >= 0.17F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** detail exposure\uFF1ATemp and Wind *****");
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("1"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("2"));
                }
                fragment.floatO1 = f6;
            }
            if(fragment.animConstraintLayout != null && fragment.animConstraintLayout.getVisibility() == View.VISIBLE)
            {
                int ai2[] = new int[2];
                fragment.animConstraintLayout.getLocationOnScreen(ai2);
                int k1 = ai2[1];
                int i2 = fragment.animConstraintLayout.getHeight() + k1;
                float f8;
                if(i2 <= fragment.forecastMode && k1 >= fragment.aqiUnit)
                    f8 = 1.0F;
                else
                if(i2 > fragment.forecastMode && k1 < fragment.forecastMode)
                    f8 = (float)(fragment.forecastMode - k1) / (float)fragment.animConstraintLayout.getHeight();
                else
                if(k1 < fragment.aqiUnit && i2 > fragment.aqiUnit)
                    f8 = (float)(i2 - fragment.aqiUnit) / (float)fragment.animConstraintLayout.getHeight();
                else
                    f8 = 0.0F;
                if(fragment.floatP1 < 0.5F && f8 >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** detail exposure *****");
                    VcdcTracker.getInstance().sendTraceEvent("014|1|35|7", fragment.buildPageParams());
                }
                fragment.floatP1 = f8;
            }
            if(fragment.cpdRecyclerView != null && fragment.cpdRecyclerView.getVisibility() == View.VISIBLE)
            {
                int ai3[] = new int[2];
                fragment.cpdRecyclerView.getLocationOnScreen(ai3);
                int l = ai3[1];
                int j2 = fragment.cpdRecyclerView.getHeight() + l;
                float f9;
                if(j2 <= fragment.forecastMode && l >= fragment.aqiUnit)
                    f9 = 1.0F;
                else
                if(j2 > fragment.forecastMode && l < fragment.forecastMode)
                    f9 = (float)(fragment.forecastMode - l) / (float)fragment.cpdRecyclerView.getHeight();
                else
                if(l < fragment.aqiUnit && j2 > fragment.aqiUnit)
                    f9 = (float)(j2 - fragment.aqiUnit) / (float)fragment.cpdRecyclerView.getHeight();
                else
                    f9 = 0.0F;
                // One report per card in the adapter list each time the list crosses half
                // visibility. Cards with a type other than 1, 2 or 3 are skipped.
                if(fragment.floatQ1 < 0.5F && f9 >= 0.5F)
                {
                    if(fragment.cpdAdapter != null)
                    {
                        ArrayList arraylist = fragment.cpdAdapter.cards;
                        if(arraylist != null)
                        {
                            Iterator iterator2 = arraylist.iterator();
                            while(iterator2.hasNext()) 
                            {
                                SpecialArea.Data.Card card = (SpecialArea.Data.Card)iterator2.next();
                                WeatherLog.debug("WeatherFragment", "CollectViewExposure **** CPD card exposure *****");
                                // Type 1 is an ad card with monitor URLs, type 2 is a normal card,
                                // and type 3 is a video card.
                                int k2 = card.getCardType();
                                if(k2 == 1)
                                {
                                    DcReporter.getInstance();
                                    HashMap hashmap = new HashMap();
                                    SpecialArea.Data.Card.AdInfo adinfo = card.getAdInfo();
                                    if(adinfo != null)
                                    {
                                        hashmap.put("ad_loc_id", adinfo.getPositionId());
                                        hashmap.put("ad_id", adinfo.getAdUuid());
                                        hashmap.put("wl_id", adinfo.getMaterials() != null ? adinfo.getMaterials().getUuid() : "");
                                        hashmap.put("ad_token", adinfo.getToken());
                                    }
                                    SpecialArea.Data.Card.CardStyle cardstyle = card.getCardStyle();
                                    // adv_type is "1" only when the card style's install style is
                                    // 2. A missing style gives "0".
                                    f_2.x(hashmap, f_2.l(hashmap, "adv_type", cardstyle != null && cardstyle.getInstallStyle() == 2 ? "1" : "0", "reportCPDExposure "), "CPDMTA", "001|020|02|014", hashmap);
                                    if(adinfo != null)
                                    {
                                        List monitorUrlList = adinfo.getMonitorUrls();
                                        int k5;
                                        if(monitorUrlList == null)
                                            k5 = 0;
                                        else
                                            k5 = monitorUrlList.size();
                                        // The ad's exposure flag is checked once, before the loop,
                                        // so all qualifying URLs of this ad are sent in the same
                                        // pass. Later passes skip the ad entirely.
                                        if(k5 > 0 && !adinfo.isExposureReport())
                                        {
                                            StringBuilder stringbuilder3 = new StringBuilder();
                                            for(int l5 = 0; l5 < k5; l5++)
                                            {
                                                SpecialArea.Data.Card.AdInfo.MonitorUrls monitorurls = (SpecialArea.Data.Card.AdInfo.MonitorUrls)monitorUrlList.get(l5);
                                                if(monitorurls != null)
                                                {
                                                    String s20 = monitorurls.getUrl();
                                                    int i6 = monitorurls.getType();
                                                    int j6 = monitorurls.getLevel();
                                                    if(i6 == 2 && !TextUtils.isEmpty(s20))
                                                    {
                                                        // Only type-2 URLs with text are sent. The __TS__
                                                        // placeholder is filled with the current time in
                                                        // milliseconds.
                                                        String s27 = s20.replace("__TS__", String.valueOf(System.currentTimeMillis()));
                                                        // Level-1 URLs get a signature appended as "&s=..."
                                                        // with "%7C" turned back into "|". The whole URL is
                                                        // then passed through the application's security
                                                        // cipher.
                                                        if(j6 == 1)
                                                            try
                                                            {
                                                                String signature = SecuritySignature.getValueForGetRequest(s27).replace("%7C", "|");
                                                                // The builder is shared across loop iterations, so
                                                                // it is cleared before each URL is built.
                                                                stringbuilder3.delete(0, stringbuilder3.length());
                                                                stringbuilder3.append(s27);
                                                                stringbuilder3.append("&s=");
                                                                stringbuilder3.append(signature);
                                                                s27 = stringbuilder3.toString();
                                                                s27 = WeatherApplication.instance.getSecurityCipher().encodeUrl(s27);
                                                            }
                                                            catch(Exception exception2)
                                                            {
                                                                // A failure here does not skip the upload. The URL
                                                                // is sent in whatever form it reached: unsigned if
                                                                // signing failed, signed but not encoded if encoding
                                                                // failed.
                                                                ErrorLogger.logError(exception2, new StringBuilder("reportAdClick error "), "DC_Weather");
                                                            }
                                                        Uploader.getInstance().upload(1, s27);
                                                        // Setting the flag here does not stop the current
                                                        // loop, because its guard was evaluated before the
                                                        // loop began.
                                                        if(!adinfo.isExposureReport())
                                                            adinfo.setExposureReport(true);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } else
                                if(k2 == 2)
                                {
                                    DcReporter.getInstance();
                                    SpecialArea.Data.Card.CardInfo cardinfo = card.getCardInfo();
                                    HashMap hashmap1 = new HashMap();
                                    if(cardinfo != null)
                                    {
                                        hashmap1.put("card_title", cardinfo.getTitle());
                                        SpecialArea.Data.Card.CardStyle cardstyle1 = card.getCardStyle();
                                        String s6;
                                        if(cardstyle1 != null)
                                        {
                                            int viewStyle = cardstyle1.getViewStyle();
                                            // btn_type is "2" for view style 1, and "1" for view
                                            // style 2 with a non-empty view value. Otherwise it is
                                            // empty.
                                            if(viewStyle == 1)
                                                s6 = "2";
                                            else
                                            if(viewStyle == 2 && !TextUtils.isEmpty(cardstyle1.getViewValue()))
                                                s6 = "1";
                                            else
                                                s6 = "";
                                        } else
                                        {
                                            s6 = "";
                                        }
                                        hashmap1.put("btn_type", s6);
                                    }
                                    f_2.x(hashmap1, new StringBuilder("reportNormalCardExposure"), "DC_Weather", "001|023|02|014", hashmap1);
                                } else
                                if(k2 == 3)
                                {
                                    SpecialArea.Data.Card.CardInfo cardinfo2 = card.getCardInfo();
                                    if(cardinfo2 != null)
                                    {
                                        DcReporter.getInstance();
                                        int videoTimeSlot = cardinfo2.getVideoTimeSlot();
                                        String videoId = cardinfo2.getVideoId();
                                        // city_list is one-based: city index 0 is reported as "1".
                                        String cityList = "" + (fragment.cityIndex + 1);
                                        String cityId = fragment.cityId;
                                        String cityName = fragment.cityName;
                                        HashMap hashmap3 = new HashMap();
                                        hashmap3.put("time_zone", String.valueOf(videoTimeSlot));
                                        hashmap3.put("videoID", videoId);
                                        hashmap3.put("city_list", cityList);
                                        // When skipCityInfo is set, the city id and name are left
                                        // out of the event.
                                        if(!WeatherUtils.overseas)
                                        {
                                            hashmap3.put("cityid", cityId);
                                            hashmap3.put("cityname", cityName);
                                        }
                                        WeatherLog.verbose("DC_Weather", "reportCardVideoExposure:" + hashmap3.toString());
                                        VcdcTracker.getInstance().sendTraceEvent("001|029|02|014", hashmap3);
                                    }
                                }
                            }
                        }
                    }
                }
                fragment.floatQ1 = f9;
            }
            if(fragment.recommendIndexRecyclerView != null && fragment.recommendIndexRecyclerView.getVisibility() == View.VISIBLE)
            {
                int ai4[] = new int[2];
                fragment.recommendIndexRecyclerView.getLocationOnScreen(ai4);
                int i3 = ai4[1];
                int k3 = fragment.recommendIndexRecyclerView.getHeight() + i3;
                float f10;
                if(k3 <= fragment.forecastMode && i3 >= fragment.aqiUnit)
                    f10 = 1.0F;
                else
                if(k3 > fragment.forecastMode && i3 < fragment.forecastMode)
                    f10 = (float)(fragment.forecastMode - i3) / (float)fragment.recommendIndexRecyclerView.getHeight();
                else
                if(i3 < fragment.aqiUnit && k3 > fragment.aqiUnit)
                    f10 = (float)(k3 - fragment.aqiUnit) / (float)fragment.recommendIndexRecyclerView.getHeight();
                else
                    f10 = 0.0F;
                if(fragment.touchDeltaX < 0.5F && f10 >= 0.5F && fragment.bottomCardAdapter != null)
                {
                    List indexList = fragment.bottomCardAdapter.indexList;
                    if(indexList != null)
                    {
                        WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** recommendIndex exposure *****");
                        Iterator iterator1 = indexList.iterator();
                        while(iterator1.hasNext()) 
                        {
                            SpecialArea.Data.RecommendIndex recommendindex = (SpecialArea.Data.RecommendIndex)iterator1.next();
                            if(recommendindex != null)
                            {
                                DcReporter.getInstance();
                                // Every entry's event carries the full list size, and that count
                                // includes null entries that send nothing.
                                int size = indexList.size();
                                String name = recommendindex.getName();
                                HashMap hashmap4 = new HashMap();
                                hashmap4.put("num", "" + size);
                                hashmap4.put("life_type", name);
                                WeatherLog.debug("DC_Weather", "reportRecommendIndexExposure, " + hashmap4);
                                VcdcTracker.getInstance().sendTraceEvent("024|002|02|014", hashmap4);
                            }
                        }
                    }
                }
                fragment.touchDeltaX = f10;
            }
            if(fragment.dailyRecyclerView != null && fragment.dailyRecyclerView.getVisibility() == View.VISIBLE)
            {
                int ai5[] = new int[2];
                fragment.dailyRecyclerView.getLocationOnScreen(ai5);
                int j3 = ai5[1];
                // The height comes from forecastCount instead of the view's measured height.
                // Example: forecastCount 40 gives a 360 px span starting at the view's top. When
                // forecastCount is 0, the span is empty and the fraction is 1.0 or 0.0.
                int l3 = fragment.forecastCount * 9 + j3;
                float f11;
                if(l3 <= fragment.forecastMode && j3 >= fragment.aqiUnit)
                    f11 = 1.0F;
                else
                if(l3 > fragment.forecastMode && j3 < fragment.forecastMode)
                    f11 = (float)(fragment.forecastMode - j3) / (float)(fragment.forecastCount * 9);
                else
                if(j3 < fragment.aqiUnit && l3 > fragment.aqiUnit)
                    f11 = (float)(l3 - fragment.aqiUnit) / (float)(fragment.forecastCount * 9);
                else
                    f11 = 0.0F;
                if(fragment.touchStartX < 0.5F && f11 >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** firstHalfFuture exposure *****");
                    VcdcTracker.getInstance().sendTraceEvent("001|003|02|014", fragment.buildPageParams());
                }
                fragment.touchStartX = f11;
            }
            // Skipped while the later days are folded (isExpanded). touchStartY then keeps its last
            // value until they unfold.
            if(fragment.dailyRecyclerView2 != null && fragment.dailyRecyclerView2.getVisibility() == View.VISIBLE && !fragment.isExpanded)
            {
                int ai7[] = new int[2];
                fragment.dailyRecyclerView2.getLocationOnScreen(ai7);
                // The second span starts 9 × forecastCount below the list's top and covers 5 ×
                // forecastCount. With forecastCount 40, it runs from top+360 to top+560.
                int k4 = fragment.forecastCount * 9 + ai7[1];
                int i4 = 5 * fragment.forecastCount + k4;
                float f12;
                if(i4 <= fragment.forecastMode && k4 >= fragment.aqiUnit)
                    f12 = 1.0F;
                else
                if(i4 > fragment.forecastMode && k4 < fragment.forecastMode)
                    f12 = (float)(fragment.forecastMode - k4) / (float)(5 * fragment.forecastCount);
                else
                if(k4 < fragment.aqiUnit && i4 > fragment.aqiUnit)
                    f12 = (float)(i4 - fragment.aqiUnit) / (float)(5 * fragment.forecastCount);
                else
                    f12 = 0.0F;
                if(fragment.touchStartY < 0.5F && f12 >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** lastHalfFuture exposure *****");
                    VcdcTracker.getInstance().sendTraceEvent("001|004|02|014", fragment.buildPageParams());
                }
                fragment.touchStartY = f12;
            }
            if(fragment.rootLayout != null && fragment.rootLayout.getVisibility() == View.VISIBLE)
            {
                int ai8[] = new int[2];
                fragment.rootLayout.getLocationOnScreen(ai8);
                int l4 = ai8[1];
                int j4 = fragment.rootLayout.getHeight() + l4;
                float f13;
                if(j4 <= fragment.forecastMode && l4 >= fragment.aqiUnit)
                    f13 = 1.0F;
                else
                if(j4 > fragment.forecastMode && l4 < fragment.forecastMode)
                    f13 = (float)(fragment.forecastMode - l4) / (float)fragment.rootLayout.getHeight();
                else
                if(l4 < fragment.aqiUnit && j4 > fragment.aqiUnit)
                    f13 = (float)(j4 - fragment.aqiUnit) / (float)fragment.rootLayout.getHeight();
                else
                    f13 = 0.0F;
                if(fragment.touchDeltaY < 0.5F && f13 >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** aqiLayout exposure *****");
                    DcReporter.getInstance();
                    HashMap hashmap5 = new HashMap();
                    // This exposure always reports card_name "2".
                    hashmap5.put("card_name", String.valueOf(2));
                    WeatherLog.verbose("DC_Weather", "specialForecastCardExposure:" + hashmap5.toString());
                    VcdcTracker.getInstance().sendTraceEvent("001|025|02|014", hashmap5);
                }
                fragment.touchDeltaY = f13;
            }
            if(fragment.bannerLayout != null && fragment.bannerLayout.getVisibility() == View.VISIBLE)
            {
                int ai9[] = new int[2];
                fragment.bannerLayout.getLocationOnScreen(ai9);
                int k6 = ai9[1];
                int i7 = fragment.bannerLayout.getHeight() + k6;
                float f14;
                if(i7 <= fragment.forecastMode && k6 >= fragment.aqiUnit)
                    f14 = 1.0F;
                else
                if(i7 > fragment.forecastMode && k6 < fragment.forecastMode)
                    f14 = (float)(fragment.forecastMode - k6) / (float)fragment.bannerLayout.getHeight();
                else
                if(k6 < fragment.aqiUnit && i7 > fragment.aqiUnit)
                    f14 = (float)(i7 - fragment.aqiUnit) / (float)fragment.bannerLayout.getHeight();
                else
                    f14 = 0.0F;
                if(fragment.floatV4 < 0.5F && f14 >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** banner exposure *****");
                    if(fragment.bannerEnabled && fragment.bannerList != null && !fragment.bannerList.isEmpty())
                    {
                        // For an all-banner city, every banner's count rises. Otherwise only the
                        // banner picked by the city's position does.
                        if(WeatherMain.isAllBannerCity(fragment.cityId))
                        {
                            Iterator iterator3 = fragment.bannerList.iterator();
                            while(iterator3.hasNext()) 
                                ((BannerBean)iterator3.next()).addExposureCount();
                        } else
                        {
                            int l6 = fragment.bannerList.size();
                            // The city position wraps onto the banner list. Example: position 5
                            // with 3 banners picks index 2.
                            int j7 = WeatherMain.getCityPosition(fragment.cityId) % l6;
                            if(l6 > j7)
                                ((BannerBean)fragment.bannerList.get(j7)).addExposureCount();
                        }
                    }
                }
                // The banner ad uses a looser rule than the count above. It is sent as soon as any
                // part shows after the fraction was under 0.1, even while the 0.5 count has not
                // fired.
                if(fragment.bannerEnabled && fragment.floatV4 < 0.1F && f14 > 0.0F)
                    fragment.exposeBannerAd(WeatherMain.getCityPosition(fragment.cityId));
                fragment.floatV4 = f14;
            }
            if(fragment.homeAdLayout != null && fragment.homeAdLayout.getVisibility() == View.VISIBLE)
            {
                int ai10[] = new int[2];
                fragment.homeAdLayout.getLocationOnScreen(ai10);
                int l6 = ai10[1];
                int j7 = fragment.homeAdLayout.getHeight() + l6;
                float f15;
                if(j7 <= fragment.forecastMode && l6 >= fragment.aqiUnit)
                    f15 = 1.0F;
                else
                if(j7 > fragment.forecastMode && l6 < fragment.forecastMode)
                    f15 = (float)(fragment.forecastMode - l6) / (float)fragment.homeAdLayout.getHeight();
                else
                if(l6 < fragment.aqiUnit && j7 > fragment.aqiUnit)
                    f15 = (float)(j7 - fragment.aqiUnit) / (float)fragment.homeAdLayout.getHeight();
                else
                    f15 = 0.0F;
                // The home ad reports on first appearance, meaning any visible part after a
                // fraction under 0.1. The report carries the current time in milliseconds.
                if(fragment.floatT1 < 0.1F && f15 > 0.0F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** adLayout exposure *****");
                    HomeAdEntry.Data.AdInfo adinfo1 = fragment.homeAdData.getAdInfo();
                    if(adinfo1 != null)
                    {
                        DcReporter.getInstance();
                        DcReporter.reportHomeAdCardExposure(String.valueOf(System.currentTimeMillis()), adinfo1);
                    }
                }
                fragment.floatT1 = f15;
            }
            if(fragment.buttonContainer != null && fragment.buttonContainer.getVisibility() == View.VISIBLE)
            {
                int ai11[] = new int[2];
                fragment.buttonContainer.getLocationOnScreen(ai11);
                int i8 = ai11[1];
                int k7 = fragment.buttonContainer.getHeight() + i8;
                float f16;
                if(k7 <= fragment.forecastMode && i8 >= fragment.aqiUnit)
                    f16 = 1.0F;
                else
                if(k7 > fragment.forecastMode && i8 < fragment.forecastMode)
                    f16 = (float)(fragment.forecastMode - i8) / (float)fragment.buttonContainer.getHeight();
                else
                if(i8 < fragment.aqiUnit && k7 > fragment.aqiUnit)
                    f16 = (float)(k7 - fragment.aqiUnit) / (float)fragment.buttonContainer.getHeight();
                else
                    f16 = 0.0F;
                if(fragment.floatU1 < 0.5F && f16 >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** viewMoreButton exposure *****");
                    DcReporter.getInstance();
                    // clickaction is "1" when flagU2 is set and "2" otherwise.
                    HashMap hashmap2 = q_2.m("clickaction", fragment.flagU2 ? "1" : "2");
                    // The stored display form is zero-based and reported one-based. A missing
                    // preference defaults to 0 and is sent as "1".
                    hashmap2.put("multi_forecast", String.valueOf(PreferenceUtils.getInt2("daily_forecast_display_form", 0) + 1));
                    f_2.x(hashmap2, new StringBuilder("reportViewMoreButtonExposure:"), "DC_Weather", "014|1|5|7", hashmap2);
                }
                fragment.floatU1 = f16;
            }
            break;
        }
        // false unregisters this handler, in every mode.
        return false;
    }
}

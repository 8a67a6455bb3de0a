/*
 * Runs deferred work for a WeatherFragment when the main thread's message queue goes idle, and
 * picks the task by the mode given at construction. Modes 0 and 2 call the fragment's idle init
 * and refresh hooks, and any mode other than 0, 1 or 2 rebuilds the card list. Mode 1 measures how
 * much of each tracked view lies on screen between the fragment's aqiUnit and forecastMode bounds,
 * and sends tracking events when a view becomes visible enough. For each view the last fraction is
 * kept in a float field on the fragment, so an event fires only when a threshold is crossed upward
 * between two passes. The handler reads and writes the fragment's fields directly and returns
 * false, so each instance runs once and must be queued again for a later pass.
 */
package com.vivo.weather;

import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.LogStringUtils;

import com.vivo.adsdk.ads.splash.LogLineUtils;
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
 * One-shot idle task bound to a single fragment; it holds no state of its own beyond the two final
 * fields, and all exposure history lives on the fragment.
 */
public final class ExposureIdleHandler implements MessageQueue.IdleHandler
{
    /**
     * Selects the work done in queueIdle: 0 init, 1 exposure check, 2 refresh, anything else
     * rebuilds the card list.
     */
    public final int mode;
    /**
     * Fragment whose views are measured and whose fields are read and updated; it must stay
     * attached while the handler is queued, because its views are queried on screen.
     */
    public final WeatherFragment fragment;

    public ExposureIdleHandler(WeatherFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Called by the message queue when it has no pending messages; runs on the queue's thread,
     * which is the UI thread when queued there, so the view reads below stay on that thread.
     */
    @Override
    public final boolean queueIdle()
    {
        WeatherFragment fragment = this.fragment;
        int mode = this.mode;
        // Only one branch runs per idle pass; an unexpected mode value falls to the default branch
        // and never to the exposure checks.
        switch(mode)
        {
        // Covers every mode except 0, 1 and 2, including negative values.
        default:
            fragment.buildCardList();
            break;

        case 0: // '\0'
            fragment.onIdleInit();
            break;

        case 2: // '\002'
            fragment.onIdleRefresh();
            break;

        // Ten views are checked in a fixed order, each guarded by its own null and VISIBLE test,
        // so a missing or hidden view is skipped and its stored fraction keeps its old value.
        case 1: // '\001'
            // Each block computes the visible fraction of a view between the top (aqiUnit) and bottom (forecastMode) exposure bounds
            if(fragment.alertFlipper != null && fragment.alertFlipper.getVisibility() == View.VISIBLE)
            {
                // getLocationOnScreen fills index 0 with x and index 1 with y in screen pixels;
                // only y is used.
                int location[] = new int[2];
                fragment.alertFlipper.getLocationOnScreen(location);
                int top = location[1];
                int bottom = fragment.alertFlipper.getHeight() + top;
                float fraction;
                // The first matching case wins, so a view taller than the band and crossing both
                // bounds takes the forecastMode case. Example: bounds 200 and 1800, top 1500,
                // height 600, bottom 2100 gives (1800-1500)/600 = 0.5. A zero height cannot divide
                // by zero: both partial cases need bottom greater than top.
                if(bottom <= fragment.forecastMode && top >= fragment.aqiUnit)
                    fraction = 1.0F;
                else
                if(bottom > fragment.forecastMode && top < fragment.forecastMode)
                    fraction = (float)(fragment.forecastMode - top) / (float)fragment.alertFlipper.getHeight();
                else
                if(top < fragment.aqiUnit && bottom > fragment.aqiUnit)
                    fraction = (float)(bottom - fragment.aqiUnit) / (float)fragment.alertFlipper.getHeight();
                else
                    fraction = 0.0F;
                // Edge-triggered: fires only when the previous pass stored less than 0.5 and this
                // pass reaches 0.5, so a view staying on screen does not send the event again
                // until it first drops below half.
                if(fragment.floatN1 < 0.5F && fraction >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** alertView exposure *****");
                    VcdcTracker.getInstance().sendTraceEvent("001|007|02|014", fragment.buildPageParams());
                }
                // Stored even when no event fires, so scrolling out and back in can fire again.
                fragment.floatN1 = fraction;
            }
            if(fragment.daysContainer != null && fragment.daysContainer.getVisibility() == View.VISIBLE)
            {
                int location[] = new int[2];
                fragment.daysContainer.getLocationOnScreen(location);
                int top = location[1];
                int bottom = fragment.daysContainer.getHeight() + top;
                float fraction;
                if(bottom <= fragment.forecastMode && top >= fragment.aqiUnit)
                    fraction = 1.0F;
                else
                if(bottom > fragment.forecastMode && top < fragment.forecastMode)
                    fraction = (float)(fragment.forecastMode - top) / (float)fragment.daysContainer.getHeight();
                else
                if(top < fragment.aqiUnit && bottom > fragment.aqiUnit)
                    fraction = (float)(bottom - fragment.aqiUnit) / (float)fragment.daysContainer.getHeight();
                else
                    fraction = 0.0F;
                // Holds the fraction from the previous pass, which picks the tier below.
                float lastFraction = fragment.floatO1;
                // Tiers are tested from the highest down and only one branch runs. Example: last
                // 0.1, now 0.9 sends all six types; last 0.6, now 0.9 also sends all six,
                // including the four sent when 0.5 was crossed; last 0.3, now 0.6 sends types 3,
                // 4, 1 and 2.
                if(lastFraction < 0.83F && fraction >= 0.83F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** detail exposure\uFF1AAll Card *****");
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("5"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("6"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("3"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("4"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("1"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("2"));
                } else
                if(lastFraction < 0.5F && fraction >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** detail exposure\uFF1AHumidity, Uv, Temp and Wind *****");
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("3"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("4"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("1"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("2"));
                } else
                if(lastFraction < 0.17F && fraction >= 0.17F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** detail exposure\uFF1ATemp and Wind *****");
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("1"));
                    VcdcTracker.getInstance().sendTraceEvent("014|1|36|7", fragment.buildWeatherTypeParams("2"));
                }
                // Saved after the tier check so the next pass compares against this pass.
                fragment.floatO1 = fraction;
            }
            if(fragment.animConstraintLayout != null && fragment.animConstraintLayout.getVisibility() == View.VISIBLE)
            {
                int location[] = new int[2];
                fragment.animConstraintLayout.getLocationOnScreen(location);
                int top = location[1];
                int bottom = fragment.animConstraintLayout.getHeight() + top;
                float fraction;
                if(bottom <= fragment.forecastMode && top >= fragment.aqiUnit)
                    fraction = 1.0F;
                else
                if(bottom > fragment.forecastMode && top < fragment.forecastMode)
                    fraction = (float)(fragment.forecastMode - top) / (float)fragment.animConstraintLayout.getHeight();
                else
                if(top < fragment.aqiUnit && bottom > fragment.aqiUnit)
                    fraction = (float)(bottom - fragment.aqiUnit) / (float)fragment.animConstraintLayout.getHeight();
                else
                    fraction = 0.0F;
                // Same upward crossing at half visibility, with the page parameters as payload.
                if(fragment.floatP1 < 0.5F && fraction >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** detail exposure *****");
                    VcdcTracker.getInstance().sendTraceEvent("014|1|35|7", fragment.buildPageParams());
                }
                fragment.floatP1 = fraction;
            }
            if(fragment.cpdRecyclerView != null && fragment.cpdRecyclerView.getVisibility() == View.VISIBLE)
            {
                int location[] = new int[2];
                fragment.cpdRecyclerView.getLocationOnScreen(location);
                int top = location[1];
                int bottom = fragment.cpdRecyclerView.getHeight() + top;
                float fraction;
                if(bottom <= fragment.forecastMode && top >= fragment.aqiUnit)
                    fraction = 1.0F;
                else
                if(bottom > fragment.forecastMode && top < fragment.forecastMode)
                    fraction = (float)(fragment.forecastMode - top) / (float)fragment.cpdRecyclerView.getHeight();
                else
                if(top < fragment.aqiUnit && bottom > fragment.aqiUnit)
                    fraction = (float)(bottom - fragment.aqiUnit) / (float)fragment.cpdRecyclerView.getHeight();
                else
                    fraction = 0.0F;
                // When the CPD list crosses half visibility, one event is sent for each card in
                // the adapter's list, whatever part of the list is actually on screen.
                if(fragment.floatQ1 < 0.5F && fraction >= 0.5F)
                {
                    // A missing adapter or a null card list sends nothing, but the fraction is
                    // still stored below.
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
                                int cardType = card.getCardType();
                                // Card types 1, 2 and 3 each send their own event; any other type
                                // is passed over in silence.
                                if(cardType == 1)
                                {
                                    DcReporter.getInstance();
                                    HashMap hashmap = new HashMap();
                                    SpecialArea.Data.Card.AdInfo adinfo = card.getAdInfo();
                                    if(adinfo != null)
                                    {
                                        hashmap.put("ad_loc_id", adinfo.getPositionId());
                                        hashmap.put("ad_id", adinfo.getAdUuid());
                                        // wl_id falls back to an empty string when the ad has no
                                        // materials; the other three values are put as returned,
                                        // which may be null.
                                        hashmap.put("wl_id", adinfo.getMaterials() != null ? adinfo.getMaterials().getUuid() : "");
                                        hashmap.put("ad_token", adinfo.getToken());
                                    }
                                    SpecialArea.Data.Card.CardStyle cardstyle = card.getCardStyle();
                                    // adv_type is "1" only when the card style exists and its
                                    // install style is 2; otherwise "0".
                                    LogLineUtils.x(hashmap, LogLineUtils.l(hashmap, "adv_type", cardstyle != null && cardstyle.getInstallStyle() == 2 ? "1" : "0", "reportCPDExposure "), "CPDMTA", "001|020|02|014", hashmap);
                                    if(adinfo != null)
                                    {
                                        List monitorUrlList = adinfo.getMonitorUrls();
                                        int monitorUrlCount;
                                        // A null monitor list counts as zero URLs, which skips the
                                        // upload loop.
                                        if(monitorUrlList == null)
                                            monitorUrlCount = 0;
                                        else
                                            monitorUrlCount = monitorUrlList.size();
                                        // The exposure flag is checked once before the loop, so
                                        // every qualifying URL in the list is uploaded on this
                                        // pass even after the flag is set on the first one.
                                        if(monitorUrlCount > 0 && !adinfo.isExposureReport())
                                        {
                                            StringBuilder stringbuilder3 = new StringBuilder();
                                            // Index-based walk over the monitor URLs; null entries
                                            // are skipped.
                                            for(int urlIndex = 0; urlIndex < monitorUrlCount; urlIndex++)
                                            {
                                                SpecialArea.Data.Card.AdInfo.MonitorUrls monitorurls = (SpecialArea.Data.Card.AdInfo.MonitorUrls)monitorUrlList.get(urlIndex);
                                                if(monitorurls != null)
                                                {
                                                    String url = monitorurls.getUrl();
                                                    int urlType = monitorurls.getType();
                                                    int urlLevel = monitorurls.getLevel();
                                                    // Only type 2 URLs with text are uploaded; other
                                                    // types and empty URLs are ignored.
                                                    if(urlType == 2 && !TextUtils.isEmpty(url))
                                                    {
                                                        // The __TS__ placeholder is replaced with the
                                                        // current time in milliseconds, so each upload
                                                        // carries the moment of exposure.
                                                        String reportUrl = url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
                                                        if(urlLevel == 1)
                                                            try
                                                            {
                                                                // Level 1 URLs get a signature computed over the
                                                                // timestamped URL, with %7C turned back into a pipe,
                                                                // then appended as an s parameter and the whole URL
                                                                // passed through the application's security cipher.
                                                                String signature = SecuritySignature.getValueForGetRequest(reportUrl).replace("%7C", "|");
                                                                // Clears the builder shared across loop iterations
                                                                // before building this URL.
                                                                stringbuilder3.delete(0, stringbuilder3.length());
                                                                stringbuilder3.append(reportUrl);
                                                                stringbuilder3.append("&s=");
                                                                stringbuilder3.append(signature);
                                                                reportUrl = stringbuilder3.toString();
                                                                reportUrl = WeatherApplication.instance.getSecurityCipher().encodeUrl(reportUrl);
                                                            }
                                                            catch(Exception exception2)
                                                            {
                                                                // A failure while signing or encoding is logged and
                                                                // not rethrown; the upload below then runs with
                                                                // reportUrl as it stood when the exception was
                                                                // thrown.
                                                                ErrorLogger.logError(exception2, new StringBuilder("reportAdClick error "), "DC_Weather");
                                                            }
                                                        // Runs for every type 2 URL with text, signed or
                                                        // not.
                                                        Uploader.getInstance().upload(1, reportUrl);
                                                        // Marks the ad so later passes skip its monitor
                                                        // URLs; the flag lives on the AdInfo object, so it
                                                        // lasts only as long as that card object.
                                                        if(!adinfo.isExposureReport())
                                                            adinfo.setExposureReport(true);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } else
                                if(cardType == 2)
                                {
                                    DcReporter.getInstance();
                                    SpecialArea.Data.Card.CardInfo cardinfo = card.getCardInfo();
                                    HashMap hashmap1 = new HashMap();
                                    // Without card info the event is still sent, with an empty
                                    // parameter map.
                                    if(cardinfo != null)
                                    {
                                        hashmap1.put("card_title", cardinfo.getTitle());
                                        SpecialArea.Data.Card.CardStyle cardstyle1 = card.getCardStyle();
                                        String buttonType;
                                        if(cardstyle1 != null)
                                        {
                                            // btn_type is "2" for view style 1, "1" for view style
                                            // 2 with a non-empty view value, and empty for any
                                            // other style or a missing style.
                                            int viewStyle = cardstyle1.getViewStyle();
                                            if(viewStyle == 1)
                                                buttonType = "2";
                                            else
                                            if(viewStyle == 2 && !TextUtils.isEmpty(cardstyle1.getViewValue()))
                                                buttonType = "1";
                                            else
                                                buttonType = "";
                                        } else
                                        {
                                            buttonType = "";
                                        }
                                        hashmap1.put("btn_type", buttonType);
                                    }
                                    // Sent once per type 2 card, with or without card info.
                                    LogLineUtils.x(hashmap1, new StringBuilder("reportNormalCardExposure"), "DC_Weather", "001|023|02|014", hashmap1);
                                } else
                                if(cardType == 3)
                                {
                                    // A type 3 card without card info sends nothing.
                                    SpecialArea.Data.Card.CardInfo cardinfo2 = card.getCardInfo();
                                    if(cardinfo2 != null)
                                    {
                                        DcReporter.getInstance();
                                        int videoTimeSlot = cardinfo2.getVideoTimeSlot();
                                        String videoId = cardinfo2.getVideoId();
                                        // city_list is the fragment's zero-based city index plus
                                        // one, so index 0 is sent as "1".
                                        String cityList = "" + (fragment.cityIndex + 1);
                                        String cityId = fragment.cityId;
                                        String cityName = fragment.cityName;
                                        HashMap hashmap3 = new HashMap();
                                        hashmap3.put("time_zone", String.valueOf(videoTimeSlot));
                                        hashmap3.put("videoID", videoId);
                                        hashmap3.put("city_list", cityList);
                                        // The city id and name are added only when
                                        // WeatherUtils.overseas is false.
                                        if(!WeatherUtils.overseas)
                                        {
                                            hashmap3.put("cityid", cityId);
                                            hashmap3.put("cityname", cityName);
                                        }
                                        WeatherLog.verbose("DC_Weather", "reportCardVideoExposure:" + hashmap3.toString());
                                        // Sent once per type 3 card that has card info.
                                        VcdcTracker.getInstance().sendTraceEvent("001|029|02|014", hashmap3);
                                    }
                                }
                            }
                        }
                    }
                }
                // Stored whether or not the CPD events fired.
                fragment.floatQ1 = fraction;
            }
            if(fragment.recommendIndexRecyclerView != null && fragment.recommendIndexRecyclerView.getVisibility() == View.VISIBLE)
            {
                int location[] = new int[2];
                fragment.recommendIndexRecyclerView.getLocationOnScreen(location);
                int top = location[1];
                int bottom = fragment.recommendIndexRecyclerView.getHeight() + top;
                float fraction;
                if(bottom <= fragment.forecastMode && top >= fragment.aqiUnit)
                    fraction = 1.0F;
                else
                if(bottom > fragment.forecastMode && top < fragment.forecastMode)
                    fraction = (float)(fragment.forecastMode - top) / (float)fragment.recommendIndexRecyclerView.getHeight();
                else
                if(top < fragment.aqiUnit && bottom > fragment.aqiUnit)
                    fraction = (float)(bottom - fragment.aqiUnit) / (float)fragment.recommendIndexRecyclerView.getHeight();
                else
                    fraction = 0.0F;
                // The adapter null check is part of the crossing test, so with no adapter nothing
                // is sent, but the fraction is still stored below.
                if(fragment.touchDeltaX < 0.5F && fraction >= 0.5F && fragment.bottomCardAdapter != null)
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
                                // num is the full list size, null entries included. Example: three
                                // entries with one null send two events, each with num "3".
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
                // Saved for the next pass's crossing check.
                fragment.touchDeltaX = fraction;
            }
            if(fragment.dailyRecyclerView != null && fragment.dailyRecyclerView.getVisibility() == View.VISIBLE)
            {
                int location[] = new int[2];
                fragment.dailyRecyclerView.getLocationOnScreen(location);
                int top = location[1];
                // The first daily list's height is taken as forecastCount times 9 rather than its
                // measured height. Example: forecastCount 40 gives a 360-pixel part starting at
                // the list's top.
                int bottom = fragment.forecastCount * 9 + top;
                float fraction;
                if(bottom <= fragment.forecastMode && top >= fragment.aqiUnit)
                    fraction = 1.0F;
                else
                if(bottom > fragment.forecastMode && top < fragment.forecastMode)
                    fraction = (float)(fragment.forecastMode - top) / (float)(fragment.forecastCount * 9);
                else
                if(top < fragment.aqiUnit && bottom > fragment.aqiUnit)
                    fraction = (float)(bottom - fragment.aqiUnit) / (float)(fragment.forecastCount * 9);
                else
                    fraction = 0.0F;
                // Fires the first-part event when that computed part crosses half visibility.
                if(fragment.touchStartX < 0.5F && fraction >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** firstHalfFuture exposure *****");
                    VcdcTracker.getInstance().sendTraceEvent("001|003|02|014", fragment.buildPageParams());
                }
                // Saved for the next pass's first-part crossing check.
                fragment.touchStartX = fraction;
            }
            // Skipped while the later days are folded (isExpanded). touchStartY then keeps its last
            // value until they unfold.
            if(fragment.dailyRecyclerView2 != null && fragment.dailyRecyclerView2.getVisibility() == View.VISIBLE && !fragment.isExpanded)
            {
                int location[] = new int[2];
                fragment.dailyRecyclerView2.getLocationOnScreen(location);
                // The second part is placed forecastCount times 9 below dailyRecyclerView2's own
                // top, and is forecastCount times 5 tall. Example: forecastCount 40 and screen y
                // 1000 give a part from 1360 to 1560.
                int top = fragment.forecastCount * 9 + location[1];
                int bottom = 5 * fragment.forecastCount + top;
                float fraction;
                if(bottom <= fragment.forecastMode && top >= fragment.aqiUnit)
                    fraction = 1.0F;
                else
                if(bottom > fragment.forecastMode && top < fragment.forecastMode)
                    fraction = (float)(fragment.forecastMode - top) / (float)(5 * fragment.forecastCount);
                else
                if(top < fragment.aqiUnit && bottom > fragment.aqiUnit)
                    fraction = (float)(bottom - fragment.aqiUnit) / (float)(5 * fragment.forecastCount);
                else
                    fraction = 0.0F;
                // Fires the second-part event on an upward crossing of half visibility of that
                // computed part.
                if(fragment.touchStartY < 0.5F && fraction >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** lastHalfFuture exposure *****");
                    VcdcTracker.getInstance().sendTraceEvent("001|004|02|014", fragment.buildPageParams());
                }
                // Saved for the next unfolded pass's crossing check.
                fragment.touchStartY = fraction;
            }
            if(fragment.rootLayout != null && fragment.rootLayout.getVisibility() == View.VISIBLE)
            {
                int location[] = new int[2];
                fragment.rootLayout.getLocationOnScreen(location);
                int top = location[1];
                int bottom = fragment.rootLayout.getHeight() + top;
                float fraction;
                if(bottom <= fragment.forecastMode && top >= fragment.aqiUnit)
                    fraction = 1.0F;
                else
                if(bottom > fragment.forecastMode && top < fragment.forecastMode)
                    fraction = (float)(fragment.forecastMode - top) / (float)fragment.rootLayout.getHeight();
                else
                if(top < fragment.aqiUnit && bottom > fragment.aqiUnit)
                    fraction = (float)(bottom - fragment.aqiUnit) / (float)fragment.rootLayout.getHeight();
                else
                    fraction = 0.0F;
                // Fires one event with card_name "2" when the layout crosses half visibility.
                if(fragment.touchDeltaY < 0.5F && fraction >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** aqiLayout exposure *****");
                    DcReporter.getInstance();
                    HashMap hashmap5 = new HashMap();
                    hashmap5.put("card_name", String.valueOf(2));
                    WeatherLog.verbose("DC_Weather", "specialForecastCardExposure:" + hashmap5.toString());
                    VcdcTracker.getInstance().sendTraceEvent("001|025|02|014", hashmap5);
                }
                // Saved for the next pass's crossing check.
                fragment.touchDeltaY = fraction;
            }
            if(fragment.bannerLayout != null && fragment.bannerLayout.getVisibility() == View.VISIBLE)
            {
                int location[] = new int[2];
                fragment.bannerLayout.getLocationOnScreen(location);
                int top = location[1];
                int bottom = fragment.bannerLayout.getHeight() + top;
                float fraction;
                if(bottom <= fragment.forecastMode && top >= fragment.aqiUnit)
                    fraction = 1.0F;
                else
                if(bottom > fragment.forecastMode && top < fragment.forecastMode)
                    fraction = (float)(fragment.forecastMode - top) / (float)fragment.bannerLayout.getHeight();
                else
                if(top < fragment.aqiUnit && bottom > fragment.aqiUnit)
                    fraction = (float)(bottom - fragment.aqiUnit) / (float)fragment.bannerLayout.getHeight();
                else
                    fraction = 0.0F;
                // At half visibility the exposure count of one banner, or of every banner for an
                // all-banner city, is raised once per upward crossing.
                if(fragment.floatV4 < 0.5F && fraction >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** banner exposure *****");
                    // Counting is skipped when banners are disabled or the list is null or empty,
                    // which also keeps the modulo below from dividing by zero.
                    if(fragment.bannerEnabled && fragment.bannerList != null && !fragment.bannerList.isEmpty())
                    {
                        if(WeatherMain.isAllBannerCity(fragment.cityId))
                        {
                            Iterator iterator3 = fragment.bannerList.iterator();
                            while(iterator3.hasNext()) 
                                ((BannerBean)iterator3.next()).addExposureCount();
                        } else
                        {
                            int bannerCount = fragment.bannerList.size();
                            // The city's position is wrapped onto the banner list. Example: five
                            // banners and city position 7 give index 2.
                            int bannerIndex = WeatherMain.getCityPosition(fragment.cityId) % bannerCount;
                            if(bannerCount > bannerIndex)
                                ((BannerBean)fragment.bannerList.get(bannerIndex)).addExposureCount();
                        }
                    }
                }
                // The banner ad exposure uses a looser test than the count above: any visible part
                // after a pass below 0.1 triggers it, so it can fire well before half of the
                // banner shows.
                if(fragment.bannerEnabled && fragment.floatV4 < 0.1F && fraction > 0.0F)
                    fragment.exposeBannerAd(WeatherMain.getCityPosition(fragment.cityId));
                // One stored fraction serves both the half-visibility count and the 0.1 ad check.
                fragment.floatV4 = fraction;
            }
            if(fragment.homeAdLayout != null && fragment.homeAdLayout.getVisibility() == View.VISIBLE)
            {
                int location[] = new int[2];
                fragment.homeAdLayout.getLocationOnScreen(location);
                int top = location[1];
                int bottom = fragment.homeAdLayout.getHeight() + top;
                float fraction;
                if(bottom <= fragment.forecastMode && top >= fragment.aqiUnit)
                    fraction = 1.0F;
                else
                if(bottom > fragment.forecastMode && top < fragment.forecastMode)
                    fraction = (float)(fragment.forecastMode - top) / (float)fragment.homeAdLayout.getHeight();
                else
                if(top < fragment.aqiUnit && bottom > fragment.aqiUnit)
                    fraction = (float)(bottom - fragment.aqiUnit) / (float)fragment.homeAdLayout.getHeight();
                else
                    fraction = 0.0F;
                // Any visible part counts here, as long as the previous pass stored less than 0.1.
                if(fragment.floatT1 < 0.1F && fraction > 0.0F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** adLayout exposure *****");
                    // Without ad info no report is sent, but the fraction is still stored.
                    HomeAdEntry.Data.AdInfo adinfo1 = fragment.homeAdData.getAdInfo();
                    if(adinfo1 != null)
                    {
                        DcReporter.getInstance();
                        // The report is given the current time in milliseconds as a string along
                        // with the ad info.
                        DcReporter.reportHomeAdCardExposure(String.valueOf(System.currentTimeMillis()), adinfo1);
                    }
                }
                // Saved for the next pass's crossing check.
                fragment.floatT1 = fraction;
            }
            if(fragment.buttonContainer != null && fragment.buttonContainer.getVisibility() == View.VISIBLE)
            {
                int location[] = new int[2];
                fragment.buttonContainer.getLocationOnScreen(location);
                int top = location[1];
                int bottom = fragment.buttonContainer.getHeight() + top;
                float fraction;
                if(bottom <= fragment.forecastMode && top >= fragment.aqiUnit)
                    fraction = 1.0F;
                else
                if(bottom > fragment.forecastMode && top < fragment.forecastMode)
                    fraction = (float)(fragment.forecastMode - top) / (float)fragment.buttonContainer.getHeight();
                else
                if(top < fragment.aqiUnit && bottom > fragment.aqiUnit)
                    fraction = (float)(bottom - fragment.aqiUnit) / (float)fragment.buttonContainer.getHeight();
                else
                    fraction = 0.0F;
                // Fires once per upward crossing of half visibility of the button container.
                if(fragment.floatU1 < 0.5F && fraction >= 0.5F)
                {
                    WeatherLog.verbose("WeatherFragment", "CollectViewExposure **** viewMoreButton exposure *****");
                    DcReporter.getInstance();
                    // clickaction is "1" when flagU2 is set and "2" otherwise.
                    HashMap hashmap2 = LogStringUtils.m("clickaction", fragment.flagU2 ? "1" : "2");
                    // multi_forecast is the stored display-form preference plus one, so a missing
                    // preference (default 0) is sent as "1".
                    hashmap2.put("multi_forecast", String.valueOf(PreferenceUtils.getInt2("daily_forecast_display_form", 0) + 1));
                    LogLineUtils.x(hashmap2, new StringBuilder("reportViewMoreButtonExposure:"), "DC_Weather", "014|1|5|7", hashmap2);
                }
                // Saved for the next pass's crossing check.
                fragment.floatU1 = fraction;
            }
            break;
        }
        // Returning false removes this handler from the message queue after one run, so each idle
        // pass needs a new or re-added handler.
        return false;
    }
}

/*
 * Turns app events such as earthquake alerts, ad views and clicks, life cards, theme downloads and
 * city or settings actions into string maps and hands each to VcdcTracker. Each map goes out
 * either as a trace event or as a single event stamped with a time in milliseconds. Most methods
 * are static: they build a fresh HashMap, usually log it under the DC_Weather tag, and send it
 * under a fixed or caller-chosen event id. The ad methods add a second stage that walks the ad's
 * monitor URL list, keeps one entry type, fills the __TS__ placeholder, signs and encodes level-1
 * URLs and passes each to Uploader. They then flag the ad object so later calls skip that stage.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.security.SecuritySignature;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.json.HomeAdEntry;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.json.SpecialArea;
import ad.AdObject;
import ad.Uploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The only field is the static singleton, and reportCityAddWithLocation is the only instance
 * method, so an instance is needed just for that call.
 */
public final class DcReporter {
    /**
     * Written once, inside the class lock in getInstance; volatile so a thread reading it outside
     * the lock sees a fully constructed object.
     */
    public static volatile DcReporter instance;

    /**
     * The button number is converted to text and sent as the single btn_name entry.
     */
    public static void reportEarthquakeAlertButtonClick(int btnName) {
        HashMap<String, String> hashMap = new HashMap<>(2);
        hashMap.put("btn_name", String.valueOf(btnName));
        WeatherLog.debug("DC_Weather", "reportEarthquakeAlertButtonClick :" + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("032|001|01|014", hashMap);
    }

    /**
     * String arguments go in unchanged, and since HashMap accepts null values a null argument is
     * stored as null. remindType and messageId are converted with String.valueOf, so messageId 42
     * becomes "42".
     */
    public static void reportEarthquakeAlertExposure(String cityName, String time, String countdown, String eventId, String update, int remindType, long messageId) {
        HashMap<String, String> hashMap = new HashMap<>(2);
        hashMap.put("cityname", cityName);
        hashMap.put("time", time);
        hashMap.put("countdown", countdown);
        hashMap.put("eventId", eventId);
        hashMap.put("update", update);
        hashMap.put("remindType", String.valueOf(remindType));
        hashMap.put("messageId", String.valueOf(messageId));
        WeatherLog.debug("DC_Weather", "reportEarthquakeAlertExposure :" + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("031|001|02|014", hashMap);
    }

    /**
     * is_switch_merge_device is read from preferences at the moment of the call, defaulting to
     * false when the key is absent, so it records the merge setting current at report time.
     */
    public static void reportEarthquakeSwitch(boolean statusBefore, boolean statusAfter) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("click_status_before", String.valueOf(statusBefore));
        hashMap.put("click_status_after", String.valueOf(statusAfter));
        hashMap.put("is_switch_merge_device", String.valueOf(PreferenceUtils.getBoolean2("earthquake_switch_merge", false)));
        WeatherLog.verbose("DC_Weather", "reportEarthquakeSwitch:" + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("029|002|01|014", hashMap);
    }

    /**
     * Unlike most reporters here nothing is logged; the four caller strings are sent unchanged.
     */
    public static void reportSkipResult(String skipUrl, String pageTitle, String skipResult, String from) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("skip_url", skipUrl);
        hashMap.put("page_title", pageTitle);
        hashMap.put("skip_result", skipResult);
        hashMap.put("from", from);
        VcdcTracker.getInstance().sendTraceEvent("035|000|84|014", hashMap);
    }

    /**
     * A null adInfo sends nothing. dp_adtype is "2" only for ad style 8 and "1" for any other
     * style, so style 3 gives "1".
     */
    public static void reportHomeAdCallResult(String result, String reason, HomeAdEntry.Data.AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_pstuuid", adInfo.getPositionId());
        hashMap.put("ad_uuid", adInfo.getAdUuid());
        // A missing materials object reports an empty ad_muuid instead of leaving the key out.
        hashMap.put("ad_muuid", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
        hashMap.put("ad_token", adInfo.getToken());
        hashMap.put("dp_adtype", adInfo.getAdStyle() != 8 ? "1" : "2");
        hashMap.put("result", result);
        hashMap.put("reason", reason);
        WeatherLog.debug("DC_Weather", "reportHomeAdCallResult, " + hashMap.toString());
        // The tracker receives the call time in milliseconds and the constant 3000 along with the
        // map.
        VcdcTracker.getInstance().sendSingleEvent("014|22|5|37", System.currentTimeMillis(), 3000L, hashMap);
    }

    /**
     * Runs in two stages. The tracker exposure event is sent on every call, and only the later
     * upload of third-party exposure URLs is guarded by the ad's exposure flag.
     */
    public static void reportHomeAdCardExposure(String reportTime, HomeAdEntry.Data.AdInfo adInfo) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_pstuuid", adInfo.getPositionId());
        hashMap.put("ad_uuid", adInfo.getAdUuid());
        hashMap.put("ad_muuid", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
        hashMap.put("ad_token", adInfo.getToken());
        WeatherLog.debug("DC_Weather", "reportHomeAdCardExposure, " + hashMap.toString());
        VcdcTracker.getInstance().sendSingleEvent("014|22|5|7", System.currentTimeMillis(), 3000L, hashMap);
        // A null list counts as size 0, so it takes the early return below.
        List<HomeAdEntry.Data.AdInfo.MonitorUrls> monitorUrls = adInfo.getMonitorUrls();
        int size = monitorUrls == null ? 0 : monitorUrls.size();
        // This makes the URL upload one-shot per adInfo object. Once a type-2 URL has been
        // uploaded the flag is true, and later calls stop here after the tracker event. If the
        // list holds no type-2 URL, the flag stays false and each call scans the list again.
        if (size <= 0 || adInfo.isExposureReport()) {
            WeatherLog.warn("DC_Weather", "reportHomeAdCardExposure has no exposure report urls");
            return;
        }
        WeatherLog.debug("DC_Weather", "reportHomeAdCardExposure, monitorUrls: " + new Gson().toJson(monitorUrls));
        // One builder is reused for every level-1 URL; it is emptied before each use so the
        // previous URL does not leak into the next.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String url = monitorUrls.get(i).getUrl();
            int type = monitorUrls.get(i).getType();
            int level = monitorUrls.get(i).getLevel();
            // Only type 2 entries with a non-empty URL are uploaded here. Other types, such as the
            // type 3 entries that reportHomeAdClick picks out, are ignored.
            if (type == 2 && !TextUtils.isEmpty(url)) {
                // __TS__ is replaced with the caller's time string, and a null reportTime leaves
                // the placeholder in the URL. For example, "...&t=__TS__" with reportTime "12345"
                // becomes "...&t=12345".
                if (reportTime != null) {
                    url = url.replace("__TS__", reportTime);
                }
                // Level 1 URLs are signed. The signature is computed on the URL after the time is
                // filled in and appended as "&s=", with each "%7C" turned back into a literal "|".
                // The whole URL is then passed through the application's security cipher.
                if (level == 1) {
                    try {
                        String valueForGetRequest = SecuritySignature.getValueForGetRequest(url);
                        // A null or empty signature skips both signing and encoding; the plain URL
                        // is still uploaded below.
                        if (!TextUtils.isEmpty(valueForGetRequest)) {
                            String replace = valueForGetRequest.replace("%7C", "|");
                            sb.delete(0, sb.length());
                            sb.append(url);
                            sb.append("&s=");
                            sb.append(replace);
                            // url is reassigned before encodeUrl runs, so if encodeUrl throws, the
                            // signed but unencoded URL is the one uploaded.
                            url = sb.toString();
                            url = WeatherApplication.instance.getSecurityCipher().encodeUrl(url);
                        }
                    } catch (Exception e) {
                        WeatherLog.error("DC_Weather", "reportHomeAdCardExposure error " + e.getMessage());
                    }
                }
                // Every upload in this class passes 1 as the first argument.
                Uploader.getInstance().upload(1, url);
                // The flag is set after the first upload call returns, but the loop keeps going,
                // so every type-2 URL in the list is still sent during this call.
                if (!adInfo.isExposureReport()) {
                    adInfo.setExposureReport(true);
                }
            }
        }
    }

    /**
     * Click counterpart of reportHomeAdCardExposure: it selects type 3 URLs and uses the click
     * flag instead of type 2 and the exposure flag, and it returns early on a null adInfo.
     */
    public static void reportHomeAdClick(String reportTime, HomeAdEntry.Data.AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_pstuuid", adInfo.getPositionId());
        hashMap.put("ad_uuid", adInfo.getAdUuid());
        hashMap.put("ad_muuid", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
        hashMap.put("ad_token", adInfo.getToken());
        WeatherLog.debug("DC_Weather", "reportHomeAdClick, " + hashMap.toString());
        VcdcTracker.getInstance().sendSingleEvent("014|22|5|10", System.currentTimeMillis(), 3000L, hashMap);
        List<HomeAdEntry.Data.AdInfo.MonitorUrls> monitorUrls = adInfo.getMonitorUrls();
        int size = monitorUrls == null ? 0 : monitorUrls.size();
        // Click URLs go out at most once per adInfo object. A repeated click still sends the
        // tracker event above, then stops here.
        if (size <= 0 || adInfo.isClickReport()) {
            WeatherLog.warn("DC_Weather", "reportAdClick has no click report urls");
            return;
        }
        WeatherLog.debug("DC_Weather", "reportAdClick, monitorUrls: " + new Gson().toJson(monitorUrls));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            int type = monitorUrls.get(i).getType();
            int level = monitorUrls.get(i).getLevel();
            String url = monitorUrls.get(i).getUrl();
            if (type == 3 && !TextUtils.isEmpty(url)) {
                if (reportTime != null) {
                    url = url.replace("__TS__", reportTime);
                }
                if (level == 1) {
                    try {
                        String replace = SecuritySignature.getValueForGetRequest(url).replace("%7C", "|");
                        sb.delete(0, sb.length());
                        sb.append(url);
                        sb.append("&s=");
                        sb.append(replace);
                        url = sb.toString();
                        url = WeatherApplication.instance.getSecurityCipher().encodeUrl(url);
                    } catch (Exception e) {
                        WeatherLog.error("DC_Weather", "reportAdClick error " + e.getMessage());
                    }
                }
                Uploader.getInstance().upload(1, url);
                if (!adInfo.isClickReport()) {
                    adInfo.setClickReport(true);
                }
            }
        }
    }

    /**
     * chatType -1 adds a positionid entry. The click URLs are uploaded exactly as given: no type
     * filter, no __TS__ replacement, no signing and no once-only flag, so each call uploads the
     * whole list again.
     */
    public static void reportLifeCardAdvAssistantBoxClick(int chatType, String linkName, String id, String materialIds, List<String> clickUrls) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("chat_type", "" + chatType);
        if (-1 == chatType) {
            hashMap.put("positionid", "YOUR_AD_POSITION_ID");
        }
        hashMap.put("link_name", linkName);
        hashMap.put("id", id);
        hashMap.put("materialids", materialIds);
        WeatherLog.debug("DC_Weather", "reportLifeCardAdvAssistantBoxClick, " + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("022|006|01|014", hashMap);
        // A null or empty list only produces a warning; the tracker event has already been sent.
        int size = clickUrls == null ? 0 : clickUrls.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Uploader.getInstance().upload(1, clickUrls.get(i));
            }
        } else {
            WeatherLog.warn("DC_Weather", "reportLifeCardAdvAssistantBoxClick has no click report urls");
        }
    }

    /**
     * Exposure counterpart of the assistant-box click report. It keeps the same chatType -1 rule
     * and the same unfiltered upload of every URL in the list on every call.
     */
    public static void reportLifeCardAssistantBoxExposure(int chatType, String id, ArrayList<String> exposureUrls, String materialIds) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("chat_type", "" + chatType);
        if (-1 == chatType) {
            hashMap.put("positionid", "YOUR_AD_POSITION_ID");
        }
        hashMap.put("id", id);
        hashMap.put("materialids", materialIds);
        WeatherLog.debug("DC_Weather", "reportLifeCardAssistantBoxExposure, " + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("022|006|02|014", hashMap);
        int size = exposureUrls == null ? 0 : exposureUrls.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Uploader.getInstance().upload(1, exposureUrls.get(i));
            }
        } else {
            WeatherLog.warn("DC_Weather", "reportLifeCardAssistantBoxExposure has no exposure report urls");
        }
    }

    /**
     * card_id is left out for a null or empty id instead of being sent empty; card_type is always
     * present.
     */
    public static void reportLifeSubjectCards(int cardType, String cardId) {
        HashMap<String, String> hashMap = new HashMap<>(2);
        if (!TextUtils.isEmpty(cardId)) {
            hashMap.put("card_id", cardId);
        }
        hashMap.put("card_type", String.valueOf(cardType));
        WeatherLog.debug("DC_Weather", "reportLifeSubjectCards, " + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("022|005|02|014", hashMap);
    }

    /**
     * Same card_id rule as reportLifeSubjectCards plus a numeric status. For example, cardType 3,
     * status 1 and cardId "" yield only card_type=3 and status=1.
     */
    public static void reportLifeSubjectCardsClickResult(int cardType, int status, String cardId) {
        HashMap<String, String> hashMap = new HashMap<>(3);
        if (!TextUtils.isEmpty(cardId)) {
            hashMap.put("card_id", cardId);
        }
        hashMap.put("card_type", String.valueOf(cardType));
        hashMap.put("status", String.valueOf(status));
        WeatherLog.debug("DC_Weather", "reportLifeSubjectCardsClickResult, " + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("022|005|01|014", hashMap);
    }

    /**
     * e_status is always "1". cityname is added only when WeatherUtils.overseas is false; with the
     * flag set the city is never sent.
     */
    public static void reportLiveSceneExposure(String liveScene, String content, String cityName) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("live_scene", liveScene);
        hashMap.put("e_status", "1");
        hashMap.put("content", content);
        if (!WeatherUtils.overseas) {
            hashMap.put("cityname", cityName);
        }
        VcdcTracker.getInstance().sendTraceEvent("024|003|02|014", hashMap);
    }

    /**
     * The position is converted to text and sent without logging.
     */
    public static void reportClickPosition(int clickPosition) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("click_position", String.valueOf(clickPosition));
        VcdcTracker.getInstance().sendTraceEvent("014|39|1|10", hashMap);
    }

    /**
     * Takes the after-state first and the before-state second, and sends both as the strings
     * given, unlike reportEarthquakeSwitch, which converts booleans.
     */
    public static void reportNightEarthquakeAlertClick(String statusAfter, String statusBefore) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("click_status_after", statusAfter);
        hashMap.put("click_status_before", statusBefore);
        WeatherLog.verbose("DC_Weather", "reportNightEarthquakeAlertClick" + hashMap);
        VcdcTracker.getInstance().sendTraceEvent("014|30|3|10", hashMap);
    }

    /**
     * A null card sends nothing. A card without cardInfo still sends the event, with an empty map.
     */
    public static void reportNormalCardClick(SpecialArea.Data.Card card, String clickArea) {
        if (card == null) {
            return;
        }
        SpecialArea.Data.Card.CardInfo cardInfo = card.getCardInfo();
        HashMap<String, String> hashMap = new HashMap<>();
        if (cardInfo != null) {
            hashMap.put("card_title", cardInfo.getTitle());
            SpecialArea.Data.Card.CardStyle cardStyle = card.getCardStyle();
            String btnType;
            // viewStyle 1 gives "2". viewStyle 2 gives "1" only when viewValue is non-empty. Every
            // other case, including a missing cardStyle, gives "". For example, viewStyle 2 with
            // an empty viewValue yields "".
            if (cardStyle != null) {
                int viewStyle = cardStyle.getViewStyle();
                if (viewStyle == 1) {
                    btnType = "2";
                } else if (viewStyle == 2 && !TextUtils.isEmpty(cardStyle.getViewValue())) {
                    btnType = "1";
                } else {
                    btnType = "";
                }
            } else {
                btnType = "";
            }
            hashMap.put("btn_type", btnType);
            hashMap.put("click_area", clickArea);
        }
        WeatherLog.debug("DC_Weather", "reportNormalCardClick" + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("001|023|01|014", hashMap);
    }

    /**
     * The three search identifiers are passed through untouched and logged at verbose level.
     */
    public static void reportOnlineSearchCityResultExposure(String searchId, String query, String resultId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("search_id", searchId);
        hashMap.put("query", query);
        hashMap.put("result_id", resultId);
        WeatherLog.verbose("DC_Weather", "reportOnlineSearchCityResultExposure" + hashMap);
        VcdcTracker.getInstance().sendTraceEvent("014|52|1|7", hashMap);
    }

    /**
     * Nothing is sent unless the WeatherMain activity is on top, so a refresh finishing while
     * another screen is in front goes unreported.
     */
    public static void reportPullupRefreshResult(String result, String cityList, String failResult) {
        if (!WeatherUtils.isActivityOnTop(WeatherMain.class.getName())) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("city_list", cityList);
        hashMap.put("result", result);
        hashMap.put("fail_result", failResult);
        WeatherLog.verbose("DC_Weather", "reportPullupRefreshResult:" + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("001|026|12|014", hashMap);
    }

    /**
     * The integer source is converted to text; nothing is logged.
     */
    public static void reportEntranceClick(int from) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("from", String.valueOf(from));
        VcdcTracker.getInstance().sendTraceEvent("014|40|1|10", hashMap);
    }

    /**
     * Only the method name is logged, not the button number that is sent.
     */
    public static void reportSettingPreferenceItemClick(int btnName) {
        WeatherLog.verbose("DC_Weather", "reportSettingPreferenceItemClick");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("btn_name", "" + btnName);
        VcdcTracker.getInstance().sendTraceEvent("014|44|1|10", hashMap);
    }

    /**
     * As with the settings click, the log line omits the picture type that is sent.
     */
    public static void reportShareExposure(int picType) {
        WeatherLog.verbose("DC_Weather", "reportShareExposure");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pic_type", "" + picType);
        VcdcTracker.getInstance().sendTraceEvent("014|43|1|7", hashMap);
    }

    /**
     * cardName is converted from int; the four air-quality strings go in as given, and a null one
     * is stored as null.
     */
    public static void reportSpecialForecastCardClick(int cardName, String liveScene, String airRate, String aqiIndex, String pm25Index) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("card_name", String.valueOf(cardName));
        hashMap.put("live_scene", liveScene);
        hashMap.put("air_rate", airRate);
        hashMap.put("AQI_index", aqiIndex);
        hashMap.put("pm2.5_index", pm25Index);
        WeatherLog.verbose("DC_Weather", "specialForecastCardClick:" + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("001|025|01|014", hashMap);
    }

    /**
     * Each field is added only when non-empty, so three empty strings send an empty map. The map
     * starts at capacity 2 and grows if all three fields are present.
     */
    public static void reportThemeDownloadResult(String resId, String resName, String isSucc) {
        HashMap<String, String> hashMap = new HashMap<>(2);
        if (!TextUtils.isEmpty(resId)) {
            hashMap.put("res_id", resId);
        }
        if (!TextUtils.isEmpty(resName)) {
            hashMap.put("res_name", resName);
        }
        if (!TextUtils.isEmpty(isSucc)) {
            hashMap.put("is_succ", isSucc);
        }
        WeatherLog.debug("DC_Weather", "reportThemeDownloadResult " + hashMap);
        VcdcTracker.getInstance().sendSingleEvent("00125|014", System.currentTimeMillis(), 3000L, hashMap);
    }

    /**
     * Same optional-field rule as reportThemeDownloadResult, under a different single-event id.
     */
    public static void reportThemeUnzipResult(String resId, String resName, String isSucc) {
        HashMap<String, String> hashMap = new HashMap<>(2);
        if (!TextUtils.isEmpty(resId)) {
            hashMap.put("res_id", resId);
        }
        if (!TextUtils.isEmpty(resName)) {
            hashMap.put("res_name", resName);
        }
        if (!TextUtils.isEmpty(isSucc)) {
            hashMap.put("is_succ", isSucc);
        }
        WeatherLog.debug("DC_Weather", "reportThemeUnzipResult " + hashMap);
        VcdcTracker.getInstance().sendSingleEvent("00126|014", System.currentTimeMillis(), 3000L, hashMap);
    }

    public static void reportTryAlarmSoundComeFromClick(String from) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("from", from);
        WeatherLog.debug("DC_Weather", "reportTryAlarmSoundComeFromClick," + hashMap);
        VcdcTracker.getInstance().sendTraceEvent("014|30|4|10", hashMap);
    }

    public static void reportBrowserOpen(Context context, int type, String state) {
        // ifbro_state is 1 when the browser that handles the state is installed, otherwise 0.
        int browserState = !TextUtils.isEmpty(state) && WeatherUtils.getAppVersionCode(context, "com.vivo.browser") > 0 ? 1 : 0;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", String.valueOf(type));
        hashMap.put("ifbro_state", String.valueOf(browserState));
        // getAppVersionCode is called a second time here, and bro_version is sent even when
        // ifbro_state is 0. For example, an empty state with the browser installed gives
        // ifbro_state 0 but the real version code.
        hashMap.put("bro_version", String.valueOf(WeatherUtils.getAppVersionCode(context, "com.vivo.browser")));
        VcdcTracker.getInstance().sendTraceEvent("014|24|4|10", hashMap);
    }

    /**
     * Both identifiers go in unchecked and the event is stamped with the current time.
     */
    public static void collectEarthquakePushArrived(String eventId, String update) {
        HashMap<String, String> infos = new HashMap<>();
        infos.put("eventId", eventId);
        infos.put("update", update);
        WeatherLog.debug("DC_Weather", "collectEarthquakePushArrived, " + infos.toString());
        VcdcTracker.getInstance().sendSingleEvent("00137|014", System.currentTimeMillis(), 3000L, infos);
    }

    /**
     * The eventId argument is stored under the key id rather than eventId, unlike the other
     * earthquake reports. messageId is converted with String.valueOf.
     */
    public static void collectEarthquakeExposureFailed(String reason, String eventId, String lastId, String countdownTime, String intensity, String update, long messageId) {
        HashMap<String, String> infos = new HashMap<>();
        infos.put("reason", reason);
        infos.put("id", eventId);
        infos.put("lastId", lastId);
        infos.put("countdownTime", countdownTime);
        infos.put("intensity", intensity);
        infos.put("update", update);
        infos.put("messageId", String.valueOf(messageId));
        WeatherLog.debug("DC_Weather", "collectEarthqukeExposureFailed, " + infos.toString());
        VcdcTracker.getInstance().sendSingleEvent("00136|014", System.currentTimeMillis(), 3000L, infos);
    }

    /**
     * The whole report is skipped when data collection is disabled in WeatherUtils; only after
     * that check is the log string built.
     */
    public static void collectNotifySingleEventUnArrived(int reason, String channelId, String pushId) {
        if (WeatherUtils.getInstance().isDataCollectEnabled()) {
            StringBuilder builder = new StringBuilder("collectNotifySingleEventUnArrived[chanelID=");
            builder.append(channelId);
            builder.append(" pushId=");
            builder.append(pushId);
            builder.append(" reason=");
            builder.append(reason);
            builder.append("]");
            WeatherLog.debug("DC_Weather", builder.toString());
            // The event time is set 30000 ms ahead of now, whereas most single events here use the
            // current time unchanged.
            long currentTimeMillis = System.currentTimeMillis() + 30000;
            String alertType = "";
            // Channel ids map to inform_type case-insensitively: channel_1 gives "2", channel_2
            // gives "1" and channel_3 gives "3". Any other channel, or a null one, for which
            // equalsIgnoreCase returns false, leaves "".
            if ("weather_notification_channel_1".equalsIgnoreCase(channelId)) {
                alertType = "2";
            } else if ("weather_notification_channel_2".equalsIgnoreCase(channelId)) {
                alertType = "1";
            } else if ("weather_notification_channel_3".equalsIgnoreCase(channelId)) {
                alertType = "3";
            }
            HashMap<String, String> infos = new HashMap<>();
            infos.put("inform_type", alertType);
            infos.put("content_id", pushId);
            infos.put("reason", String.valueOf(reason));
            // Long.parseLong("3000") yields 3000, the same value the other senders pass as 3000L.
            VcdcTracker.getInstance().sendSingleEvent("00123|014", currentTimeMillis, Long.parseLong("3000"), infos);
        }
    }

    /**
     * Skipped entirely when the overseas flag is set. The event id is chosen from type and str
     * together, and a pair with no match leaves code empty, which is logged but not sent.
     */
    public static void collectWebViewFailedSingleEvent(int type, String str, String failType, String url) {
        if (!WeatherUtils.overseas) {
            long currentTimeMillis = System.currentTimeMillis() + 30000;
            HashMap<String, String> infos = new HashMap<>();
            infos.put("fail_type", failType);
            infos.put("url", url);
            String code = "";
            // type 1 accepts str "0", "1" or "2", and type 2 accepts "1", "2" or "3". For example,
            // type 2 with str "3" selects "00116|014", while type 1 with str "3" selects nothing
            // and no event goes out.
            if (type == 1) {
                if ("0".equals(str)) {
                    code = "00112|014";
                } else if ("1".equals(str)) {
                    code = "00115|014";
                } else if ("2".equals(str)) {
                    code = "00117|014";
                }
            } else if (type == 2) {
                if ("1".equals(str)) {
                    code = "00113|014";
                } else if ("2".equals(str)) {
                    code = "00114|014";
                } else if ("3".equals(str)) {
                    code = "00116|014";
                }
            }
            WeatherLog.debug("DC_Weather", "CollectWebViewFailedSingleEvent " + str + "-" + type + "-" + code + "-" + failType);
            if (!TextUtils.isEmpty(code)) {
                VcdcTracker.getInstance().sendSingleEvent(code, currentTimeMillis, Long.parseLong("3000"), infos);
            }
        }
    }

    /**
     * Numeric arguments are converted to text, so update 2 becomes "2"; reason is stored as given,
     * null included.
     */
    public static void reportEarthquakeWeakNotificationExposureFail(int update, long eventId, long messageId, String reason) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("eventId", String.valueOf(eventId));
        hashMap.put("update", String.valueOf(update));
        hashMap.put("messageId", String.valueOf(messageId));
        hashMap.put("reason", reason);
        WeatherLog.verbose("DC_Weather", "earthQuakeWeakNotificationExposureFail:" + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("014|10007", hashMap);
    }

    /**
     * Double-checked locking: the unsynchronized read avoids the lock once the instance exists.
     * The second read inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static DcReporter getInstance() {
        WeatherLog.verbose("DC_Weather", "getInstance begin...");
        // Copying the volatile field into a local means the common path reads it only once.
        DcReporter reporter = instance;
        if (reporter == null) {
            synchronized (DcReporter.class) {
                reporter = instance;
                if (reporter == null) {
                    reporter = new DcReporter();
                    WeatherLog.verbose("DC_Weather", "DC_Weather contruct...");
                    WeatherApplication.instance.getApplicationContext();
                    // Assigned only after construction finishes, so a thread reading the field
                    // without the lock never sees a half-built reporter.
                    instance = reporter;
                }
            }
        }
        return reporter;
    }

    /**
     * Maps an input weather code to a report code returned as a string. For example, 0 gives "1",
     * 1 gives "3", 3 gives "8", 4 gives "2", and 5 to 8 shift down by one to 4 to 7. Codes 10 to
     * 14 map to themselves.
     */
    public static String mapWeatherTypeCode(int code) {
        // 9 is the result for every code without its own case, including 2, 9 itself, negatives
        // and anything above 14.
        int i = 9;
        switch (code) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 3;
                break;
            case 3:
                i = 8;
                break;
            case 4:
                i = 2;
                break;
            case 5:
                i = 4;
                break;
            case 6:
                i = 5;
                break;
            case 7:
                i = 6;
                break;
            case 8:
                i = 7;
                break;
            case 9:
                break;
            case 10:
                i = 10;
                break;
            case 11:
                i = 11;
                break;
            case 12:
                i = 12;
                break;
            case 13:
                i = 13;
                break;
            case 14:
                i = 14;
                break;
            default:
                break;
        }
        return String.valueOf(i);
    }

    /**
     * Reports a call result for the index-page ad bean using the keys posi_ID, id, materialids and
     * token instead of the ad_-prefixed keys of the home ad reports. The event id comes from the
     * caller.
     */
    public static void reportAdCallResult(String eventId, String result, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean adInfo) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("posi_ID", adInfo.getPositionId());
        hashMap.put("id", adInfo.getAdUuid());
        hashMap.put("materialids", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
        hashMap.put("token", adInfo.getToken());
        hashMap.put("result", result);
        WeatherLog.debug("DC_Weather", "reportAdCallResult, " + hashMap.toString());
        VcdcTracker.getInstance().sendSingleEvent(eventId, System.currentTimeMillis(), 3000L, hashMap);
    }

    /**
     * Sends a tracker event carrying the click area, behaviour and button text, then uploads type
     * 3 monitor URLs once per adInfo, following the same steps as reportHomeAdClick.
     */
    public static void reportAdClick(String reportTime, String clickArea, String clickBehavior, String buttonDesc, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean adInfo) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("posi_ID", adInfo.getPositionId());
        hashMap.put("id", adInfo.getAdUuid());
        hashMap.put("materialids", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
        hashMap.put("token", adInfo.getToken());
        hashMap.put("clk_area", clickArea);
        hashMap.put("clk_behav", clickBehavior);
        hashMap.put("bt_desc", buttonDesc);
        WeatherLog.debug("DC_Weather", "reportAdClick, " + hashMap.toString());
        VcdcTracker.getInstance().sendSingleEvent("00131|014", System.currentTimeMillis(), 3000L, hashMap);
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.MonitorUrlsBean> monitorUrls = adInfo.getMonitorUrls();
        int size = monitorUrls == null ? 0 : monitorUrls.size();
        // getClickReport is the per-ad guard. Once the loop below sets it, repeat clicks send only
        // the tracker event.
        if (size <= 0 || adInfo.getClickReport()) {
            WeatherLog.warn("DC_Weather", "reportAdClick has no click report urls");
            return;
        }
        WeatherLog.debug("DC_Weather", "reportAdClick, monitorUrls: " + new Gson().toJson(monitorUrls));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            int type = monitorUrls.get(i).getType();
            int level = monitorUrls.get(i).getLevel();
            // This bean exposes its URL through getUrlX rather than getUrl.
            String url = monitorUrls.get(i).getUrlX();
            if (type == 3 && !TextUtils.isEmpty(url)) {
                if (reportTime != null) {
                    url = url.replace("__TS__", reportTime);
                }
                if (level == 1) {
                    try {
                        // As in reportHomeAdClick, the signature is not checked for emptiness
                        // before use. Any exception leaves url as it was before the failing step,
                        // and that value is uploaded.
                        String replace = SecuritySignature.getValueForGetRequest(url).replace("%7C", "|");
                        sb.delete(0, sb.length());
                        sb.append(url);
                        sb.append("&s=");
                        sb.append(replace);
                        url = sb.toString();
                        url = WeatherApplication.instance.getSecurityCipher().encodeUrl(url);
                    } catch (Exception e) {
                        WeatherLog.error("DC_Weather", "reportAdClick error " + e.getMessage());
                    }
                }
                Uploader.getInstance().upload(1, url);
                if (!adInfo.getClickReport()) {
                    // Boolean.TRUE works whether the setter takes a boolean or a Boolean, with the
                    // same effect as passing true.
                    adInfo.setClickReport(Boolean.TRUE);
                }
            }
        }
    }

    /**
     * Sends the tracker event on every call, then uploads type 2 URLs only while getExposureReport
     * is false, following the same steps as reportHomeAdCardExposure.
     */
    public static void reportAdExposure(String reportTime, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean adInfo) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("posi_ID", adInfo.getPositionId());
        hashMap.put("id", adInfo.getAdUuid());
        hashMap.put("materialids", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
        hashMap.put("token", adInfo.getToken());
        WeatherLog.debug("DC_Weather", "reportAdExposure, " + hashMap.toString());
        VcdcTracker.getInstance().sendSingleEvent("00130|014", System.currentTimeMillis(), 3000L, hashMap);
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.MonitorUrlsBean> monitorUrls = adInfo.getMonitorUrls();
        int size = monitorUrls == null ? 0 : monitorUrls.size();
        if (size <= 0 || adInfo.getExposureReport()) {
            WeatherLog.warn("DC_Weather", "reportAdExposure has no exposure report urls");
            return;
        }
        WeatherLog.debug("DC_Weather", "reportAdExposure, monitorUrls: " + new Gson().toJson(monitorUrls));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String url = monitorUrls.get(i).getUrlX();
            int type = monitorUrls.get(i).getType();
            int level = monitorUrls.get(i).getLevel();
            if (type == 2 && !TextUtils.isEmpty(url)) {
                if (reportTime != null) {
                    url = url.replace("__TS__", reportTime);
                }
                if (level == 1) {
                    try {
                        String valueForGetRequest = SecuritySignature.getValueForGetRequest(url);
                        // An empty signature skips signing and encoding, and the plain URL is
                        // uploaded.
                        if (!TextUtils.isEmpty(valueForGetRequest)) {
                            String replace = valueForGetRequest.replace("%7C", "|");
                            sb.delete(0, sb.length());
                            sb.append(url);
                            sb.append("&s=");
                            sb.append(replace);
                            url = sb.toString();
                            url = WeatherApplication.instance.getSecurityCipher().encodeUrl(url);
                        }
                    } catch (Exception e) {
                        WeatherLog.error("DC_Weather", "reportAdClick error " + e.getMessage());
                    }
                }
                Uploader.getInstance().upload(1, url);
                if (!adInfo.getExposureReport()) {
                    adInfo.setExposureReport(true);
                }
            }
        }
    }

    /**
     * reason is fixed at "1"; this method offers no way to send another value.
     */
    public static void reportAdExposureFail(NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean adInfo) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("posi_ID", adInfo.getPositionId());
        hashMap.put("id", adInfo.getAdUuid());
        hashMap.put("materialids", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
        hashMap.put("token", adInfo.getToken());
        hashMap.put("reason", "1");
        WeatherLog.debug("DC_Weather", "reportAdExposureFail, " + hashMap.toString());
        VcdcTracker.getInstance().sendSingleEvent("00129|014", System.currentTimeMillis(), 3000L, hashMap);
    }

    /**
     * The source string is sent unchanged under the key from.
     */
    public static void reportAlertExposure(String fromType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("from", fromType);
        WeatherLog.verbose("DC_Weather", "reportAlertExposure:" + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("014|48|1|7", hashMap);
    }

    /**
     * Same keys, dp_adtype rule and event id as reportHomeAdCallResult, but read from the
     * index-page ad bean, so both kinds of call result arrive under one event id.
     */
    public static void reportBannerAdCallResult(String result, String reason, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean adInfo) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_pstuuid", adInfo.getPositionId());
        hashMap.put("ad_uuid", adInfo.getAdUuid());
        hashMap.put("ad_muuid", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
        hashMap.put("ad_token", adInfo.getToken());
        hashMap.put("dp_adtype", adInfo.getAdStyle() != 8 ? "1" : "2");
        hashMap.put("result", result);
        hashMap.put("reason", reason);
        WeatherLog.debug("DC_Weather", "reportBannerAdCallResult, " + hashMap.toString());
        VcdcTracker.getInstance().sendSingleEvent("014|22|5|37", System.currentTimeMillis(), 3000L, hashMap);
    }

    /**
     * Version of reportHomeAdCardExposure for the index-page ad bean, sharing its tracker event
     * id; here a null adInfo returns before anything is sent.
     */
    public static void reportBannerAdCardExposure(String reportTime, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean adInfo) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_pstuuid", adInfo.getPositionId());
        hashMap.put("ad_uuid", adInfo.getAdUuid());
        hashMap.put("ad_muuid", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
        hashMap.put("ad_token", adInfo.getToken());
        WeatherLog.debug("DC_Weather", "reportBannerAdCardExposure, " + hashMap.toString());
        VcdcTracker.getInstance().sendSingleEvent("014|22|5|7", System.currentTimeMillis(), 3000L, hashMap);
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.MonitorUrlsBean> monitorUrls = adInfo.getMonitorUrls();
        int size = monitorUrls == null ? 0 : monitorUrls.size();
        // Same one-shot guard as the home exposure path: a true getExposureReport stops the method
        // after the tracker event.
        if (size <= 0 || adInfo.getExposureReport()) {
            WeatherLog.warn("DC_Weather", "reportBannerAdCardExposure has no exposure report urls");
            return;
        }
        WeatherLog.debug("DC_Weather", "reportBannerAdCardExposure, monitorUrls: " + new Gson().toJson(monitorUrls));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String url = monitorUrls.get(i).getUrlX();
            int type = monitorUrls.get(i).getType();
            int level = monitorUrls.get(i).getLevel();
            if (type == 2 && !TextUtils.isEmpty(url)) {
                if (reportTime != null) {
                    url = url.replace("__TS__", reportTime);
                }
                if (level == 1) {
                    try {
                        String valueForGetRequest = SecuritySignature.getValueForGetRequest(url);
                        if (!TextUtils.isEmpty(valueForGetRequest)) {
                            String replace = valueForGetRequest.replace("%7C", "|");
                            sb.delete(0, sb.length());
                            sb.append(url);
                            sb.append("&s=");
                            sb.append(replace);
                            url = sb.toString();
                            url = WeatherApplication.instance.getSecurityCipher().encodeUrl(url);
                        }
                    } catch (Exception e) {
                        WeatherLog.error("DC_Weather", "reportBannerAdCardExposure error " + e.getMessage());
                    }
                }
                Uploader.getInstance().upload(1, url);
                if (!adInfo.getExposureReport()) {
                    adInfo.setExposureReport(true);
                }
            }
        }
    }

    /**
     * Both strings are sent as given; a null one is stored as null.
     */
    public static void reportBannerClicked(String contentSrc, String lifeType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content_src", contentSrc);
        hashMap.put("life_type", lifeType);
        WeatherLog.debug("DC_Weather", "reportBannerClicked, params:" + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("025|005|01|014", hashMap);
    }

    /**
     * true is sent as "1" and false as "2".
     */
    public static void reportBannerFold(boolean status) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("status", status ? "1" : "2");
        WeatherLog.verbose("DC_Weather", "reportBannerFold" + hashMap);
        VcdcTracker.getInstance().sendTraceEvent("014|1|38|10", hashMap);
    }

    /**
     * Logs under the CPDMTA tag, sends a trace event, then uploads type 3 monitor URLs once per
     * adInfo. Unlike the other click reports, no warning is logged when there are no URLs.
     */
    public static void reportCPDCardClick(SpecialArea.Data.Card.AdInfo adInfo, String clickArea, String btnContent, String clickContent, String launch, String advType) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_loc_id", adInfo.getPositionId());
        hashMap.put("ad_id", adInfo.getAdUuid());
        hashMap.put("wl_id", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
        hashMap.put("ad_token", adInfo.getToken());
        hashMap.put("click_area", clickArea);
        hashMap.put("btn_conntent", btnContent);
        hashMap.put("click_content", clickContent);
        hashMap.put("launch", launch);
        hashMap.put("adv_type", advType);
        WeatherLog.debug("CPDMTA", "reportCPDCardClick, " + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("001|021|01|014", hashMap);
        List<SpecialArea.Data.Card.AdInfo.MonitorUrls> monitorUrls = adInfo.getMonitorUrls();
        int size = monitorUrls == null ? 0 : monitorUrls.size();
        if (size <= 0 || adInfo.isClickReport()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            SpecialArea.Data.Card.AdInfo.MonitorUrls monitorUrl = monitorUrls.get(i);
            // Null entries in the list are skipped instead of causing a NullPointerException.
            if (monitorUrl != null) {
                String url = monitorUrl.getUrl();
                int type = monitorUrl.getType();
                int level = monitorUrl.getLevel();
                if (type == 3 && !TextUtils.isEmpty(url)) {
                    // The timestamp comes from the system clock at this point, not from a caller
                    // argument, so the placeholder is always filled.
                    String replace = url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
                    if (level == 1) {
                        try {
                            // Any exception from signing or encoding leaves replace as it was
                            // before the failing step, and that value is still uploaded.
                            String replace2 = SecuritySignature.getValueForGetRequest(replace).replace("%7C", "|");
                            sb.delete(0, sb.length());
                            sb.append(replace);
                            sb.append("&s=");
                            sb.append(replace2);
                            replace = sb.toString();
                            replace = WeatherApplication.instance.getSecurityCipher().encodeUrl(replace);
                        } catch (Exception e) {
                            WeatherLog.error("DC_Weather", "reportAdClick error " + e.getMessage());
                        }
                    }
                    Uploader.getInstance().upload(1, replace);
                    if (!adInfo.isClickReport()) {
                        adInfo.setClickReport(true);
                    }
                }
            }
        }
    }

    /**
     * Records the outcome of a deeplink open. adInfo supplies the four identifying fields, the
     * other strings are sent as given, and no monitor URLs are uploaded.
     */
    public static void reportCPDDeeplinkCall(SpecialArea.Data.Card.AdInfo adInfo, String openStatus, String failReason, String clickFromArea, String btnContent, String advType) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_loc_id", adInfo.getPositionId());
        hashMap.put("ad_id", adInfo.getAdUuid());
        hashMap.put("wl_id", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
        hashMap.put("ad_token", adInfo.getToken());
        hashMap.put("click_from_area", clickFromArea);
        hashMap.put("btn_conntent", btnContent);
        hashMap.put("adv_type", advType);
        hashMap.put("open_status", openStatus);
        hashMap.put("fail_reason", failReason);
        WeatherLog.debug("CPDMTA", "reportCPDDeeplinkCall, " + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("001|018|239|014", hashMap);
    }

    /**
     * Reads its identifiers straight from the public fields of the ad library's AdObject instead
     * of a JSON bean.
     */
    public static void reportCPDH5Exposure(AdObject adObject, long loadTime, String loadResult) {
        if (adObject == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_id", adObject.adUuid);
        hashMap.put("ad_loc_id", adObject.positionId);
        hashMap.put("ad_token", adObject.token);
        MultiPurposeHelper materials = adObject.materials;
        // primary is cast to String, so a non-String value there throws ClassCastException; null
        // materials gives an empty wl_id.
        hashMap.put("wl_id", materials != null ? (String) materials.primary : "");
        // loadTime is converted by concatenation, so 250 becomes "250".
        hashMap.put("load_time", loadTime + "");
        hashMap.put("load_result", loadResult);
        WeatherLog.debug("CPDMTA", "reportCPDH5Exposure " + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("010|003|02|014", hashMap);
    }

    /**
     * The scene string goes under the key sence. As in collectNotifySingleEventUnArrived, the
     * event time is 30000 ms ahead of now.
     */
    public static void reportCityAddSuccess(String cityAddSentence, String addType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sence", cityAddSentence);
        hashMap.put("type", addType);
        WeatherLog.verbose("DC_Weather", "reportCityAddSuccess:" + hashMap);
        long currentTimeMillis = System.currentTimeMillis() + 30000;
        VcdcTracker.getInstance().sendSingleEvent("014|10010", currentTimeMillis, 3000L, hashMap);
    }

    /**
     * The button string is sent unchanged under btn_name.
     */
    public static void reportCityListEditClick(String cityListEditBtnClickBtn) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("btn_name", cityListEditBtnClickBtn);
        WeatherLog.verbose("DC_Weather", "reportCityListEditClick" + hashMap);
        VcdcTracker.getInstance().sendTraceEvent("014|51|1|10", hashMap);
    }

    /**
     * Only the method name is logged; the numeric button is converted with string concatenation.
     */
    public static void reportCityManageClick(int cityManageBtnName) {
        WeatherLog.verbose("DC_Weather", "reportCityManageClick");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("btn_name", "" + cityManageBtnName);
        VcdcTracker.getInstance().sendTraceEvent("014|2|2|10", hashMap);
    }

    /**
     * Same optional-field rule as the theme reports: only non-empty values are added, nothing is
     * logged, and the call time stamps the event.
     */
    public static void reportCloudConfigResult(String cloudSource, String isSuccess, String cloudUrl) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(cloudSource)) {
            hashMap.put("cloud_src", cloudSource);
        }
        if (!TextUtils.isEmpty(isSuccess)) {
            hashMap.put("is_succ", isSuccess);
        }
        if (!TextUtils.isEmpty(cloudUrl)) {
            hashMap.put("cloud_url", cloudUrl);
        }
        VcdcTracker.getInstance().sendSingleEvent("00128|014", System.currentTimeMillis(), 3000L, hashMap);
    }

    /**
     * The page string is sent unchanged and logged at verbose level.
     */
    public static void reportDetailOpenFail(String page) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", page);
        WeatherLog.verbose("DC_Weather", "reportDetailOpenFail" + hashMap);
        VcdcTracker.getInstance().sendTraceEvent("014|10013", hashMap);
    }

    /**
     * source is always "2"; the caller's state string is sent as btn_name.
     */
    public static void reportDisplayFormClick(String state) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("btn_name", state);
        hashMap.put("source", "2");
        WeatherLog.verbose("DC_Weather", "reportDisplayFormClick:" + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("033|001|01|014", hashMap);
    }

    /**
     * step and messageId are converted from numbers; the three string arguments go in unchanged.
     */
    public static void reportEQProcess(String eventId, String update, String intensity, int step, long messageId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("step", String.valueOf(step));
        hashMap.put("eventId", eventId);
        hashMap.put("update", update);
        hashMap.put("messageId", String.valueOf(messageId));
        hashMap.put("intensity", intensity);
        WeatherLog.verbose("DC_Weather", "reportEQProcess:" + hashMap.toString());
        VcdcTracker.getInstance().sendTraceEvent("014|10008", hashMap);
    }

    // The three reports below have no event id anywhere in the app's sources: their parameters
    // are logged, not sent.

    /**
     * The notice city was set ("1") or cleared ("2") from the city list.
     */
    public static void reportNoticeType(String type) {
        WeatherLog.debug("DC_Weather", "reportNoticeType, type=" + type);
    }

    /**
     * The notice entry of the city list was tapped (1 = city management).
     */
    public static void reportNoticeClick(int from) {
        WeatherLog.debug("DC_Weather", "reportNoticeClick, from=" + from);
    }

    /**
     * A city added from settings came with a location key (2 = settings).
     */
    public void reportCityAddWithLocation(int from) {
        // Being non-static, this method must be called on an instance, such as the one getInstance
        // returns.
        WeatherLog.debug("DC_Weather", "reportCityAddWithLocation, from=" + from);
    }

    /**
     * The city-add page was opened (type 1 plain, 2 from select-weather, 3 back mode, 4 from a
     * notice; from = the caller's "from" extra). No event id for it exists in the sources.
     */
    public static void reportAddCitySource(String type, String from) {
        WeatherLog.debug("DC_Weather", "reportAddCitySource, type=" + type + ", from=" + from);
    }
}

/*
 * Holds static helpers for ad reporting. Event reports are built as string maps and passed to
 * AdReportManager together with an event ID. Third-party report URLs are sent one by one through
 * ad.Uploader. A GET URL's query parameters can be logged; UpLoader.get calls this before it
 * queues each request. The only mutable state is the private dump flag.
 */
package com.vivo.weather.AdvertiseMent;

import android.content.Context;
import android.text.TextUtils;

import ad.AdObject;
import ad.Uploader;
import com.vivo.weather.utils.AdReportManager;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for ad reporting: event IDs, parameter keys, and sending report URLs through
 * Uploader.
 */
public class WeatherAdDataCollect {

    /**
     * Event ID strings passed as the first argument to AdReportManager.reportEvent.
     */
    public final static class AdEventID {
        public static final String EVENT_ID_EXPOSED = "001|010|02|014";
        public static final String EVENT_ID_CLICKED = "001|010|01|014";
        public static final String EVENT_ID_FILTER = "001|011|43|014";
        public static final String EVENT_ID_DEEPLINK = "009|000|126|014";
        public static final String EVENT_ID_H5_EXPOSED = "010|001|02|014";
        public static final String EVENT_ID_H5_CLICK = "010|001|01|014";
        public static final String EVENT_ID_TIMEOUT = "001|000|01|014";
    }

    /**
     * Parameter keys for app downloads; DLFROM takes DLFROM_BUTTON "1" or DLFROM_PAGE "2".
     */
    public static class ADAppDownloadParams {
        public static final String DLFROM = "dlfrom";
        public static final String ID = "id";
        public static final String POSITION_ID = "positionid";
        public static final String TOKEN = "token";
        public static final String ADSTYLE = "adstyle";
        public static final String DLFROM_BUTTON = "1";
        public static final String DLFROM_PAGE = "2";
    }

    /**
     * STATUS takes VALUE_STATUS_COLLECT 1 or VALUE_STATUS_UN_COLLECT 0.
     */
    public static class NewsDetailParams {
        public static final String URL = "url";
        public static final String DOC_ID = "id";
        public static final String STATUS = "status";
        public static final int VALUE_STATUS_COLLECT = 1;
        public static final int VALUE_STATUS_UN_COLLECT = 0;
    }

    private static String TAG = "WeatherAdDataCollect";

    /**
     * id and time are forwarded as given, and the location string is added from WeatherUtils for
     * this context.
     */
    public static void reportTimeOut(Context mContext,String id,String time){
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("time",time);
        map.put("location", WeatherUtils.getInstance().getLocationString(mContext));
        AdReportManager.getInstance().reportEvent(AdEventID.EVENT_ID_TIMEOUT,1,map);
        WeatherLog.i(TAG,"reportTimeOut");
    }

    /**
     * Goes through the Uploader singleton, which creates it and its queue on first use.
     */
    public static void sendReqStrict(String url,int type) {
        Uploader.getInstance().upload(type, url);
    }

    /**
     * params must not be null; its deeplink_open_status and deeplink_fail_reason entries become
     * the call_result and call_ail_type values.
     */
    public static void reportDeeplinkClick(AdObject object,Map<String,String> params){
        Map<String,String> map =  new HashMap<>();
        map.put("ad_loc_id",object.positionId);
        map.put("ad_id",object.adUuid);
        MultiPurposeHelper materials = object.materials;
        String wlId = "";
        // wl_id stays empty when materials is null or primary is empty; primary is cast to String,
        // so it must hold one.
        if(materials != null && !TextUtils.isEmpty((CharSequence) materials.primary)){
            wlId = (String) materials.primary;
        }
        map.put("wl_id",wlId);
        map.put("ad_token",object.token);

        // Only the exact, case-sensitive value "true" gives the success label; any other value, or
        // a missing key, gives the failure label.
        String callResult = "true".equals(params.get("deeplink_open_status")) ? "成功" : "失败";
        // A missing reason is stored as a null value, which HashMap allows.
        String callAilType = params.get("deeplink_fail_reason");
        map.put("call_result",callResult);
        map.put("call_ail_type",callAilType);


        AdReportManager.getInstance().reportEvent(AdEventID.EVENT_ID_DEEPLINK,1,map);
        WeatherLog.i(TAG,"reportDeeplinkClick");
    }

    /**
     * No code in this class sets this flag, so dumpMaiDianInfo returns at once unless it is
     * changed.
     */
    private static boolean NEED_DUMP_MAIDIAN = false;

    public static void dumpMaiDianInfo(String url) {
        if (!NEED_DUMP_MAIDIAN) {
            return;
        }
        String[] split = null;
        try {

            // For "p?a=1&b=2" this logs the lines "a=1" and "b=2"; a URL without '?' or a null URL
            // throws, and the catch below logs the error instead.
            split = url.split("\\?")[1].split("&");
            StringBuilder sb = new StringBuilder();
            for (String s : split) {
                sb.append("           " + s + "\n");
            }
            WeatherLog.i("maidian", "dumpGet url : " + url + "\n" + sb.toString() + "\n\n");
        } catch (Exception e) {
            WeatherLog.i("maidian", "dumpGet ERROR " + e);
        }

    }

    public static void upLoadAdsToThirdParty(List<String> reportUrls){
        // A null list counts as empty and only logs an error; otherwise each URL is sent in list
        // order.
        int len = (reportUrls == null)? 0 : reportUrls.size();
        if(len > 0){
            for (int i = 0; i < len; i++){
                WeatherAdDataCollect.sendReqStrict(reportUrls.get(i),1); // 1: ad report (Uploader's 20 s, no-retry policy)
            }
        }else {
            WeatherLog.e(TAG,"upLoadAdsToThirdParty has no  report urls");
        }
    }
}

/*
 * Turns one ad's server JSON into an immutable AdObject and reports that ad's events. The
 * constructor reads the identifiers, an optional app description, an optional deep link and a list
 * of monitor URLs. addClientParameters writes checksums and a timestamp into the raw JSON, and a
 * later parse takes its timestamp from there. reportMonitorEvent fills in and uploads the matching
 * monitor URLs. reportH5, reportExposed and reportClicked send trace events through the tracker
 * singleton, built from the same ad fields.
 */
package ad;

import android.content.Context;
import android.text.TextUtils;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.security.SecuritySignature;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.MultiPurposeHelper;

import adparams.TaggedValue;
import pager.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field is set once in the constructor, so an instance only reflects the JSON it was built
 * from.
 */
public final class AdObject {
    /**
     * Filled only by the constructor; the 3 is an initial capacity, not a limit.
     */
    public final ArrayList<MonitorUrl> monitorUrls = new ArrayList(3);
    public final AppInfo appInfo;
    public final long timestamp;
    public final int subcode;
    public final String positionId;
    public final String adUuid;
    public final int adType;
    public final WeatherUtils infoHelper = WeatherUtils.getInstance();
    public final MultiPurposeHelper materials;
    public final String token;
    public final TaggedValue deepLink;

    /**
     * Missing keys do not fail: org.json's optString gives "" and optInt gives 0, so positionId,
     * adUuid and token may be empty strings.
     */
    public AdObject(JSONObject jSONObject) {
        positionId = jSONObject.optString("positionId");
        this.subcode = jSONObject.optInt("subcode");
        adUuid = jSONObject.optString("adUuid");
        adType = jSONObject.optInt("adType");
        jSONObject.optInt("adStyle");
        jSONObject.optInt("fileFlag");
        jSONObject.optInt("priority");
        jSONObject.optString("targetTimes");
        this.token = jSONObject.optString("token");
        JSONObject optJSONObject = jSONObject.optJSONObject("materials");
        TaggedValue taggedValue = null;
        // Stays null when the JSON has no "materials" object, so every reader checks it for null
        // first.
        this.materials = optJSONObject != null ? new MultiPurposeHelper(optJSONObject, 0) : null;
        JSONObject optJSONObject2 = jSONObject.optJSONObject("appInfo");
        this.appInfo = optJSONObject2 != null ? new AppInfo(optJSONObject2) : null;
        jSONObject.optString("tag");
        jSONObject.optString("linkUrl");
        jSONObject.optInt("webviewType");
        // The deep link exists only when a "deepLink" object is present; its "url" goes to label
        // and its "status" to count.
        JSONObject optJSONObject3 = jSONObject.optJSONObject("deepLink");
        if (optJSONObject3 != null) {
            taggedValue = new TaggedValue();
            taggedValue.label = optJSONObject3.optString("url");
            taggedValue.count = optJSONObject3.optInt("status");
        }
        this.deepLink = taggedValue;
        jSONObject.optInt("showTime");
        jSONObject.optInt("countdown");
        jSONObject.optInt("jumpButton");
        jSONObject.optInt("clickRedirect");
        JSONArray jSONArray = jSONObject.optJSONArray("monitorUrls");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("adUuid = ");
        stringBuilder.append(adUuid);
        WeatherLog.verbose("AdObject", stringBuilder.append("monitorUrlsArray = ").append(jSONArray).toString());
        if (jSONArray != null) {
            int i = 0;
            while (true) {
                int length = jSONArray.length();
                if (i >= length) {
                    break;
                }
                JSONObject optJSONObject4 = jSONArray.optJSONObject(i);
                // Array entries that are not JSON objects are skipped, so monitorUrls can hold
                // fewer entries than the array.
                if (optJSONObject4 != null) {
                    this.monitorUrls.add(new MonitorUrl(optJSONObject4));
                }
                i++;
            }
        }
        jSONObject.optString("_appInfoChecksum");
        jSONObject.optString("_deeplinkChecksum");
        // "_timestamp" is written by addClientParameters; without it the time of parsing is used,
        // so re-parsing JSON that was never stamped gives a new value each time.
        this.timestamp = jSONObject.optLong("_timestamp", System.currentTimeMillis());
        WeatherLog.verbose("AdObject", "new AdObject ,positionId = " + this.positionId + ",subcode = " + this.subcode
                + ",adUuid = " + this.adUuid + ",adType = " + this.adType + ",appInfo = " + this.appInfo);
    }

    /**
     * Returns null instead of throwing when the string is not valid JSON or construction fails, so
     * callers must check the result.
     */
    public static AdObject fromJson(String json) {
        try {
            return new AdObject(new JSONObject(json));
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("adObjectfromJson *** err,"), "AdObject");
            return null;
        }
    }

    /**
     * Changes the given JSON in place; it parses it as an AdObject first only to reuse the same
     * field reading.
     */
    public static void addClientParameters(JSONObject jSONObject) {
        try {
            AdObject adObject = new AdObject(jSONObject);
            String checksumSource;
            // The checksum input joins the parts with no separator, e.g. package "a.b", download
            // URL "u" and versionCode 3 give "appInfo:a.bu3", which is hashed as MD5 hex of its
            // default-charset bytes.
            if (adObject.appInfo != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("appInfo:");
                stringBuilder.append(adObject.appInfo.appPackage);
                stringBuilder.append(adObject.appInfo.downloadUrl);
                stringBuilder.append(adObject.appInfo.versionCode);
                checksumSource = stringBuilder.toString();
                jSONObject.put("_appInfoChecksum", ResponsiveDisplayUtils.md5Hex(checksumSource.getBytes(Charset.defaultCharset())));
            }
            // Deep-link input is built the same way from label and count, e.g. label "x" and count
            // 1 give "deeplink:x1".
            TaggedValue taggedValue = adObject.deepLink;
            if (taggedValue != null) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("deeplink:");
                stringBuilder2.append(taggedValue.label);
                stringBuilder2.append(taggedValue.count);
                checksumSource = stringBuilder2.toString();
                jSONObject.put("_deeplinkChecksum", ResponsiveDisplayUtils.md5Hex(checksumSource.getBytes(Charset.defaultCharset())));
            }
            // Always stamped last, so a later parse of this JSON keeps this time instead of its
            // own construction time.
            jSONObject.put("_timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("addClientParameters exception:"), "AdObject");
        }
    }

    /**
     * Only entries whose type equals monitorType and whose url is not empty are uploaded, each
     * through the Uploader singleton with uploadType.
     */
    public final void reportMonitorEvent(Context context, int monitorType, int uploadType, HashMap monitorKV) {
        for (MonitorUrl monitorUrl : this.monitorUrls) {
            String url;
            if (monitorUrl.type == monitorType) {
                url = monitorUrl.url;
                if (!TextUtils.isEmpty(url)) {
                    // The encoded current time in milliseconds replaces every "__TS__" in the URL,
                    // for every level.
                    url = url.replace("__TS__", getEncodeString(String.valueOf(System.currentTimeMillis())));
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("reportMonitorEvent monitorType = ");
                    stringBuilder.append(monitorType);
                    stringBuilder.append(" , uploadType = ");
                    stringBuilder.append(uploadType);
                    stringBuilder.append(" , monitorUrl.level = ");
                    StringHelper.logWithValue(stringBuilder, monitorUrl.level, "AdObject");
                    // Only level 1 URLs get the caller's key/value substitutions and a signature;
                    // any other level is uploaded with just the time filled in.
                    if (monitorUrl.level == 1) {
                        // Each key is replaced literally by its value without URL encoding; keys
                        // and values must be non-null CharSequences, or the cast or String.replace
                        // throws.
                        for (Map.Entry entry : (Set<Map.Entry>) monitorKV.entrySet()) {
                            url = url.replace((CharSequence) entry.getKey(), (CharSequence) entry.getValue());
                        }
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append(url);
                        stringBuilder2.append("&s=");
                        // The signature is computed after all substitutions so that it covers the
                        // final URL, then appended as the "s" parameter.
                        stringBuilder2.append(SecuritySignature.getValueForGetRequest(url));
                        url = stringBuilder2.toString();
                    }
                    Uploader.getInstance().upload(uploadType, url);
                }
            }
        }
    }

    public final void reportH5(int clickPos, String eventId) {
        HashMap hashMap = new HashMap();
        hashMap.put("ad_loc_id", this.positionId);
        hashMap.put("ad_id", this.adUuid);
        MultiPurposeHelper multiPurposeHelper = this.materials;
        String wlId = "";
        // The material id is sent as "" when materials are absent or their primary value is empty.
        if (!(multiPurposeHelper == null || TextUtils.isEmpty((CharSequence) multiPurposeHelper.primary))) {
            wlId = (String) multiPurposeHelper.primary;
        }
        hashMap.put("wl_id", wlId);
        hashMap.put("request_id", this.token);
        // The click position is added only for this one event id.
        if ("010|001|01|014".equals(eventId)) {
            hashMap.put("h5_click_pos", String.valueOf(clickPos));
        }
        VcdcTracker.getInstance().sendTraceEvent(eventId, hashMap);
        WeatherLog.info("AdObject", "reportH5");
    }

    public final void reportExposed(Context context, String from) {
        HashMap hashMap = new HashMap();
        hashMap.put("id", this.adUuid);
        hashMap.put("token", this.token);
        // Sends the parse time or the stamped "_timestamp", not the time of exposure.
        hashMap.put("time", String.valueOf(this.timestamp));
        hashMap.put("positionid", this.positionId);
        hashMap.put("location", this.infoHelper.getLocationString(context));
        MultiPurposeHelper multiPurposeHelper = this.materials;
        String materialIds = "";
        if (!(multiPurposeHelper == null || TextUtils.isEmpty((CharSequence) multiPurposeHelper.primary))) {
            materialIds = (String) multiPurposeHelper.primary;
        }
        hashMap.put("materialids", materialIds);
        hashMap.put("from", from);
        VcdcTracker.getInstance().sendTraceEvent("001|010|02|014", hashMap);
        WeatherLog.info("AdObject", "reportExposed");
    }

    public final void reportClicked(Context context, String clkInfo, String from) {
        int i = 0;
        try {
            // A missing or unparsable clkInfo leaves the click area at 0.
            i = new JSONObject(clkInfo).optInt("clickarea");
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("reportClicked exception:"), "AdObject");
        }
        HashMap hashMap = new HashMap();
        hashMap.put("id", this.adUuid);
        hashMap.put("token", this.token);
        // "click" is "1" only for click area 2, e.g. clickarea 2 gives click "1" and ad_click_pos
        // "2", while clickarea 5 gives "0" and "5".
        hashMap.put("click", String.valueOf(i == 2 ? 1 : 0));
        hashMap.put("positionid", this.positionId);
        hashMap.put("location", this.infoHelper.getLocationString(context));
        MultiPurposeHelper multiPurposeHelper = this.materials;
        String materialIds = "";
        if (!(multiPurposeHelper == null || TextUtils.isEmpty((CharSequence) multiPurposeHelper.primary))) {
            materialIds = (String) multiPurposeHelper.primary;
        }
        hashMap.put("materialids", materialIds);
        hashMap.put("ad_click_pos", String.valueOf(i));
        hashMap.put("from", from);
        VcdcTracker.getInstance().sendTraceEvent("001|010|01|014", hashMap);
        WeatherLog.info("AdObject", "reportClicked");
    }

    /**
     * Returns "" for null or empty input and for an encoding error; a plain digit string such as a
     * millisecond time comes out unchanged.
     */
    private String getEncodeString(String value) {
        String fallback = "";
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getEncodeString ERROR ,");
            stringBuilder.append(e.getMessage());
            stringBuilder.append(",s = ");
            stringBuilder.append(value);
            WeatherLog.error("AdObject", stringBuilder.toString());
            return fallback;
        }
    }
}

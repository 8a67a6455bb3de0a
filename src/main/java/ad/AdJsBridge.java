/*
 * Exposes advertising actions to JavaScript running in the activity's WebView: decoding ad
 * payloads, composing ad request URLs, opening apps, deep links and store pages, and reporting
 * impressions, clicks, dislikes and timeouts. Every method except streamDownloadApp first calls
 * matchesWebActivity with the activity and WebActivity.weatherUrl, and returns early with an empty
 * string, null, false or -1 style value when that check fails. streamDownloadApp instead checks
 * weatherUrl against the trusted domain list. Ad descriptions arrive as JSON strings and are
 * parsed with AdObject.fromJson, and a null result ends the call. The activity's adInfo is written
 * by initH5Params and read by streamDownloadApp, so the page must call initH5Params before asking
 * for a download.
 */
package ad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import adparams.TaggedValue;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.security.SecuritySignature;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.advertisement.DislikeActivity;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.common.WebInterceptLayout;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.NetworkSettingUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import pager.StringHelper;
import com.vivo.weather.AdvertiseMent.AdUtils;

public final class AdJsBridge {
    /**
     * Activity whose context, WebView, intercept layout, flags and ad info the bridge methods use;
     * it is also passed to the gate check in each call.
     */
    public final WebActivity activity;
    /**
     * Tokens already handled for event 2 in reportAdEvent. A token in this list skips the monitor
     * report for that event, but the exposure report still runs. Nothing here removes entries, so
     * the deduplication lasts as long as this bridge instance.
     */
    public final ArrayList clickTokens;
    /**
     * Tokens already handled for event 1. A repeated token ends the call before any report is
     * sent.
     */
    public final ArrayList impressionTokens;
    /**
     * Tokens already handled for event 3. A repeated token skips the monitor report that carries
     * click coordinates, but the click report still runs.
     */
    public final ArrayList monitorTokens;

    public AdJsBridge(WebActivity webActivity) {
        this.activity = webActivity;
        this.impressionTokens = new ArrayList();
        this.clickTokens = new ArrayList();
        this.monitorTokens = new ArrayList();
    }

    /**
     * Returns the cipher-decoded ad response, with client parameters added to each ad entry when
     * the response reports success. An empty string means the gate failed; null means there was no
     * input or decoding or JSON parsing failed. The text is rebuilt only when "code" is 1 and
     * "object" is an array; otherwise, for example with {"code":0}, the decoded text comes back
     * unchanged.
     */
    @JavascriptInterface
    public String decodeAdData(String encodedData) {
        WeatherLog.verbose("WebActivity", "decodeAdData start");
        if (!app.toolbar.CommonUtils.matchesWebActivity(this.activity, WebActivity.weatherUrl)) {
            return "";
        }
        if (encodedData == null) {
            WeatherLog.verbose("WebActivity", "decodeAdData err,return null");
            return null;
        }
        try {
            // A null decode result skips parsing and is returned as null.
            String decodeString = WeatherApplication.instance.getSecurityCipher().decodeString(encodedData);
            if (decodeString != null) {
                JSONObject jSONObject = new JSONObject(decodeString);
                String body = "code";
                // Example: {"code":1,"object":[{...},{...}]} passes both element objects to
                // addClientParameters. Entries that are not objects are skipped by the null check
                // below.
                if (jSONObject.optInt(body) == 1) {
                    JSONArray optJSONArray = jSONObject.optJSONArray("object");
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                            if (optJSONObject != null) {
                                AdObject.addClientParameters(optJSONObject);
                            }
                        }
                        // Serialises the same JSONObject again, so whatever addClientParameters
                        // put into the element objects appears in the returned text.
                        decodeString = jSONObject.toString();
                    }
                }
            }
            return decodeString;
        } catch (Exception e3) {
            StringHelper.logErrorWithBuilder(e3, new StringBuilder("failed to decode ad response err,"), "AdUtils");
            return null;
        }
    }

    /**
     * Hands the app description JSON to AdUtils only when the gate passes and the intercept layout
     * exists and allows downloads; otherwise nothing happens. streamDownloadApp also calls this
     * method directly, so the same download permission governs both paths.
     */
    @JavascriptInterface
    public void doGotoAppStoreDetail(String appObject, boolean isAutoDownload) {
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            WebInterceptLayout webInterceptLayout = webActivity.interceptLayout;
            if (webInterceptLayout != null && webInterceptLayout.isAllowDownload()) {
                AdUtils.doGotoAppStoreDetail(webActivity.appContext, appObject, isAutoDownload);
            }
        }
    }

    /**
     * Builds the ad request URL for a position with no extra parameters, which matches the
     * two-argument form called with an empty params string. It returns "" when the gate fails and
     * null when positionId is null or empty, so the page can tell the two cases apart.
     */
    @JavascriptInterface
    public String getAdRequestUrl(String positionId) {
        StringHelper.logTextWith("getAdRequestUrl ***** positionId = ", positionId, "WebActivity");
        String weatherUrl2 = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl2)) {
            return "";
        }
        if (!TextUtils.isEmpty(positionId)) {
            // Runs before the next line reads pageParams and the source suffix from the activity.
            WebActivity.initDefaultParams(webActivity);
            String composeAdRequestUrl = AdUtils.composeAdRequestUrl(webActivity.appContext, positionId, webActivity.pageParams, WebActivity.getSourceAppend(webActivity), "");
            StringHelper.logTextWith("getAdRequestUrl ***** url = ", composeAdRequestUrl, "WebActivity");
            return composeAdRequestUrl;
        }
        return null;
    }

    /**
     * Same as the one-argument overload, except that params is forwarded to composeAdRequestUrl as
     * its final argument.
     */
    @JavascriptInterface
    public String getAdRequestUrl(String positionId, String params) {
        WeatherLog.verbose("WebActivity", "getAdRequestUrl ***** positionId = " + positionId + ", params:" + params);
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return "";
        }
        if (!TextUtils.isEmpty(positionId)) {
            WebActivity.initDefaultParams(webActivity);
            String composeAdRequestUrl = AdUtils.composeAdRequestUrl(webActivity.appContext, positionId, webActivity.pageParams, WebActivity.getSourceAppend(webActivity), params);
            StringHelper.logTextWith("getAdRequestUrl ***** url = ", composeAdRequestUrl, "WebActivity");
            return composeAdRequestUrl;
        }
        return null;
    }

    /**
     * Returns the version code that the lookup reports for packageName, or -1 when the gate fails
     * or the lookup throws. streamDownloadApp treats any value other than -1 as installed.
     */
    @JavascriptInterface
    public int getPackageVersion(String packageName) {
        StringHelper.logTextWith("getPackageVersion packageName = ", packageName, "WebActivity");
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return -1;
        }
        try {
            int versionCode = WeatherUtils.getAppVersionCode(webActivity.appContext, packageName);
            WeatherLog.verbose("WebActivity", "getPackageVersion version = " + versionCode);
            return versionCode;
        } catch (Exception e3) {
            StringHelper.logErrorWithBuilder(e3, new StringBuilder("getPackageVersion err,"), "WebActivity");
            return -1;
        }
    }

    /**
     * Maps the night mode check to "dark" or "light". A check that throws counts as light, and a
     * failed gate gives an empty string.
     */
    @JavascriptInterface
    public String getPrefersColorScheme() {
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return "";
        }
        boolean isNightMode;
        try {
            isNightMode = WeatherUtils.isNightMode(webActivity.appContext);
        } catch (Exception e3) {
            StringHelper.logExceptionWith("isNightMode ERROR :", e3, "WebActivity");
            isNightMode = false;
        }
        StringHelper.logBoolInfo("getPrefersColorScheme = ", isNightMode, "WebActivity");
        return isNightMode ? "dark" : "light";
    }

    /**
     * Stores the raw ad JSON in the activity for streamDownloadApp, then sends a page report for
     * it. The string is stored before parsing, so adInfo is replaced even when AdObject.fromJson
     * rejects it and no report goes out. An empty or null string leaves adInfo untouched.
     */
    @JavascriptInterface
    public void initH5Params(String appInfoStr) {
        StringHelper.logTextWith("initH5Params start, appInfoStr:", appInfoStr, "WebActivity");
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return;
        }
        if (!TextUtils.isEmpty(appInfoStr)) {
            webActivity.adInfo = appInfoStr;
            AdObject fromJson = AdObject.fromJson(appInfoStr);
            if (fromJson != null) {
                fromJson.reportH5(-1, "010|001|02|014");
                return;
            }
            return;
        }
        WeatherLog.verbose("WebActivity", "initH5Params but appInfoStr is empty,return");
    }

    @JavascriptInterface
    public void onBackPage() {
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return;
        }
        webActivity.finish();
    }

    /**
     * JavaScript interface calls arrive on a WebView background thread, so the cache clear and
     * reload are posted to the UI thread. They run as a WebTask with this bridge as payload, and
     * mode 2 selects WebTask's default branch.
     */
    @JavascriptInterface
    public void onRefresh() {
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return;
        }
        webActivity.runOnUiThread(new WebTask(this, 2));
    }

    @JavascriptInterface
    public void onResetNetting() {
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return;
        }
        NetworkSettingUtils.startNetworkPanel(webActivity);
    }

    @JavascriptInterface
    public void openApp(String appPackage) {
        StringHelper.logTextWith("openApp appPackage:", appPackage, "WebActivity");
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return;
        }
        AdUtils.openApp(webActivity.appContext, appPackage);
    }

    /**
     * Tries the ad's deep link. If AdUtils reports "false" as the open status, it falls back to
     * opening defaultUrl through openUrlByWeb or, when defaultUrl is empty, to launching the ad's
     * app package. Nothing happens when the ad JSON does not parse or has no deep link label. The
     * trace report is sent after the attempt, except when the fallback needs appInfo and finds it
     * null, which returns before reporting.
     */
    @JavascriptInterface
    public void openDeeplink(String ad, String defaultUrl) {
        WeatherLog.verbose("WebActivity", "openDeeplink start, ad = " + ad + ", defaultUrl= " + defaultUrl);
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return;
        }
        AdObject fromJson = AdObject.fromJson(ad);
        if (fromJson == null) {
            StringHelper.logTextWith("adObj is null and ad = ", ad, "WebActivity");
            return;
        }
        TaggedValue taggedValue = fromJson.deepLink;
        if (taggedValue != null) {
            String deepUrl = taggedValue.label;
            if (!TextUtils.isEmpty(deepUrl)) {
                WeatherLog.verbose("WebActivity", "deeplink = " + taggedValue + ", deepUrl = " + deepUrl);
                Map openDeeplink = AdUtils.openDeeplink(webActivity.appContext, deepUrl);
                // Only the exact string "false" triggers a fallback. A missing status leaves the
                // deep link attempt as the only action.
                if ("false".equals(openDeeplink.get("deeplink_open_status"))) {
                    if (!TextUtils.isEmpty(defaultUrl)) {
                        AdUtils.openUrlByWeb(webActivity.appContext, defaultUrl, 2);
                    } else {
                        AppInfo appInfo = fromJson.appInfo;
                        if (appInfo == null) {
                            StringHelper.logTextWith("appInfo is null and ad = ", ad, "WebActivity");
                            return;
                        }
                        AdUtils.openApp(webActivity.appContext, appInfo.appPackage);
                    }
                }
                HashMap hashMap = new HashMap();
                hashMap.put("ad_loc_id", fromJson.positionId);
                hashMap.put("ad_id", fromJson.adUuid);
                MultiPurposeHelper materials = fromJson.materials;
                // Uses the primary material value only when it is a non-empty string; otherwise
                // the field is an empty string.
                hashMap.put("wl_id", materials != null && !TextUtils.isEmpty((String) materials.primary) ? (String) materials.primary : "");
                hashMap.put("ad_token", fromJson.token);
                WeatherApplication weatherApplication = WeatherApplication.instance;
                int i = R.string.vivoOpenApp;
                // Chooses one result string when the status is exactly "true" and the other for
                // anything else, including a missing status.
                if (!"true".equals(openDeeplink.get("deeplink_open_status"))) {
                    i = R.string.header_success;
                }
                hashMap.put("call_result", weatherApplication.getApplicationContext().getString(i));
                hashMap.put("call_fail_type", (String) openDeeplink.get("deeplink_fail_reason"));
                VcdcTracker.getInstance().sendTraceEvent("009|000|126|014", hashMap);
                WeatherLog.info("WeatherAdDataCollect", "reportDeeplinkClick");
            }
        }
    }

    /**
     * Routes an ad event from the page by its number. Events 1, 2 and 3 each send a monitor report
     * at most once per token for this bridge, each through its own token list. Events 2 and 3 also
     * send an exposure or click report on every call, tagged "1", "2" or "3" by the first domain
     * list that weatherUrl matches. Event 4 sends a download trace when appInfo is present, and
     * any other number does nothing. data is read only for event 3.
     */
    @JavascriptInterface
    public void reportAdEvent(String ad, int i, String data) {
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return;
        }
        AdObject fromJson = AdObject.fromJson(ad);
        if (fromJson == null) {
            StringHelper.logTextWith("adObj is null and ad = ", ad, "WebActivity");
            return;
        }
        WeatherLog.verbose("WebActivity", "reportAdEvent **** event = " + i + ",uid = " + fromJson.adUuid + ",data = " + data);
        Context applicationContext = webActivity.appContext.getApplicationContext();
        String token = fromJson.token;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // Event 4 needs appInfo; the trace carries the ad id, the token and the
                    // position id.
                    if (i == 4) {
                        if (fromJson.appInfo != null) {
                            HashMap newPairMap = StringHelper.newPairMap("id", fromJson.adUuid, "token", token);
                            newPairMap.put("positionid", fromJson.positionId);
                            VcdcTracker.getInstance().sendTraceEvent("001|011|43|014", newPairMap);
                            WeatherLog.info("AdObject", "reportADDownload");
                            return;
                        }
                        WeatherLog.verbose("WebActivity", "reportAdEvent **** event = " + i + ",uid = " + fromJson.adUuid + " appinfo is null");
                        return;
                    }
                    return;
                }
                ArrayList arrayList = this.monitorTokens;
                // A token seen before skips only the monitor report; execution still falls through
                // to the click report below.
                if (arrayList.size() != 0 && arrayList.contains(token)) {
                    WeatherLog.verbose("WebActivity", "reportAdEvent **** event = " + i + ",token = " + token + " has been reported");
                } else {
                    arrayList.add(token);
                    int x = 0;
                    int clickArea = 0;
                    try {
                        // Example: data {"clickarea":2,"x":120,"y":300} yields __CLICKAREA__ "2",
                        // __X__ "120" and __Y__ "300". The parameter i is reused to hold y,
                        // because the event number is not read again on this path.
                        JSONObject jSONObject = new JSONObject(data);
                        clickArea = jSONObject.optInt("clickarea");
                        x = jSONObject.optInt("x");
                        i = jSONObject.optInt("y");
                    } catch (Exception e3) {
                        StringHelper.logErrorWithBuilder(e3, new StringBuilder("reportMonitorClicked exception:"), "AdObject");
                        i = 0;
                    }
                    HashMap hashMap = new HashMap();
                    hashMap.put("__CLICKAREA__", String.valueOf(clickArea));
                    hashMap.put("__X__", String.valueOf(x));
                    hashMap.put("__Y__", String.valueOf(i));
                    // Each monitor report gets a fresh random trigger id.
                    hashMap.put("__TRIGGERID__", UUID.randomUUID().toString());
                    fromJson.reportMonitorEvent(applicationContext, 3, 1, hashMap);
                }
                // The source tag comes from the first list that contains weatherUrl: weather
                // domains give "1", the second list gives "2" and hotline domains give "3". A URL
                // in none of them gets no click report.
                if (com.vivo.weather.utils.PreferenceUtils.isDomainAllowed(WebActivity.weatherUrl, WebActivity.weatherDomains)) {
                    fromJson.reportClicked(applicationContext, data, "1");
                    return;
                } else if (com.vivo.weather.utils.PreferenceUtils.isDomainAllowed(WebActivity.weatherUrl, WebActivity.vivoDomains)) {
                    fromJson.reportClicked(applicationContext, data, "2");
                    return;
                } else if (com.vivo.weather.utils.PreferenceUtils.isDomainAllowed(WebActivity.weatherUrl, WebActivity.hotlineDomains)) {
                    fromJson.reportClicked(applicationContext, data, "3");
                    return;
                } else {
                    return;
                }
            }
            // Event 2 path: sends the monitor report with arguments 2 and 1 once per token, then
            // sends the exposure report on every call, using the same domain order as event 3.
            ArrayList arrayList2 = this.clickTokens;
            if (arrayList2.size() != 0 && arrayList2.contains(token)) {
                WeatherLog.verbose("WebActivity", "reportAdEvent **** event = " + i + ",token = " + token + " has been reported");
            } else {
                arrayList2.add(token);
                HashMap hashMap2 = new HashMap();
                hashMap2.put("__TRIGGERID__", UUID.randomUUID().toString());
                fromJson.reportMonitorEvent(applicationContext, 2, 1, hashMap2);
            }
            if (com.vivo.weather.utils.PreferenceUtils.isDomainAllowed(WebActivity.weatherUrl, WebActivity.weatherDomains)) {
                fromJson.reportExposed(applicationContext, "1");
                return;
            } else if (com.vivo.weather.utils.PreferenceUtils.isDomainAllowed(WebActivity.weatherUrl, WebActivity.vivoDomains)) {
                fromJson.reportExposed(applicationContext, "2");
                return;
            } else if (com.vivo.weather.utils.PreferenceUtils.isDomainAllowed(WebActivity.weatherUrl, WebActivity.hotlineDomains)) {
                fromJson.reportExposed(applicationContext, "3");
                return;
            } else {
                return;
            }
        }
        // Event 1 path: the only event whose repeat returns immediately, and the only one that
        // sends the monitor report with arguments 1 and 2.
        ArrayList arrayList3 = this.impressionTokens;
        if (arrayList3.size() != 0 && arrayList3.contains(token)) {
            WeatherLog.verbose("WebActivity", "reportAdEvent **** event = " + i + ",token = " + token + " has been reported");
            return;
        }
        arrayList3.add(token);
        HashMap hashMap3 = new HashMap();
        hashMap3.put("__TRIGGERID__", UUID.randomUUID().toString());
        fromJson.reportMonitorEvent(applicationContext, 1, 2, hashMap3);
    }

    /**
     * Fills in the dislike URL template, signs it and sends it as a GET request through the app's
     * Volley queue. The request has no listeners, so its response and errors are ignored. Example:
     * the template a?ts=__TS__&d=__DISLIKE__ with dislike "3" becomes a?ts=<current millis>&d=3.
     * Then &s=<signature> is appended and the whole string is passed through encodeUrl.
     */
    @JavascriptInterface
    public void reportDislikes(String url, String dislike) {
        WeatherLog.error("WebActivity", "reportDislikes");
        if (!app.toolbar.CommonUtils.matchesWebActivity(this.activity, WebActivity.weatherUrl)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // replace needs a non-null replacement, so a null dislike becomes an empty string and
            // the placeholder is simply removed.
            if (TextUtils.isEmpty(dislike)) {
                dislike = "";
            }
            String replace = url.replace("__TS__", String.valueOf(System.currentTimeMillis())).replace("__DISLIKE__", dislike);
            StringBuilder sb = new StringBuilder();
            // The signature covers the URL after both substitutions but before the &s parameter is
            // added.
            String sign = SecuritySignature.getValueForGetRequest(replace);
            WeatherLog.verbose("AdUtils", "onClick: sign = " + sign);
            sb.append(replace);
            sb.append("&s=");
            sb.append(sign);
            WeatherLog.verbose("AdUtils", "onClick: reportUrl = " + sb.toString());
            try {
                url = WeatherApplication.instance.getSecurityCipher().encodeUrl(sb.toString());
            } catch (Exception e3) {
                WeatherLog.error("AdUtils", e3.getMessage());
                url = replace;
            }
        }
        // The tag lets the queue cancel these requests as a group.
        WeatherApplication.instance.getRequestQueue().add(new StringRequest(url, null, null)).setTag("tag_dislikes");
    }

    /**
     * Opens the dislike screen instead of sending a request, passing url, dislike and the dislike
     * info JSON as intent extras. Both the current page and the supplied url must pass the gate.
     * The result comes back to the activity's onActivityResult with request code 666, and a
     * failure to start the activity is only logged.
     */
    @JavascriptInterface
    public void reportDislikes(String url, String dislike, String dislikeInfoJson) {
        WeatherLog.error("WebActivity", "reportDislikes new " + url);
        String[] weatherDomains = WebActivity.weatherDomains;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, WebActivity.weatherUrl)) {
            return;
        }
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, url)) {
            return;
        }
        WeatherLog.debug("WebActivity", "openDislikePage" + url + ", dislikeInfoH5DTOJsonString:" + dislikeInfoJson);
        Intent intent = new Intent(webActivity.appContext, DislikeActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("dislike", dislike);
        intent.putExtra("dislikeInfoH5DTO", dislikeInfoJson);
        try {
            webActivity.startActivityForResult(intent, 666);
        } catch (Exception e3) {
            WeatherLog.errorWithException("WebActivity", "openDislikePage Exception", e3);
        }
    }

    /**
     * Sends a timeout trace with the position id, the duration as text and the current location
     * string. The duration is passed through unchecked, in whatever unit the page supplies.
     */
    @JavascriptInterface
    public void reportTimeOutRequest(String positionId, long duration) {
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return;
        }
        Context applicationContext = webActivity.appContext.getApplicationContext();
        HashMap newPairMap = StringHelper.newPairMap("id", positionId, "time", String.valueOf(duration));
        newPairMap.put("location", WeatherUtils.getInstance().getLocationString(applicationContext));
        VcdcTracker.getInstance().sendTraceEvent("001|000|01|014", newPairMap);
        WeatherLog.info("WeatherAdDataCollect", "reportTimeOut");
        WeatherLog.verbose("WebActivity", "reportTimeOutRequest positionId = " + positionId + ",duration = " + duration);
    }

    /**
     * Acts on the ad stored by initH5Params: it opens the app when it is installed, and otherwise
     * sends the ad's appInfo JSON to the store through doGotoAppStoreDetail with auto-download on.
     * It requires weatherUrl in the trusted domain list, a download-enabled intercept layout, a
     * non-empty parseable adInfo and an appInfo, and any missing piece ends the call. Pages not
     * from CPD get a page report before the appInfo check, while CPD pages instead get a click
     * trace at the end.
     */
    @JavascriptInterface
    public void streamDownloadApp() {
        // Logs adInfo before any check, so it appears even when the domain check fails.
        CommonUtils.appendAndLog(new StringBuilder("streamDownloadApp start..mAdInfo:"), this.activity.adInfo, "WebActivity");
        if (!com.vivo.weather.utils.PreferenceUtils.isDomainAllowed(WebActivity.weatherUrl, WebActivity.getTrustedDomains())) {
            return;
        }
        WebActivity webActivity = this.activity;
        WebInterceptLayout webInterceptLayout = webActivity.interceptLayout;
        if (webInterceptLayout != null && webInterceptLayout.isAllowDownload()) {
            if (TextUtils.isEmpty(webActivity.adInfo)) {
                WeatherLog.verbose("WebActivity", "streamDownloadApp mAppInfo null, ruturn");
                return;
            }
            AdObject fromJson = AdObject.fromJson(webActivity.adInfo);
            if (fromJson == null) {
                WeatherLog.verbose("WebActivity", "adObj is null, ruturn");
                return;
            }
            if (!webActivity.isFromCpd) {
                fromJson.reportH5(1, "010|001|01|014");
            }
            AppInfo appInfo = fromJson.appInfo;
            if (appInfo == null) {
                WeatherLog.verbose("WebActivity", "appInfo is null, ruturn");
                return;
            }
            WeatherLog.verbose("WebActivity", "streamDownloadApp appInfo:" + appInfo);
            String appPackage = appInfo.appPackage;
            // Records which action ran: "6" after opening the app, "2" after the store request,
            // and "" if extracting appInfo threw.
            String clickContent2 = "";
            // The installed check goes through the bridge method, so a failed gate there also
            // counts as not installed and leads to the store path.
            if (getPackageVersion(appPackage) != -1) {
                openApp(appPackage);
                clickContent2 = "6";
            } else {
                try {
                    // Reads appInfo again from the raw adInfo JSON rather than from the parsed
                    // AdObject. A missing "appInfo" key throws and skips the store call.
                    String jSONObject = new JSONObject(webActivity.adInfo).getJSONObject("appInfo").toString();
                    WeatherLog.verbose("WebActivity", "appDownLoadInfo:" + jSONObject);
                    doGotoAppStoreDetail(jSONObject, true);
                    clickContent2 = "2";
                }
                catch (Exception exception) {
                    StringHelper.logErrorWithBuilder(exception, new StringBuilder("streamDownloadApp exception:"), "WebActivity");
                }
            }

            if (webActivity.isFromCpd) {
                DcReporter.getInstance();
                Context context = webActivity.appContext;

                // Installation is checked again here, after the open or store action, and this
                // result alone sets the launch value: "1" when installed, "2" otherwise.
                boolean installed = WeatherUtils.getAppVersionCode(context, appPackage) != -1;
                HashMap<String, String> clickParams = new HashMap();
                clickParams.put("ad_loc_id", fromJson.positionId);
                clickParams.put("ad_id", fromJson.adUuid);

                MultiPurposeHelper material = fromJson.materials;

                clickParams.put("wl_id", material != null ? (String) material.primary : "");

                clickParams.put("ad_token", fromJson.token);
                clickParams.put("click_area", "102");
                clickParams.put("click_content", clickContent2);

                StringBuilder clickLog = CommonUtils.putAndBuild(clickParams, "launch", installed ? "1" : "2", "reportCPDCardH5Click, ");

                CommonUtils.logTraceJson(clickParams, clickLog, "CPDMTA", "010|002|01|014", clickParams);
            }
        }
    }
}

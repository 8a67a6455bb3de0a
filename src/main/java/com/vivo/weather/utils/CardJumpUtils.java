/*
 * Routes taps on weather banners, ads, assistant cards and forecast links to a deeplink, the
 * system browser, a lightweight browser page or the in-app WebActivity, then sends a click trace
 * event. setUrlParam and addJumpSource tag urls with jumpSource and weatherVer query parameters
 * before onBannerClick and openAssistantLink open them. The static needBrowserCheck flag is shared
 * by sendDailyForecastLink and sendMobileLink, so the browser check runs only on the first of
 * their calls in the process. onBannerClick and the start helpers catch start failures, then log
 * them or move on to a backup url or web page.
 */
package com.vivo.weather.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.vivo.browser.lightweb.LightWebManager;
import com.vivo.browser.lightweb.styleconfig.LoadLightWebStyleConfig;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.bean.BannerAdBean;
import com.vivo.weather.bean.BannerBean;
import com.vivo.weather.json.HomeAdEntry;

import account.AccountReporterPresenter;
import com.vivo.weather.AdvertiseMent.AdUtils;
import pager.StringHelper;
import app.ui.WeatherRouter;
import app.ui2.AdBannerClickAction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract and made only of static members, so it is used without instances.
 */
public abstract class CardJumpUtils {
    private static final String TAG = "WebUtils";
    /**
     * The first read in sendDailyForecastLink or sendMobileLink asks
     * WeatherUtils.shouldOpenInBrowser and clears the flag, so later calls leave browserView false
     * and do not pin the intent to the browser package.
     */
    public static boolean needBrowserCheck = true;

    /**
     * Puts key=value as the first query parameter of the url, replacing an existing value of that key.
     */
    public static String setUrlParam(String url, String key, String value) {
        // A null or empty url gives an empty string, not null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // With an empty key or value nothing is added and the url comes back unchanged. The same
        // happens when parsing throws.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                int index = url.indexOf(63);
                // The query is rebuilt only when the separator is found and has text after it.
                // Otherwise the pair is appended as a new query.
                if (index != -1 && index + 1 < url.length()) {
                    List<String> args = new ArrayList<>(Arrays.asList(url.substring(index + 1).split("&")));
                    Iterator<String> iterator = args.iterator();
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            String[] param = iterator.next().split("=");
                            // A pair is dropped only when its name matches and it has a value.
                            // "jumpSource=" splits into one element, so it survives next to the
                            // new pair.
                            if (param.length > 1 && key.equals(param[0])) {
                                iterator.remove();
                            }
                        }
                    } else {
                        WeatherLog.error(TAG, "Iterator is null! url =" + url);
                    }
                    // Worked example: "a?x=1&jumpSource=3" with jumpSource=11 drops
                    // "jumpSource=3", inserts the new pair at index 0 and yields
                    // "a?jumpSource=11&x=1".
                    args.add(0, key + "=" + value);
                    String argsStr = String.join("&", args);
                    // The regex strips everything from the first "?" to the end, which keeps the
                    // base path while the rebuilt query replaces the old one.
                    return url.replaceFirst("\\?.+$", "") + "?" + argsStr;
                }
                // For example, "a" with jumpSource=11 becomes "a?jumpSource=11".
                return url + "?" + key + "=" + value;
            } catch (Exception exception) {
                WeatherLog.error(TAG, "processing url exception!! url =" + url);
            }
        }
        return url;
    }

    /**
     * Ad banners (BANNER_TYPE_AD) take the deeplink, installed-app, web or app-store routes and
     * report the ad click. Other banners first try an immersive video deeplink when the type is 4,
     * then open by urlType: 1 uses a view intent with a backup on failure, 2 uses the light web or
     * WebActivity. The final card-click event is sent for every tap except a null context or bean,
     * and except the type 4 WebActivity branch, which returns early.
     */
    public static void onBannerClick(Context context, BannerBean bean, String cityId) {
        if (context == null || bean == null) {
            return;
        }
        int bannerType = bean.getType();
        if (bannerType == BannerBean.BANNER_TYPE_AD) {
            BannerAdBean bannerAdBean = bean.getBannerAdBean();
            if (bannerAdBean != null) {
                HomeAdEntry.Data.AdInfo adInfo = bannerAdBean.getAdInfo();
                if (adInfo != null) {
                    // adStyle 1 takes the deeplink-then-web route. Any other value takes the app
                    // route, which does nothing when appInfo is null.
                    int actionType = adInfo.getAdStyle();
                    String linkUrl = adInfo.getLinkUrl();
                    String deeplinkUrl = "";
                    HomeAdEntry.Data.AdInfo.DeepLink deepLink = adInfo.getDeepLink();
                    if (!(deepLink == null || deepLink.getUrl() == null)) {
                        deeplinkUrl = deepLink.getUrl();
                    }
                    int webViewType = adInfo.getWebviewType();
                    WeatherLog.debug(TAG, "bannerAdClick, adStyle:" + actionType + ", linkUrl:" + linkUrl + ", deeplinkUrl:" + deeplinkUrl + ", webViewType:" + webViewType);
                    if (actionType == 1) {
                        if (TextUtils.isEmpty(deeplinkUrl)) {
                            AdUtils.openHomeUrlByWebForAd(context, linkUrl, webViewType, adInfo);
                        } else {
                            // A failed deeplink is reported with status "0" and its fail reason,
                            // then the landing page opens instead. A success reports "1" with an
                            // empty reason.
                            Map<String, String> openResultMap = AdUtils.openDeeplink(context, deeplinkUrl);
                            if ("false".equals(openResultMap.get("deeplink_open_status"))) {
                                DcReporter.getInstance().reportHomeAdCallResult("0", openResultMap.get("deeplink_fail_reason"), adInfo);
                                AdUtils.openHomeUrlByWebForAd(context, linkUrl, webViewType, adInfo);
                            } else {
                                DcReporter.getInstance().reportHomeAdCallResult("1", "", adInfo);
                            }
                        }
                    } else {
                        HomeAdEntry.Data.AdInfo.AppInfo appInfo = adInfo.getAppInfo();
                        if (appInfo != null) {
                            String packageName = appInfo.getAppPackage() == null ? "" : appInfo.getAppPackage();
                            // A version code of -1 is treated as not installed. An installed app
                            // opens by deeplink when one is given, otherwise by package name.
                            if (WeatherUtils.getAppVersionCode(context, packageName) != -1) {
                                if (TextUtils.isEmpty(deeplinkUrl)) {
                                    AdUtils.openApp(context, packageName);
                                } else {
                                    Map<String, String> openResultMap = AdUtils.openDeeplink(context, deeplinkUrl);
                                    if ("false".equals(openResultMap.get("deeplink_open_status"))) {
                                        DcReporter.getInstance().reportHomeAdCallResult("0", openResultMap.get("deeplink_fail_reason"), adInfo);
                                        AdUtils.openHomeUrlByWebForAd(context, linkUrl, webViewType, adInfo);
                                    } else {
                                        DcReporter.getInstance().reportHomeAdCallResult("1", "", adInfo);
                                    }
                                }
                            } else {
                                String appInfoStr = new Gson().toJson(appInfo);
                                // When the app is not installed, adStyle 5 opens the landing page
                                // with webview type 3. Other styles go to the app store detail
                                // page with appInfo serialized as JSON.
                                if (actionType == 5) {
                                    AdUtils.openHomeUrlByWebForAd(context, linkUrl, 3, adInfo);
                                } else {
                                    AdUtils.doGotoAppStoreDetail(context, appInfoStr, false);
                                }
                            }
                        }
                    }
                    // Sent after whichever ad route ran, only when adInfo exists, with the current
                    // time in milliseconds.
                    DcReporter.getInstance().reportHomeAdClick(String.valueOf(System.currentTimeMillis()), adInfo);
                }
            }
        } else {
            // result records whether the immersive video deeplink opened. While it is false, the
            // url handling below runs.
            boolean result = false;
            if (bannerType == 4) {
                boolean immersiveValid = WeatherFragment.immersiveValid;
                String stVideoDpLink = bean.getStVideoDpLink();
                // In immersive mode the video card is opened through its own deeplink first
                if (immersiveValid && !TextUtils.isEmpty(stVideoDpLink) && context instanceof Activity) {
                    try {
                        result = WarmUpSdkManager.getInstance().openDeepLink((Activity) context, stVideoDpLink);
                        if (result) {
                            // bannerReady is set only on a successful open. An exception leaves
                            // result false, so the url path is tried next.
                            WeatherFragment.bannerReady = true;
                        }
                    } catch (Exception e) {
                        WeatherLog.errorWithException(TAG, "bannerClick Exception, stVideoDpLink:" + stVideoDpLink, e);
                    }
                }
                WeatherLog.debug(TAG, "banner cpd click, mImmersiveValid:" + immersiveValid + ", openResult:" + result + ", stVideoDpLink:" + stVideoDpLink);
            }
            if (!result) {
                // urlType 1 opens through an ACTION_VIEW intent. Any exception, such as a missing
                // hiboard package in getApplicationInfo or no matching activity, falls into the
                // backup handling in the catch block.
                if (bean.getUrlType() == 1) {
                    try {
                        Intent intent = new Intent();
                        String bannerUrl = bean.getUrl();
                        Uri uri = null;
                        // For type 4 the target comes from hiboard metadata. The video-feed flag
                        // uses getUrl; otherwise the news flag uses getVideoUrl; otherwise
                        // WebActivity shows getBackupUrl and the method returns without the click
                        // event.
                        if (bannerType == 4) {
                            boolean supportVideoFeed = false;
                            boolean supportVideoNews = false;
                            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.vivo.hiboard", 128);
                            if (!(appInfo == null || appInfo.metaData == null)) {
                                supportVideoFeed = appInfo.metaData.getBoolean("vivo.hiboard.support.videofeed.deeplink", false);
                                supportVideoNews = appInfo.metaData.getBoolean("vivo.hiboard.support.newsdeeplink", false);
                            }
                            WeatherLog.debug(TAG, "bannerClick:support videofeed:" + supportVideoFeed + ",supportvideonews:" + supportVideoNews);
                            if (supportVideoFeed) {
                                uri = Uri.parse(bean.getUrl());
                            } else if (supportVideoNews) {
                                uri = Uri.parse(bean.getVideoUrl());
                            } else if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                                Intent intent2 = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                                intent2.putExtra("url", bean.getBackupUrl());
                                intent2.putExtra("is_from_recommend_index", true);
                                context.startActivity(intent2);
                                return;
                            }
                            // The come_from extras are added only on the type 4 path.
                            intent.putExtra("come_from", "com.vivo.weather");
                            intent.putExtra("come_from_page", 15);
                        } else {
                            uri = Uri.parse(bannerUrl);
                        }
                        intent.setComponent(null);
                        intent.setAction("android.intent.action.VIEW");
                        // A null url, or one not starting with "weather", also gets CLEAR_TASK so
                        // the target starts a fresh task. "weather" urls keep the task and only
                        // clear activities above the target.
                        if (bannerUrl == null || !bannerUrl.startsWith("weather")) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        intent.setData(uri);
                        WeatherLog.verbose(TAG, "openDeeplink intent:" + intent);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // backupUrlType 1 retries with a plain view intent and reports an open
                        // failure if that also throws. Type 2 loads the backup url in the light
                        // web with jumpSource 11. Other values do nothing.
                        if (bean.getBackupUrlType() == 1) {
                            try {
                                Uri uri2 = Uri.parse(bean.getBackupUrl());
                                Intent intent3 = new Intent();
                                intent3.setComponent(null);
                                intent3.setAction("android.intent.action.VIEW");
                                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent3.setData(uri2);
                                WeatherLog.verbose(TAG, "openBackupDeeplink intent:" + intent3);
                                context.startActivity(intent3);
                            } catch (Exception e1) {
                                WeatherLog.errorWithException(TAG, "openBackupDeeplink exception", e1);
                                DcReporter.getInstance().reportDetailOpenFail("1");
                            }
                        } else if (bean.getBackupUrlType() == 2) {
                            String url = addJumpSource(11, bean.getBackupUrl());
                            LightWebHelper lightWebHelper = LightWebHelper.getInstance();
                            AdBannerClickAction clickAction = new AdBannerClickAction();
                            clickAction.context = context;
                            clickAction.url = url;
                            lightWebHelper.loadLightWeb(context, url, clickAction);
                        }
                    }
                } else if (bean.getUrlType() == 2) {
                    // Both urlType 2 routes open the url tagged with jumpSource 11 and weatherVer.
                    String tempUrl = addJumpSource(11, bean.getUrl());
                    if (bannerType == 2) {
                        // Browser support version 1 loads the news detail page from the bean
                        // serialized as JSON. Higher versions load the url with sourceAppend and
                        // bizParams. Zero or less falls to WebActivity, when its class can be
                        // loaded.
                        if (LightWebManager.getBrowserSupportVersion() >= 1) {
                            String newsJson = new Gson().toJson(bean);
                            LightWebHelper lightWebHelper = LightWebHelper.getInstance();
                            LightWebFallback fallback = new LightWebFallback(context, tempUrl);
                            // The light web needs an Activity context and an enabled helper.
                            // Without them the fallback opens the page and a failure with code -1
                            // is traced. A url the helper cannot load only gets the fallback.
                            if (context instanceof Activity && lightWebHelper.enabled) {
                                if (!lightWebHelper.canLoadLightWeb(tempUrl)) {
                                    WeatherLog.info("LightWebHelper", "not support light web load");
                                    fallback.openFallback();
                                } else {
                                    LoadLightWebStyleConfig.setNeedNewTaskMode(false);
                                    if (LightWebManager.getBrowserSupportVersion() == 1) {
                                        LightWebManager.getInstance().loadNewsDetailPage((Activity) context, newsJson, new LightWebLoadCallback(fallback, tempUrl, 1));
                                    } else {
                                        HashMap<String, String> params = new HashMap<>();
                                        try {
                                            // sourceAppend is Base64-encoded, then URL-encoded as
                                            // UTF-8. If either param throws, that key is left out
                                            // and the load still runs with the rest.
                                            params.put("sourceAppend", URLEncoder.encode(Base64.encodeToString(LightWebHelper.getSourceAppend().toString().getBytes(), 2), "UTF-8"));
                                        } catch (Exception e) {
                                            StringHelper.logException(e, new StringBuilder("loadLightWeb exception"), "LightWebHelper");
                                        }
                                        try {
                                            params.put("bizParams", LightWebHelper.getBizParams().toString());
                                        } catch (Exception e) {
                                            StringHelper.logException(e, new StringBuilder("loadLightWeb exception"), "LightWebHelper");
                                        }
                                        // The last callback argument follows the browser version
                                        // branch: 2 here, 1 for the news detail page.
                                        LightWebManager.getInstance().load((Activity) context, tempUrl, params, new LightWebLoadCallback(fallback, tempUrl, 2));
                                    }
                                }
                            } else {
                                fallback.openFallback();
                                VcdcTracker.getInstance().reportFailure(-1, tempUrl);
                            }
                        } else if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                            Intent intent4 = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                            intent4.putExtra("url", tempUrl);
                            intent4.putExtra("is_from_banner", true);
                            context.startActivity(intent4);
                        }
                    } else {
                        // Banner types other than 2 load the tagged url through the light web
                        // helper, with an AccountReporterPresenter holding the context and url as
                        // the callback.
                        LightWebHelper lightWebHelper = LightWebHelper.getInstance();
                        AccountReporterPresenter presenter = new AccountReporterPresenter();
                        presenter.context = context;
                        presenter.url = tempUrl;
                        lightWebHelper.loadLightWeb(context, tempUrl, presenter);
                    }
                }
            }
        }
        DcReporter.getInstance();
        HashMap<String, String> reportMap = new HashMap<>();
        // The city id is left out overseas. card_type carries the raw banner type in every event.
        if (!WeatherUtils.overseas) {
            reportMap.put("city", cityId);
        }
        reportMap.put("card_type", String.valueOf(bannerType));
        WeatherLog.verbose("DC_Weather", "reportBannerClick" + reportMap);
        VcdcTracker.getInstance().sendTraceEvent("014|1|37|10", reportMap);
    }

    /**
     * Each call puts its pair at the front of the query, so weatherVer ends up first. For example,
     * "a" with source 11 becomes "a?jumpSource=11", then "a?weatherVer=92201&jumpSource=11".
     * Existing values of either key are replaced.
     */
    public static String addJumpSource(int jumpSource, String jumpUrl) {
        String tempUrl = setUrlParam(jumpUrl, "jumpSource", jumpSource + "");
        return setUrlParam(tempUrl, "weatherVer", "92201");
    }

    /**
     * The link is started only while WeatherUtils.overseas is true. An empty link
     * returns before the trace event. A failure to start is logged and the event is still sent.
     */
    public static void sendDailyForecastLink(Context context, String link, HashMap<String, String> cityIdList, String tempH, String tempL, String weatherCode, int dateID) {
        try {
            if (WeatherUtils.overseas) {
                boolean browserView = false;
                // Only the first call across this method and sendMobileLink runs the browser
                // check. Later calls leave browserView false.
                if (needBrowserCheck) {
                    browserView = WeatherUtils.shouldOpenInBrowser(context);
                    needBrowserCheck = false;
                }
                Intent intent = new Intent();
                if (browserView) {
                    intent.setPackage("com.vivo.browser");
                }
                intent.setAction("android.intent.action.VIEW");
                if (TextUtils.isEmpty(link)) {
                    WeatherLog.verbose(TAG, "sendLinkFromDailyForcast but url is empty,return");
                    return;
                }
                // partner is added with "&" when the link already has a query, else with "?". An
                // existing partner parameter is not replaced.
                if (link.contains("?")) {
                    link = link + "&partner=PARTNER_ID";
                } else {
                    link = link + "?partner=PARTNER_ID";
                }
                intent.setData(Uri.parse(link));
                context.startActivity(intent);
            } else if (TextUtils.isEmpty(link)) {
                WeatherLog.verbose(TAG, "sendLinkFromDailyForcast but url is empty,return");
                return;
            }
        } catch (Exception e) {
            com.vivo.adsdk.ads.splash.LogLineUtils.D(e, new StringBuilder("sendLinkFromDailyForcast click err,"), TAG);
        }
        HashMap<String, String> dailyReportMap = new HashMap<>();
        // city_list is copied only when the map carries that key.
        if (cityIdList != null && !cityIdList.isEmpty() && cityIdList.containsKey("city_list")) {
            dailyReportMap.put("city_list", cityIdList.get("city_list"));
        }
        // type is the stored daily display form plus one. For example, the default stored 0 is
        // reported as "1".
        dailyReportMap.put("type", (PreferenceUtils.getInt2("daily_forecast_display_form", 0) + 1) + "");
        dailyReportMap.put("date_list", dateID + "");
        dailyReportMap.put("icon_id", weatherCode);
        dailyReportMap.put("high_temp", tempH);
        dailyReportMap.put("low_temp", tempL);
        VcdcTracker.getInstance().sendTraceEvent("001|024|01|014", dailyReportMap);
    }

    /**
     * The link opens only while WeatherUtils.overseas is true. The trace event is chosen by type:
     * 1 sends title and link, 2 sends title as source, 5 sends clickaction "2", and other types
     * send nothing. Unlike sendDailyForecastLink, the browser flag is used up even when not
     * overseas, and an empty link skips the event only overseas.
     */
    public static void sendMobileLink(Context context, String link, int type, String title) {
        boolean browserView = false;
        if (needBrowserCheck) {
            browserView = WeatherUtils.shouldOpenInBrowser(context);
            needBrowserCheck = false;
        }
        try {
            if (WeatherUtils.overseas) {
                Intent intent = new Intent();
                if (browserView) {
                    intent.setPackage("com.vivo.browser");
                }
                intent.setAction("android.intent.action.VIEW");
                if (TextUtils.isEmpty(link)) {
                    WeatherLog.verbose(TAG, "sendMobileLink but url is empty,return");
                    return;
                }
                String partnerLink;
                // The partner-tagged link is opened, but the type 1 event reports the original
                // link.
                if (link.contains("?")) {
                    partnerLink = link + "&partner=PARTNER_ID";
                } else {
                    partnerLink = link + "?partner=PARTNER_ID";
                }
                intent.setData(Uri.parse(partnerLink));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            com.vivo.adsdk.ads.splash.LogLineUtils.D(e, new StringBuilder("click to weatherWebView err,"), TAG);
        }
        if (type == 1) {
            HashMap detailReportMap = StringHelper.newPairMap("title", title, "link", link);
            VcdcTracker.getInstance().sendTraceEvent("001|009|01|014", detailReportMap);
        } else if (type == 2) {
            HashMap sourceMap = androidx.fragment.app.LogStringUtils.m("source", title);
            VcdcTracker.getInstance().sendTraceEvent("001|014|01|014", sourceMap);
        } else if (type == 5) {
            VcdcTracker instance = VcdcTracker.getInstance();
            HashMap hashMap = new HashMap();
            hashMap.put("clickaction", "2");
            instance.sendTraceEvent("001|005|01|014", hashMap);
        }
    }

    /**
     * Non-Activity contexts go straight to WebActivity with type "1" and event type 1. Activity
     * contexts try the light web, with a fallback that holds the same report fields. The trace
     * event is sent afterwards in both cases, whatever the outcome of the open.
     */
    public static void openDailyForecast(Context context, String link, HashMap<String, String> cityIdList, String tempH, String tempL, String weatherCode, int dateID) {
        if (!(context instanceof Activity)) {
            startWebActivity(context, link, "1", 1, cityIdList);
        } else {
            LightWebHelper.getInstance().loadLightWeb(context, link, new LightWebFallback(context, link, cityIdList, tempH, tempL, weatherCode, dateID));
        }
        HashMap<String, String> dailyReportMap = new HashMap<>();
        // Only city_list, cityid and cityname are copied from the map; other keys are ignored.
        if (!(cityIdList == null || cityIdList.isEmpty())) {
            if (cityIdList.containsKey("city_list")) {
                dailyReportMap.put("city_list", cityIdList.get("city_list"));
            }
            if (cityIdList.containsKey("cityid")) {
                dailyReportMap.put("cityid", cityIdList.get("cityid"));
            }
            if (cityIdList.containsKey("cityname")) {
                dailyReportMap.put("cityname", cityIdList.get("cityname"));
            }
        }
        int displayType = PreferenceUtils.getInt2("daily_forecast_display_form", 0) + 1;
        // ifbro_state is 1 when the helper can light-load the link, else 0. bro_version is the
        // browser's version code, the same value onBannerClick compares with -1 for not installed.
        int browserState = LightWebHelper.getInstance().canLoadLightWeb(link) ? 1 : 0;
        dailyReportMap.put("type", displayType + "");
        dailyReportMap.put("date_list", dateID + "");
        dailyReportMap.put("icon_id", weatherCode);
        dailyReportMap.put("high_temp", tempH);
        dailyReportMap.put("low_temp", tempL);
        dailyReportMap.put("ifbro_state", browserState + "");
        dailyReportMap.put("bro_version", WeatherUtils.getAppVersionCode(context, "com.vivo.browser") + "");
        VcdcTracker.getInstance().sendTraceEvent("001|024|01|014", dailyReportMap);
    }

    /**
     * An empty link returns without starting anything, and any start failure is logged rather than
     * thrown. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity.
     */
    public static void startWebActivity(Context context, String link, String type, int eventType, Map<String, String> localCityMap) {
        try {
            if (TextUtils.isEmpty(link)) {
                WeatherLog.verbose(TAG, "sendLinkFromDailyForcast but url is empty,return");
                return;
            }
            Intent intent = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("weather_url", link);
            intent.putExtra("event_type", eventType);
            intent.putExtra("type", type);
            // Only five named keys are copied as extras; absent keys are skipped.
            if (localCityMap != null && !localCityMap.isEmpty()) {
                if (localCityMap.containsKey("condition_code")) {
                    intent.putExtra("condition_code", localCityMap.get("condition_code"));
                }
                if (localCityMap.containsKey("condition_bg")) {
                    intent.putExtra("condition_bg", localCityMap.get("condition_bg"));
                }
                if (localCityMap.containsKey("temperature")) {
                    intent.putExtra("temperature", localCityMap.get("temperature"));
                }
                if (localCityMap.containsKey("aqi_level")) {
                    intent.putExtra("aqi_level", localCityMap.get("aqi_level"));
                }
                if (localCityMap.containsKey("alert")) {
                    intent.putExtra("alert", localCityMap.get("alert"));
                }
            }
            context.startActivity(intent);
        } catch (Exception e) {
            com.vivo.adsdk.ads.splash.LogLineUtils.D(e, new StringBuilder("sendLinkFromDailyForcast click err,"), TAG);
        }
    }

    /**
     * link must be non-null, since contains is called on it first. Any link containing the text
     * "jumpSource" skips both the jumpSource 10 and the weatherVer tagging.
     */
    public static void openAssistantLink(Context context, String link, String title, int type, HashMap<String, String> hashMap) {
        if (!link.contains("jumpSource")) {
            link = addJumpSource(10, link);
        }
        LightWebHelper lightWebHelper = LightWebHelper.getInstance();
        // The callback is filled field by field with the tagged link and the caller's title, type
        // and extras; webType holds the type as a string.
        LightWebFallback callback = new LightWebFallback();
        callback.context = context;
        callback.link = link;
        callback.title = title;
        callback.type = type;
        callback.extraMap = hashMap;
        callback.webType = String.valueOf(type);
        lightWebHelper.loadLightWeb(context, link, callback);
        // Checked after the load call, on the tagged link. It is reported only for type 1,
        // together with the browser version code.
        int browserState = LightWebHelper.getInstance().canLoadLightWeb(link) ? 1 : 0;
        if (type == 1) {
            HashMap<String, String> detailReportMap = StringHelper.newPairMap("title", title, "link", link);
            detailReportMap.put("ifbro_state", String.valueOf(browserState));
            detailReportMap.put("bro_version", String.valueOf(WeatherUtils.getAppVersionCode(context, "com.vivo.browser")));
            VcdcTracker.getInstance().sendTraceEvent("001|009|01|014", detailReportMap);
        } else if (type == 2) {
            HashMap sourceMap = androidx.fragment.app.LogStringUtils.m("source", title);
            VcdcTracker.getInstance().sendTraceEvent("001|014|01|014", sourceMap);
        } else if (type == 3) {
            // Types 3 and 4 report fixed values. A type outside 1 to 5 sends no event.
            DcReporter.getInstance().reportLifeSubjectCardsClickResult(1, 0, null);
        } else if (type == 4) {
            DcReporter.getInstance();
            new HashMap<>();
            WeatherLog.debug("DC_Weather", "reportNormalAssistantBoxClick.");
            VcdcTracker.getInstance().sendTraceEvent("024|001|01|014", null);
        } else if (type == 5) {
            VcdcTracker instance = VcdcTracker.getInstance();
            HashMap hashMap2 = new HashMap();
            hashMap2.put("clickaction", "2");
            instance.sendTraceEvent("001|005|01|014", hashMap2);
        }
    }

    /**
     * Works like startWebActivity, but also overrides the transition and returns a status. It
     * returns 0 when the activity starts or the link is empty, and 1 when an exception is caught.
     */
    public static int startWebActivityWithAnim(Context context, String link, String type, int eventType, Map<String, String> localCityMap) {
        try {
            if (TextUtils.isEmpty(link)) {
                WeatherLog.verbose(TAG, "sendMobileLink but url is empty,return");
                return 0;
            }
            Intent intent = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("weather_url", link);
            intent.putExtra("event_type", eventType);
            intent.putExtra("type", type);
            if (localCityMap != null && !localCityMap.isEmpty()) {
                if (localCityMap.containsKey("condition_code")) {
                    intent.putExtra("condition_code", localCityMap.get("condition_code"));
                }
                if (localCityMap.containsKey("condition_bg")) {
                    intent.putExtra("condition_bg", localCityMap.get("condition_bg"));
                }
                if (localCityMap.containsKey("temperature")) {
                    intent.putExtra("temperature", localCityMap.get("temperature"));
                }
                if (localCityMap.containsKey("aqi_level")) {
                    intent.putExtra("aqi_level", localCityMap.get("aqi_level"));
                }
                if (localCityMap.containsKey("alert")) {
                    intent.putExtra("alert", localCityMap.get("alert"));
                }
            }
            context.startActivity(intent);
            // The framework open animations are looked up by name in the android package, and
            // getIdentifier gives 0 for a missing name. The override applies only to Activity
            // contexts and comes right after startActivity.
            int startAnimId = context.getResources().getIdentifier("activity_open_enter", "anim", "android");
            int endAnimId = context.getResources().getIdentifier("activity_open_exit", "anim", "android");
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(startAnimId, endAnimId);
            }
            return 0;
        } catch (Exception e) {
            com.vivo.adsdk.ads.splash.LogLineUtils.D(e, new StringBuilder("click to weatherWebView err,"), TAG);
            return 1;
        }
    }
}

/*
 * Builds the signed, encrypted ad request URL from device and app parameters, decodes ad
 * responses, opens whatever an ad click leads to, and produces signed dislike report URLs.
 * composeAdRequestUrl collects identifiers through the cached getters (getMac, getAndroidId,
 * getScreenSize, getPPI) and the uncached ones (getLanguage, getMccMnc, getConnectionType). It
 * then signs the assembled query and hands the map to the application's SecurityCipher, and
 * decodeAdResponse runs the reply back through the same cipher. The open methods route by webType
 * to the browser package or to WebActivity, openDeeplink reports its outcome in a map, and
 * doGotoAppStoreDetail parses ad app JSON before calling jumpToAppStoreDetail. All members are
 * static, and the four cached values are shared across the process once computed.
 */
package com.vivo.weather.AdvertiseMent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.vivo.identifier.IdentifierManager;
import com.vivo.security.SecurityCipher;
import com.vivo.security.SecuritySignature;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.independent.utils.OSUtils;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.json.HomeAdEntry;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.AdReportManager;
import com.vivo.weather.utils.WeatherLog;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.AdObject;
import ad.AppInfo;

public class AdUtils {
    private static final String AD_SDK_URL_BANNER_REQ = "https://adreq.vivo.com.cn/sdk/feeds/req";
    /**
     * Query parameter names used by composeAdRequestUrl; the short keys such as "an", "av", "u"
     * and "s" go into the URL exactly as written, so renaming one changes the request.
     */
    private static final String ANDROID_ID = "androidId";
    private static final String ANDROID_NAME = "an";
    private static final String ANDROID_VER = "av";
    private static final String APPSTORE_VERSION = "appstoreVersion";
    private static final String CLIENT_PACKAGE = "clientPackage";
    private static final String CLIENT_VERSION_CODE = "clientVersion";
    private static final String DEVICE_MAKER = "make";
    private static final String IMEI = "imei";
    private static final String LANGUAGE = "language";
    private static final String LOCATION = "location";
    private static final String MAC = "mac";
    private static final String MCCMNC = "mccmnc";
    private static final String MEDIA_ID = "mediaId";
    private static final String MODEL = "model";
    private static final String NET_TYPE = "netType";
    private static final String OAID = "oaid";
    private static final String POSITION_ID = "positionId";
    private static final String PPI = "ppi"; // device density
    private static final String SCREEN_SIZE = "screensize";
    private static final String SECURITY = "s";
    private static final String SOURCE_APPEND = "sourceAppend";
    private static final String TAG = "AdUtils";
    private static final String TIME_STAMP = "timestamp";
    private static final String U_ID = "u"; // uid
    private static final String VAID = "vaid";

    /**
     * Keys of the map returned by openDeeplink.
     */
    public static final String DEEPLINK_OPEN_STATUS = "deeplink_open_status";
    public static final String DEEPLINK_FAIL_REASON = "deeplink_fail_reason";
    public static final String EVENT_ID_AD_CLICK = "00131|014";
    public static final String CLICK_AREA_AD_BUTTON = "2";
    public static final String CLICK_BEHAV_OPEN_APPSTORE_AND_DOWNLOAD = "5";

    public static final int AD_STYLE_H5 = 5;
    public static final int AD_STYLE_URL = 1;
    public static final int AD_SUBCODE_SUCCESS = 1;
    public static final int STYLE_AD_INSTALL_ICON = 1;
    public static final int STYLE_AD_INSTALL_TEXT = 2;
    public static final int WEATHER_FROM_WEATHER = 7;
    public static final int WEATHER_SCENE = 4000;
    /**
     * The open methods compare webType with the literal 2, the value of WEB_TYPE_BROWSER; every
     * other value, including 1 and 3, opens WebActivity.
     */
    public static final int WEB_TYPE_BROWSER = 2;
    public static final int WEB_TYPE_CLIENT_WEBVIEW = 3;
    public static final int WEB_TYPE_INNER_WEBVIEW = 1;
    public static final String WEATHER_AD_MEDIA_ID = "08f77cffbfde43e39c6b3f158d4dcf7d";
    public static final String WEATHER_AD_MEDIA_ID_TEST = "630440a68fc2499dae5fab4cc4ec612c";

    /**
     * Filled on first use and kept for the life of the process; null means not yet computed, and
     * each getter ends with a non-null value stored.
     */
    private static String sAndroidId = null;
    private static String sMac = null;
    private static String sPPI = null;
    private static String sScreenSize = null;

    public static final int AD_STYLE_APP = 2;
    public static final int AD_TYPE_APP_LIST = 8;
    public static final int AD_TYPE_BANNER = 3;
    public static final int AD_TYPE_FLOAT_ICON = 7;
    public static final int AD_TYPE_LOCK_SCREEN = 6;
    public static final int AD_TYPE_MESSAGE = 1;
    public static final int AD_TYPE_OPEN_SCREEN = 2;
    /**
     * Result values passed to reportAdStatus by openUrlByWebForAd.
     */
    private static final String FAIL = "0";
    private static final String SUCCESS = "1";

    /**
     * Reads the "android_id" setting once; a null answer is cached as empty text, so later calls
     * return without another lookup and composeAdRequestUrl never receives null from here.
     */
    public static String getAndroidId(Context context) {
        if (sAndroidId == null) {
            sAndroidId = Settings.System.getString(context.getContentResolver(), "android_id");
            if (sAndroidId == null) {
                sAndroidId = "";
            }
        }
        return sAndroidId;
    }

    public static String getMac(Context context) {
        if (sMac == null) {
            WifiManager wifi;
            // WifiManager is asked for the address only below API 23; on newer releases, or when
            // that yields null, the sysfs file below is read instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null && wifi.getConnectionInfo() != null) {
                    sMac = wifi.getConnectionInfo().getMacAddress();
                }
            }
            if (sMac == null) {
                BufferedReader bufferedReader = null;
                // fall back to the address file of the wifi interface
                try {
                    // The interface name comes from the "wifi.interface" system property,
                    // defaulting to wlan0, giving a path such as /sys/class/net/wlan0/address;
                    // only the first line is read and trimmed.
                    String interfc = OSUtils.getProperty("wifi.interface", "wlan0");
                    StringBuilder sb = new StringBuilder();
                    sb.append("/sys/class/net/");
                    sb.append(interfc);
                    sb.append("/address");
                    bufferedReader = new BufferedReader(new FileReader(sb.toString()), 128);
                    String mc = bufferedReader.readLine();
                    if (mc != null) {
                        sMac = mc.trim();
                    }
                } catch (Exception e2) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("BufferReader error : ");
                    WeatherLog.d(TAG, sb2.toString(), e2);
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception e) {
                            WeatherLog.d(TAG, "reader.close() err," + e.getMessage());
                        }
                    }
                }
                // When every source failed, the fixed placeholder is cached, so the file is not
                // read again in this process.
                if (sMac == null) {
                    sMac = "00:00:00:00:00:00";
                }
            }
        }
        return sMac;
    }

    /**
     * Width before height in pixels, for example "1080*2340"; if the display metrics can't be
     * read, the fixed fallback is cached instead.
     */
    public static String getScreenSize(Context context) {
        if (sScreenSize == null) {
            try {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                sScreenSize = metrics.widthPixels + "*" + metrics.heightPixels;
            } catch (Exception e) {
                sScreenSize = "720*1280";
            }
        }
        return sScreenSize;
    }

    /**
     * The root mean square of both axis densities. For example, xdpi 300 and ydpi 400 give
     * sqrt((90000 + 160000) / 2) = 354, sent as "354". Cached after the first call; any exception
     * caches the fixed default.
     */
    public static String getPPI(Context context) {
        if (sPPI == null) {
            try {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                sPPI = String.valueOf(Math.round(Math.sqrt((double) ((metrics.xdpi * metrics.xdpi) + (metrics.ydpi * metrics.ydpi)) / 2)));
            } catch (Exception e) {
                sPPI = "334";
            }
        }
        return sPPI;
    }

    /**
     * Joins language and country with a hyphen, e.g. "zh" and "CN" give "zh-CN"; with no country
     * only the language, such as "en", is returned. Not cached, so a locale change shows up on the
     * next request.
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            return language + '-' + country;
        }
        return language;
    }

    /**
     * Splits the subscriber id into its first three and next two characters, e.g. "46001..." gives
     * "460-01". Ids shorter than five characters, or a null id, leave the result empty.
     */
    public static String getMccMnc(Context context) {
        String mcc = "";
        try {
            String iSub = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (!TextUtils.isEmpty(iSub) && iSub.length() >= 5) {
                StringBuilder sb = new StringBuilder();
                sb.append(iSub.substring(0, 3));
                sb.append("-");
                sb.append(iSub.substring(3, 5));
                mcc = sb.toString();
            }
        } catch (SecurityException e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("getMccMnc exception:");
            sb2.append(e.getMessage());
            WeatherLog.e(TAG, sb2.toString());
        }
        return mcc;
    }

    /**
     * Maps NetUtils' connection type to the netType code: mobile 1, wifi 2, anything else 0.
     */
    private static int getConnectionType(Context context) {
        ConnectionType type = NetUtils.getConnectionType(context);
        if (type == ConnectionType.MOBILE) {
            return 1;
        }
        if (type == ConnectionType.WIFI) {
            return 2;
        }
        return 0;
    }

    /**
     * The web page's variant: the keys of extraParamsJson (a JSON object) are merged into
     * extendsParams first.
     */
    public static String composeAdRequestUrl(Context context, String positionId, HashMap<String, String> extendsParams, JSONObject sourceJson, String extraParamsJson) {
        try {
            // Copies extendsParams so the caller's map is left unchanged; keys from
            // extraParamsJson overwrite same-named keys, e.g. {a=1} with {"a":"2"} sends a=2.
            // Values are read with optString, so nested JSON is sent as its text form.
            HashMap<String, String> merged = new HashMap<>(extendsParams);
            if (!TextUtils.isEmpty(extraParamsJson)) {
                JSONObject extra = new JSONObject(extraParamsJson);
                for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    merged.put(key, extra.optString(key));
                }
            }
            return composeAdRequestUrl(context, positionId, merged, sourceJson);
        } catch (Exception e) {
            WeatherLog.e(TAG, "failed to merge ad request params: " + e.getMessage());
            // Malformed extraParamsJson yields null, the same result as a failure inside the
            // four-argument overload.
            return null;
        }
    }

    /**
     * Gathers the device, app, network and location fields into one map, lets extendsParams
     * override any of them, signs the resulting query and returns the URL encoded by the
     * application's SecurityCipher. Returns null on any exception, so callers must check before
     * requesting.
     */
    public static String composeAdRequestUrl(Context context, String positionId, HashMap<String, String> extendsParams, JSONObject sourceJson) {
        try {
            SecurityCipher eUtilse = WeatherApplication.getInstance().getSecurityCipher();
            HashMap<String, String> params = new HashMap<>();
            params.put(ANDROID_NAME, Build.VERSION.RELEASE);
            params.put(ANDROID_VER, String.valueOf(Build.VERSION.SDK_INT));
            params.put(MODEL, Build.MODEL);
            params.put(DEVICE_MAKER, Build.MANUFACTURER);
            params.put(IMEI, NetUtils.getImei(context));
            // OAID and VAID are added only when the identifier manager returns non-empty text; a
            // missing id leaves its key out rather than sending an empty value.
            String oaid = IdentifierManager.getOAID(context);
            if (!TextUtils.isEmpty(oaid)) {
                params.put(OAID, oaid);
            }
            String vaid = IdentifierManager.getVAID(context);
            if (!TextUtils.isEmpty(vaid)) {
                params.put(VAID, vaid);
            }
            params.put(MAC, getMac(context));
            params.put(ANDROID_ID, getAndroidId(context));
            params.put("u", NetUtils.getInstance(context).getUid());
            params.put(SCREEN_SIZE, getScreenSize(context));
            params.put(PPI, getPPI(context));
            params.put(LANGUAGE, getLanguage(context));
            params.put(CLIENT_PACKAGE, "com.vivo.weather");
            params.put(CLIENT_VERSION_CODE, String.valueOf(WeatherUtils.getAppVersionCode(context, "com.vivo.weather")));
            params.put(MCCMNC, getMccMnc(context));
            params.put(NET_TYPE, String.valueOf(getConnectionType(context)));
            params.put(LOCATION, WeatherUtils.getInstance().getLocationString(context));
            params.put(TIME_STAMP, String.valueOf(System.currentTimeMillis()));
            params.put(POSITION_ID, positionId);
            params.put(MEDIA_ID, WEATHER_AD_MEDIA_ID);
            // The source JSON is Base64-encoded with flag 2 (NO_WRAP, no line breaks) and then
            // URL-encoded, so it travels as one query-safe token.
            params.put(SOURCE_APPEND, URLEncoder.encode(Base64.encodeToString(sourceJson.toString().getBytes(), 2), "UTF-8"));
            params.put(APPSTORE_VERSION, String.valueOf(WeatherUtils.getAppVersionCode(context, "com.evmerel.appstore")));
            // Applied last so caller-supplied values replace the defaults above, including
            // positionId or mediaId if the caller passes those keys.
            params.putAll(extendsParams);
            // The signature is computed over the full URL with every parameter except "s"; "s" is
            // put in the map afterward, so any change to params after this loop would not be
            // covered by it.
            Uri.Builder signed = Uri.parse(AD_SDK_URL_BANNER_REQ).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                signed.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            params.put(SECURITY, SecuritySignature.getValueForGetRequest(signed.toString()));
            // The cipher receives the base URL and the map, which now holds the signature, and
            // builds the final request URL from them.
            return eUtilse.encodeRequestUrl(AD_SDK_URL_BANNER_REQ, params);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("failed to compose ad request url err,");
            sb.append(e.getMessage());
            WeatherLog.e(TAG, sb.toString());
            return null;
        }
    }

    /**
     * Decodes the response with the same SecurityCipher used for the request. On code 1 with an
     * "object" array, each ad object gets client parameters added in place and the whole response
     * is re-serialized; otherwise the decoded text is returned unchanged. Null comes back when
     * decoding yields null or anything throws.
     */
    public static String decodeAdResponse(String encodeResponse) {
        try {
            String valueStr = WeatherApplication.getInstance().getSecurityCipher().decodeResponse(encodeResponse);
            if (valueStr != null) {
                JSONObject objects = new JSONObject(valueStr);
                if (objects.optInt("code") == 1) {
                    JSONArray adArray = objects.optJSONArray("object");
                    if (adArray != null) {
                        for (int i = 0; i < adArray.length(); i++) {
                            JSONObject jObject = adArray.optJSONObject(i);
                            if (jObject != null) {
                                // Null entries in the array are skipped rather than failing the
                                // whole response.
                                AdObject.addClientParameters(jObject);
                            }
                        }
                        return objects.toString();
                    }
                }
                return valueStr;
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("failed to decode ad response err,");
            sb.append(e.getMessage());
            WeatherLog.e(TAG, sb.toString());
        }
        return null;
    }

    /**
     * Starts the package's launch activity in a new task; a package with no launch intent is
     * silently ignored, and start failures are only logged.
     */
    public static void openApp(Context context, String appName) {
        StringBuilder sb = new StringBuilder();
        sb.append("openApp packageName:");
        sb.append(appName);
        WeatherLog.d(TAG, sb.toString());
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appName);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("openApp exception:");
                sb2.append(e.getMessage());
                WeatherLog.e(TAG, sb2.toString());
            }
        }
    }

    /**
     * Pins the VIEW intent to the browser package, so if that package is missing, startActivity
     * throws and the failure is only logged.
     */
    public static void openUrlByBrowser(Context context, String url) {
        StringBuilder sb = new StringBuilder();
        sb.append("openUrlByBrowser start url = ");
        sb.append(url);
        WeatherLog.d(TAG, sb.toString());
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.vivo.browser");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("openUrlByWeb() exception:");
            sb2.append(e.getMessage());
            WeatherLog.e(TAG, sb2.toString());
        }
    }

    /**
     * Routes by webType: 2 opens the URL in the browser package in a new task, and anything else
     * opens WebActivity with the URL and the "is_from_index" flag. Failures are logged, never
     * thrown.
     */
    public static void openUrlByWeb(Context context, String url, int webType) {
        StringBuilder sb = new StringBuilder();
        sb.append("openUrlByWeb start url = ");
        sb.append(url);
        WeatherLog.d(TAG, sb.toString());
        Intent intent;
        if (webType == 2) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.vivo.browser");
        } else {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("is_from_index", true);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("openUrlByWeb() exception:");
            sb2.append(e.getMessage());
            WeatherLog.e(TAG, sb2.toString());
        }
    }

    /**
     * Like openUrlByWeb, but also passes the ad info as JSON to WebActivity and reports the
     * outcome through AdReportManager under adStatus: FAIL when offline or when startActivity
     * throws, SUCCESS once it returns.
     */
    public static void openUrlByWebForAd(Context context, String url, int webType, String adStatus, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean adInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("openUrlByWebForAd start url = ");
        sb.append(url);
        WeatherLog.d(TAG, sb.toString());
        // With no connection nothing is opened; the failure is reported and the method returns at
        // once.
        if (ConnectionType.NULL == NetUtils.getConnectionType(context)) {
            AdReportManager.getInstance().reportAdStatus(adStatus, FAIL, adInfo);
            return;
        }
        Intent intent;
        if (webType == 2) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.vivo.browser");
        } else {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("is_from_index", true);
            String adInfoStr = new Gson().toJson(adInfo);
            intent.putExtra("ad_info", adInfoStr);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("openUrlByWebForAd, adInfo:");
            sb2.append(adInfoStr);
            WeatherLog.d(TAG, sb2.toString());
        }
        try {
            context.startActivity(intent);
            // Reported only after startActivity returns, so a throw skips this line and reaches
            // the FAIL report below.
            AdReportManager.getInstance().reportAdStatus(adStatus, SUCCESS, adInfo);
        } catch (Exception e) {
            AdReportManager.getInstance().reportAdStatus(adStatus, FAIL, adInfo);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("openUrlByWebForAd() exception:");
            sb3.append(e.getMessage());
            WeatherLog.e(TAG, sb3.toString());
        }
    }

    /**
     * Life page variant of openUrlByWebForAd: same routing and ad_info extra, without a status
     * report (the life page reports its clicks itself).
     */
    public static void openUrlByWebForAd2(Context context, String url, int webType, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean adInfo) {
        WeatherLog.d(TAG, "openUrlByWebForAd2 start url = " + url);
        Intent intent;
        if (webType == 2) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // 268435456 is the value of FLAG_ACTIVITY_NEW_TASK, the flag the other methods set by
            // name.
            intent.setFlags(268435456);
            intent.setPackage("com.vivo.browser");
        } else {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("is_from_life_index", true);
            intent.putExtra("ad_info", new Gson().toJson(adInfo));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            WeatherLog.e(TAG, "openUrlByWebForAd2() exception:" + e.getMessage());
        }
    }

    /**
     * Home page ad card variant: same routing, with the card's ad info and the home-ad-card flag on
     * the WebActivity branch.
     */
    public static void openHomeUrlByWebForAd(Context context, String url, int webType, HomeAdEntry.Data.AdInfo adInfo) {
        WeatherLog.d(TAG, "openHomeUrlByWebForAd start url = " + url);
        Intent intent;
        if (webType == 2) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(268435456);
            intent.setPackage("com.vivo.browser");
        } else {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("IS_FROM_HOME_LIFE_AD_CARD", true);
            if (adInfo != null) {
                intent.putExtra("ad_info", new Gson().toJson(adInfo));
            }
        }
        // Starting an activity from a non-Activity context needs NEW_TASK, so the flag is added
        // only then; an Activity caller keeps the page in its own task, and the browser branch
        // already carries the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            WeatherLog.e(TAG, "openHomeUrlByWebForAd() exception:" + e.getMessage());
        }
    }

    /**
     * Same routing as openUrlByWeb, adding the "is_from_cpd" flag and, when adInfo is not null,
     * the ad info JSON to the WebActivity intent; no status is reported.
     */
    public static void openUrlByWebForCPDAd(Context context, String url, int webType, SpecialArea.Data.Card.AdInfo adInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("openUrlByWebForCPDAd start url = ");
        sb.append(url);
        WeatherLog.d(TAG, sb.toString());
        Intent intent;
        if (webType == 2) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.vivo.browser");
        } else {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("is_from_index", true);
            intent.putExtra("is_from_cpd", true);
            if (adInfo != null) {
                String adInfoStr = new Gson().toJson(adInfo);
                intent.putExtra("ad_info", adInfoStr);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("openUrlByWebForAd, adInfo:");
                sb2.append(adInfoStr);
                WeatherLog.d(TAG, sb2.toString());
            }
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("openUrlByWebForAd() exception:");
            sb3.append(e.getMessage());
            WeatherLog.e(TAG, sb3.toString());
        }
    }

    /**
     * Fires a VIEW intent for the deeplink in a new task and describes the outcome in the returned
     * map: status "true" when the start succeeds, otherwise "false" with a reason. The status key
     * is always present; the reason key appears only on failure.
     */
    public static Map<String, String> openDeeplink(Context context, String deeplink) {
        StringBuilder sb = new StringBuilder();
        sb.append("openDeeplink deeplink:");
        sb.append(deeplink);
        WeatherLog.d(TAG, sb.toString());
        Map<String, String> params = new HashMap<>();
        Intent appIntent = new Intent();
        appIntent.setAction("android.intent.action.VIEW");
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.setData(Uri.parse(deeplink));
        try {
            context.startActivity(appIntent);
            params.put(DEEPLINK_OPEN_STATUS, "true");
        } catch (ActivityNotFoundException e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Open deeplink exception:");
            sb2.append(e.getMessage());
            WeatherLog.e(TAG, sb2.toString());
            params.put(DEEPLINK_OPEN_STATUS, "false");
            params.put(DEEPLINK_FAIL_REASON, "1");
        } catch (Exception e2) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("Open deeplink exception:");
            sb3.append(e2.getMessage());
            WeatherLog.e(TAG, sb3.toString());
            params.put(DEEPLINK_OPEN_STATUS, "false");
            params.put(DEEPLINK_FAIL_REASON, "2");
        }
        StringBuilder sb4 = new StringBuilder();
        sb4.append("openDeeplink openSuccess:");
        sb4.append(params.toString());
        WeatherLog.d(TAG, sb4.toString());
        return params;
    }

    /**
     * Opens the store details page for appStoreId, limited to com.evmerel.appstore;
     * doGotoAppStoreDetail passes a package name here. The extra values travel in the "param"
     * extra.
     */
    public static void jumpToAppStoreDetail(Context context, String adId, String appStoreId, String encryptParam, String stParam, boolean isAutoDownload) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", appStoreId).build();
        intent.setPackage("com.evmerel.appstore");
        intent.setData(uri);
        Map<String, String> secondJumpParamsMap = new HashMap<>();
        secondJumpParamsMap.put("id", adId);
        secondJumpParamsMap.put("is_auto_down", String.valueOf(isAutoDownload));
        secondJumpParamsMap.put("th_name", "com.vivo.weather");
        // th_version is the version code of the weather application itself, read through the
        // application instance rather than the passed context.
        secondJumpParamsMap.put("th_version", Integer.toString(WeatherUtils.getAppVersionCode(WeatherApplication.instance, WeatherApplication.instance.getPackageName())));
        secondJumpParamsMap.put("third_param", encryptParam);
        secondJumpParamsMap.put("third_st_param", stParam);
        intent.putExtra("param", (Serializable) secondJumpParamsMap);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("jumpToAppStoreDetail startActivity error ");
            sb.append(e.getMessage());
            WeatherLog.e(TAG, sb.toString());
        }
    }

    /**
     * Parses appObject as ad app JSON and forwards its id, package name and parameters to
     * jumpToAppStoreDetail. Empty input or a parse error ends the call after a log line, so no
     * store page opens.
     */
    public static void doGotoAppStoreDetail(Context context, String appObject, boolean isAutoDownload) {
        StringBuilder sb = new StringBuilder();
        sb.append("doGotoAppStoreDetail start, appInfoStr:");
        sb.append(appObject);
        sb.append(", isAuto:");
        sb.append(isAutoDownload);
        WeatherLog.d(TAG, sb.toString());
        if (TextUtils.isEmpty(appObject)) {
            WeatherLog.d(TAG, "doGotoAppStoreDetail but appInfoStr is empty,return");
            return;
        }
        AppInfo appInfo = null;
        try {
            appInfo = new AppInfo(new JSONObject(appObject));
        } catch (Exception e) {
            WeatherLog.e(TAG, "doGotoAppStoreDetail appInfo parse error " + e.getMessage());
        }
        if (appInfo != null) {
            StringBuilder sb2 = new StringBuilder();
            // encryptParam is inserted as is, without added quotes, into
            // {"encrypt_param":<value>,"sdkParam": {}}; this text reaches the store as
            // third_param.
            sb2.append("{\"encrypt_param\":");
            sb2.append(appInfo.encryptParam);
            sb2.append(",\"sdkParam\": {}}");
            jumpToAppStoreDetail(context, String.valueOf(appInfo.appId), appInfo.appPackage, sb2.toString(), appInfo.thirdStParam, isAutoDownload);
        }
    }

    /**
     * Fills the dislike URL template and returns it signed and cipher-encoded; an empty or null
     * dislikeUrl is returned unchanged.
     */
    public static String getFeedBackUrl(JSONArray urls, String dislikeUrl) {
        if (!TextUtils.isEmpty(dislikeUrl)) {
            String currentTime = String.valueOf(System.currentTimeMillis());
            StringBuilder dislikeIds = new StringBuilder();
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 >= urls.length()) {
                    break;
                }
                JSONObject item = urls.optJSONObject(i2);
                if (i2 != 0) {
                    dislikeIds.append(",");
                }
                // Each entry contributes id<n>:<id> with a 1-based index, comma separated; ids "a"
                // and "b" give "id1:a,id2:b".
                dislikeIds.append("id").append(i2 + 1).append(":").append(item.optString("id"));
                i = i2 + 1;
            }
            // fill in the placeholders, then sign and encode the report url
            dislikeUrl = dislikeUrl.replace("__TS__", currentTime).replace("__DISLIKE__", dislikeIds.toString());
            // __IP__ is replaced only when an address is known; otherwise the placeholder stays in
            // the URL.
            if (NetUtils.getIpAddress() != null) {
                dislikeUrl = dislikeUrl.replace("__IP__", NetUtils.getIpAddress());
            }
            StringBuilder sbb = new StringBuilder();
            String sign = SecuritySignature.getValueForGetRequest(dislikeUrl);
            StringBuilder sb = new StringBuilder();
            sb.append("onClick: sign = ");
            sb.append(sign);
            WeatherLog.d(TAG, sb.toString());
            // The signature covers the filled URL and is appended as "&s=<sign>" before encoding,
            // so the encoded URL carries both.
            sbb.append(dislikeUrl).append("&" + SECURITY + "=").append(sign);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onClick: reportUrl = ");
            sb2.append(sbb.toString());
            WeatherLog.d(TAG, sb2.toString());
            try {
                return WeatherApplication.getInstance().getSecurityCipher().encodeUrl(sbb.toString());
            } catch (Exception e) {
                WeatherLog.e(TAG, e.getMessage());
                // If the cipher fails, the filled URL is returned without the signature appended.
                return dislikeUrl;
            }
        }
        return dislikeUrl;
    }

    /**
     * Same as the JSONArray overload, but the dislike id list arrives already formatted; null or
     * empty ids replace __DISLIKE__ with empty text.
     */
    public static String getFeedBackUrl(String dislikeUrl, String dislikeIds) {
        if (!TextUtils.isEmpty(dislikeUrl)) {
            dislikeUrl = dislikeUrl.replace("__TS__", String.valueOf(System.currentTimeMillis())).replace("__DISLIKE__", TextUtils.isEmpty(dislikeIds) ? "" : dislikeIds);
            if (NetUtils.getIpAddress() != null) {
                dislikeUrl = dislikeUrl.replace("__IP__", NetUtils.getIpAddress());
            }
            StringBuilder sbb = new StringBuilder();
            String sign = SecuritySignature.getValueForGetRequest(dislikeUrl);
            StringBuilder sb = new StringBuilder();
            sb.append("onClick: sign = ");
            sb.append(sign);
            WeatherLog.d(TAG, sb.toString());
            sbb.append(dislikeUrl).append("&" + SECURITY + "=").append(sign);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onClick: reportUrl = ");
            sb2.append(sbb.toString());
            WeatherLog.d(TAG, sb2.toString());
            try {
                return WeatherApplication.getInstance().getSecurityCipher().encodeUrl(sbb.toString());
            } catch (Exception e) {
                WeatherLog.e(TAG, e.getMessage());
                return dislikeUrl;
            }
        }
        return dislikeUrl;
    }

    /**
     * True for http or https links starting with the listed hosts and for text starting with
     * "hap/app"; these are case-sensitive prefix checks, and null gives false.
     */
    public static boolean isQuickAppDeepLink(String deepLink) {
    	if(deepLink == null) {
    		return false;
    	}
        return deepLink.startsWith("http://hybrid.vivo.com") || deepLink.startsWith("http://hapjs.org") ||
        deepLink.startsWith("https://hapjs.org") || deepLink.startsWith("https://hybrid.vivo.com") || deepLink.startsWith("hap/app");
    }
}

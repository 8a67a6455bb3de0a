/*
 * Builds the addresses and parameter maps for requests to the weather service, and reads the
 * device's network state. Each static URL getter uses WeatherUtils.getTestServerUrl when it is
 * non-empty, joining it to a fixed path through concatAndLog, and otherwise returns a fixed
 * production address. Instance methods collect parameters in a HashMap and pass it to
 * getSecurityParams, which hands it to the SecurityKeyCipher the constructor fetched, so callers
 * get back either the cipher's map or null. One shared instance comes from getInstance, and the
 * static oaid, vaid and networkTypeName fields are caches that all callers share.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.FtBuild;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.identifier.IdentifierManager;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.weather.WeatherApplication;

import com.vivo.weather.AdvertiseMent.AdUtils;
import app.net2.ResourceCache;
import pager.StringHelper;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class NetUtils {
    /**
     * Declared volatile so that the unlocked first read in getInstance sees a fully built object
     * published by another thread.
     */
    public static volatile NetUtils instance = null;
    /**
     * These ids are filled lazily by getOaid and getVaid. They stay null until the calendar policy
     * preference is true.
     */
    public static String oaid = null;
    public static String vaid = null;
    /**
     * Filled on the first getHomeAdParams call on this instance and reused after that.
     */
    public String userAgent;
    public Context context = null;
    /**
     * Null when the application cannot supply a cipher; the parameter methods then return null.
     */
    public SecurityKeyCipher cipher = null;

    public NetUtils(Context context) {
        // Keeps only the application context, so the singleton does not hold on to an Activity
        // passed by its first caller.
        this.context = context.getApplicationContext();

        // Map initialisation runs only outside the overseas build. If it fails, the error is
        // logged and construction goes on.
        if (!WeatherUtils.overseas) {
            try {
                WeatherApplication.instance.initBaiduMap();
            } catch (Exception e) {
                WeatherLog.errorWithException("NetUtils", "NetUtils initBD Exception", e);
            }
        }

        // Fetched once here. If this throws, cipher stays null and getInstance still returns an
        // instance.
        try {
            cipher = WeatherApplication.instance.getSecurityKeyCipher();
        } catch (Exception e) {
            WeatherLog.errorWithException("NetUtils", "NetUtils Exception", e);
        }
    }

    /**
     * Decrypts with a cipher fetched on this call, not the instance field, so it works without
     * getInstance. Returns "" when no cipher is available or decryption throws.
     */
    public static String decodeResponse(String key) {
        StringHelper.logTextInfo("decode before:", key, "NetUtils");
        String data = "";
        try {
            SecurityKeyCipher cipher = WeatherApplication.instance.getSecurityKeyCipher();
            if (cipher != null) {
                data = cipher.decryptResponse(key);
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("decode, exception:"), "NetUtils");
        }
        return data;
    }

    public static String getEarthquakeAlertUrl() {
        String earthquakeAlertSwitchDefaultOpenUrl = WeatherUtils.getTestServerUrl();
        if (!TextUtils.isEmpty(earthquakeAlertSwitchDefaultOpenUrl)) {
            earthquakeAlertSwitchDefaultOpenUrl = NetUtils.concatAndLog(earthquakeAlertSwitchDefaultOpenUrl, "/basicConfig/query", "NetUtils", "earthquakeAlertSwitchDefaultOpenUrl NetUtils is for test");
        } else {
            earthquakeAlertSwitchDefaultOpenUrl = "https://weatherapi.vivo.com.cn/basicConfig/query";
        }
        StringHelper.logTextWith("earthquakeAlertSwitchDefaultOpenUrl = ", earthquakeAlertSwitchDefaultOpenUrl, "NetUtils");
        return earthquakeAlertSwitchDefaultOpenUrl;
    }

    public static String getEntranceUrl() {
        String entranceEncodeUrl = WeatherUtils.getTestServerUrl();
        if (!TextUtils.isEmpty(entranceEncodeUrl)) {
            entranceEncodeUrl = NetUtils.concatAndLog(entranceEncodeUrl, "/v5/assistant/getEntrance", "NetUtils", "getCitiesUrlOver NetUtils is for test");
        } else {
            entranceEncodeUrl = "https://weatherapi.vivo.com.cn/v5/assistant/getEntrance";
        }
        StringHelper.logTextWith("entranceEncodeUrl = ", entranceEncodeUrl, "NetUtils");
        return entranceEncodeUrl;
    }

    /**
     * Returns NULL for a null context, for no active network, or when there are no capabilities.
     * Transports are checked in the order Wi-Fi, cellular, Bluetooth, so a network that reports
     * both Wi-Fi and cellular counts as WIFI. Any other transport gives MORE.
     */
    public static NetUtils.ConnectionType getConnectionType(Context context) {
        NetUtils.ConnectionType connectionType = NetUtils.ConnectionType.NULL;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        connectionType = NetUtils.ConnectionType.WIFI;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        connectionType = NetUtils.ConnectionType.MOBILE;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                        connectionType = NetUtils.ConnectionType.BLUETOOTH;
                    } else {
                        connectionType = NetUtils.ConnectionType.MORE;
                    }
                }
            }
        }
        return connectionType;
    }

    public static String getHomeAdUrl() {
        String homeAdUrl = WeatherUtils.getTestServerUrl();
        if (!TextUtils.isEmpty(homeAdUrl)) {
            homeAdUrl = NetUtils.concatAndLog(homeAdUrl, "/v6/getHomeAd", "NetUtils", "getHomeAdUrl NetUtils is for test");
        } else {
            homeAdUrl = "https://weatherapi.vivo.com.cn/v6/getHomeAd";
        }
        StringHelper.logTextWith("getHomeAdUrl url:", homeAdUrl, "NetUtils");
        return homeAdUrl;
    }

    /**
     * Double-checked locking: the second read inside the lock stops two threads that both saw null
     * from building two instances. Only the first caller's context is used; ctx passed on later
     * calls is ignored.
     */
    public static NetUtils getInstance(Context ctx) {
        NetUtils result = instance;
        if (result == null) {
            synchronized (NetUtils.class) {
                result = instance;
                if (result == null) {
                    instance = result = new NetUtils(ctx);
                }
            }
        }
        return result;
    }

    public static String getAdStatus(Context ctx) {
        // Any status other than "1" or "0", including null, is reported as "2".
        String adStatus = IdentifierManager.getOAIDStatus(ctx);
        if (!"1".equals(adStatus) && !"0".equals(adStatus)) {
            adStatus = "2";
        }
        StringHelper.logTextInfo("get ad status is:", adStatus, "NetUtils");
        return adStatus;
    }

    /**
     * The id is fetched only while the preference "sp_key_calendar_policy" is true. Otherwise the
     * cached value is returned as it stands, which is null if it was never fetched. An empty fetch
     * is stored as "", and because "" counts as empty, the next call asks IdentifierManager again.
     */
    public static String getOaid(Context context) {
        String deviceType = DeviceUtils.getDeviceType();
        if (PreferenceUtils.getBoolean2("sp_key_calendar_policy", false)) {
            if (TextUtils.isEmpty(oaid)) {
                oaid = IdentifierManager.getOAID(context);
                if (TextUtils.isEmpty(oaid)) {
                    WeatherLog.debug("NetUtils", "getOaid is null");
                    oaid = "";
                }
            }
        }
        return oaid;
    }

    /**
     * Outside the overseas build the production address is used; in the overseas build, domain
     * keeps only the bare path. A non-empty test host replaces either result.
     */
    public static String getSpecialAreaUrl() {
        String domain = "/v5/assistant/getSpecialArea";
        if (WeatherUtils.overseas) {
            synchronized (ResourceCache.getInstance()) {
                WeatherLog.error("c", "ctx is null when getDomain");
            }
        } else {
            domain = "https://weatherapi.vivo.com.cn/v5/assistant/getSpecialArea";
        }
        String testHost = WeatherUtils.getTestServerUrl();
        if (!TextUtils.isEmpty(testHost)) {
            domain = NetUtils.concatAndLog(testHost, "/v5/assistant/getSpecialArea", "NetUtils", "getSpecialAreaUrl NetUtils is for test");
        }
        StringHelper.logTextWith("getSpecialAreaUrl url:", domain, "NetUtils");
        return domain;
    }

    /**
     * Follows the same caching rule as getOaid: it fetches only under the calendar policy
     * preference, and an empty result is retried on the next call.
     */
    public static String getVaid(Context context) {
        if (PreferenceUtils.getBoolean2("sp_key_calendar_policy", false)) {
            if (TextUtils.isEmpty(vaid)) {
                vaid = IdentifierManager.getVAID(context);
                if (TextUtils.isEmpty(vaid)) {
                    WeatherLog.debug("NetUtils", "getVaid is null");
                    vaid = "";
                }
            }
            return vaid;
        }
        return vaid;
    }

    /**
     * The active network must both report isConnected and be in state CONNECTED. Any exception,
     * for example from a null context, is logged and gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        try {
            ConnectivityManager connecttivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connecttivityManager != null) {
                NetworkInfo netWorkInfo = connecttivityManager.getActiveNetworkInfo();
                isConnected = netWorkInfo != null && netWorkInfo.isConnected() && netWorkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Exception e) {
            StringHelper.logExceptionWith("Exception e:", e, "NetUtils");
        }
        return isConnected;
    }

    /**
     * Unlike isNetworkConnected, this catches no exception, so a null context or a missing
     * ConnectivityManager throws to the caller.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo ni = ((ConnectivityManager) ctx.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static boolean isValidUrl(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            WeatherLog.debug("NetUtils", "url is empty,invalid.");
            return false;
        } else if (value.startsWith("http://") || value.startsWith("https://")) {
            return true;
        } else {
            WeatherLog.debug("NetUtils", "url is not start with http or https,invalid.");
            return false;
        }
    }

    /**
     * Returns the test-host address early. The production address is returned without being
     * logged.
     */
    public static String getNoticeCityUrl() {
        String str = WeatherUtils.getTestServerUrl();
        if (!TextUtils.isEmpty(str)) {
            return NetUtils.concatAndLog(str, "/v5/city/attention", "NetUtils", "noticeCityUrl NetUtils is for test");
        }
        return "https://weatherapi.vivo.com.cn/v5/city/attention";
    }

    /**
     * locationKey is put in as given, even when it is null. The result is null when the cipher is
     * missing or fails.
     */
    public final Map getEarthquakeAlertParams(String locationKey2) {
        Map<String, String> params = new HashMap<>();
        params.put("productName", WeatherUtils.getProductName());
        params.put("locationKey", locationKey2);
        Map<String, String> earthquakeAlertConfigPostParams = getSecurityParams((HashMap) params);
        WeatherLog.debug("NetUtils", "earthquakeAlertConfigPostParams = " + earthquakeAlertConfigPostParams);
        return earthquakeAlertConfigPostParams;
    }

    /** The earthquake settings' initial configuration (same endpoint as the earthquake screen's). */
    public String getEarthquakeInitUrl() {
        String testHost = WeatherUtils.getTestServerUrl();
        String url = !TextUtils.isEmpty(testHost)
                ? NetUtils.concatAndLog(testHost, "/v5/earthquake/getConfigInfo", "NetUtils", "earthquakeInitEncodeUrl NetUtils is for test")
                : "https://weatherapi.example/v5/earthquake/getConfigInfo";
        WeatherLog.debug("NetUtils", "earthquakeInitEncodeUrl = " + url);
        return url;
    }

    /** Device ids, location key and SDK level; empty without a local city. */
    public final Map getEarthquakeInitParams() {
        Map<String, String> params = new HashMap<>();
        WeatherUtils.getInstance();
        String locationId = WeatherUtils.getLocalCityId();
        // This early return gives an empty plain map, not a secured one. So a caller can get an
        // empty map here, but null from getSecurityParams when the cipher is missing.
        if (TextUtils.isEmpty(locationId)) {
            return params;
        }
        // oaid and vaid are left out when they are empty, rather than sent blank.
        String oaid2 = getOaid(context);
        if (!TextUtils.isEmpty(oaid2)) {
            params.put("oaid", oaid2);
        }
        String vaid2 = getVaid(context);
        if (!TextUtils.isEmpty(vaid2)) {
            params.put("vaid", vaid2);
        }
        params.put("locationKey", locationId);
        params.put("av", String.valueOf(Build.VERSION.SDK_INT));
        return getSecurityParams(params);
    }

    /** The city search (as the city add page's), asked for text in language by GET. */
    public String getSearchCityUrl(String text, String requestTag, String language) {
        String testHost = WeatherUtils.getTestServerUrl();
        String base = !TextUtils.isEmpty(testHost)
                ? NetUtils.concatAndLog(testHost, "/v6/locations/search", "NetUtils", "getSearchUrl is for test")
                : "https://weatherapi.example/v6/locations/search";
        // appendQueryParameter percent-encodes each value. For example, text "New York" with
        // language "en" ends in "/v6/locations/search?text=New%20York&language=en".
        return Uri.parse(base).buildUpon().appendQueryParameter("text", text).appendQueryParameter("language", language).build().toString();
    }

    /**
     * The index detail page's services (IndexDetailActivity: banner and places, then its news by
     * page), asked by GET from the same host as the life page's services below. The tree names no
     * path for them; these are named after the methods.
     */
    public String getIndexDetailUrl(String areaId, int type) {
        // Example: areaId "101" with type 3 gives the life-page address for getIndexDetail
        // followed by "?locationKey=101&type=3".
        return Uri.parse(getLifePageUrl("/v5/life/getIndexDetail")).buildUpon().appendQueryParameter("locationKey", areaId)
                .appendQueryParameter("type", String.valueOf(type)).build().toString();
    }

    public String getIndexNewsUrl(String areaId, int type, int pageNum) {
        // pageNum goes out as given, in decimal; no range check is done here.
        return Uri.parse(getLifePageUrl("/v5/life/getIndexNews")).buildUpon().appendQueryParameter("locationKey", areaId)
                .appendQueryParameter("type", String.valueOf(type)).appendQueryParameter("pageNum", String.valueOf(pageNum)).build().toString();
    }

    /**
     * The life page's services (its channel list, its page data, a channel's content), posted
     * like the subject news beside them: to the test host when one is set (dev.weather.test.host),
     * else to the weather API host. The tree names no path for them; these are named after the
     * methods.
     */
    public String getIndexChannelUrl() {
        return getLifePageUrl("/v5/life/getIndexChannel");
    }

    public String getLifeIndexUrl() {
        return getLifePageUrl("/v5/life/getLifeIndex");
    }

    public String getRequestUrl() {
        return getLifePageUrl("/v5/life/getIndexChannelDetail");
    }

    /**
     * Shared by every life-page getter. The path is appended to the test host when one is set,
     * otherwise to the fixed API host, and the result is logged either way.
     */
    private static String getLifePageUrl(String path) {
        String testHost = WeatherUtils.getTestServerUrl();
        String url = !TextUtils.isEmpty(testHost)
                ? NetUtils.concatAndLog(testHost, path, "NetUtils", "lifePageUrl NetUtils is for test")
                : "https://api.weather.example" + path;
        WeatherLog.debug("NetUtils", "lifePageUrl = " + url);
        return url;
    }

    public final Map getIndexChannelParams(String areaId) {
        Map<String, String> params = new HashMap<>();
        params.put("locationKey", areaId);
        return getSecurityParams(params);
    }

    /**
     * The two flags go out as the strings "true" or "false".
     */
    public final Map getLifeIndexParams(String areaId, boolean isDefaultCity, boolean assistantStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("locationKey", areaId);
        params.put("isDefaultCity", String.valueOf(isDefaultCity));
        params.put("assistantStatus", String.valueOf(assistantStatus));
        return getSecurityParams(params);
    }

    /**
     * pageNum and pageSize go out as decimal strings, and type is put in unchanged.
     */
    public final Map buildRequestParams(String locationKey, int pageNum, int pageSize, boolean firstPage, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("locationKey", locationKey);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", type);
        return getSecurityParams(params);
    }

    /** The user id sent with ad requests: none on this device. */
    public String getUid() {
        return "";
    }

    /**
     * Collects the entrance request: vaid when present, model, product series, OS release, client
     * version code, the earthquake switch as 1 or 0, and the local city.
     */
    public final Map getEntranceParams() {
        Map<String, String> params = new HashMap<>();
        Context context = this.context;
        String vaid2 = getVaid(context);
        if (!TextUtils.isEmpty(vaid2)) {
            params.put("vaid", vaid2);
        }
        params.put("redPointType", "1");
        params.put("model", Build.MODEL);
        String series = FtBuild.getProductSeries();
        // An empty product series is sent as "VIVO" rather than left out.
        if (TextUtils.isEmpty(series)) {
            series = "VIVO";
        }
        params.put("seriesName", series);
        params.put("av", Build.VERSION.RELEASE);
        params.put("clientVersion", String.valueOf(WeatherUtils.getAppVersionCode(context, "com.vivo.weather")));
        params.put("earthquakeSwitchStatus", String.valueOf(PreferenceUtils.getBoolean2("key_earthquake_switch_value", false) ? 1 : 0));
        WeatherUtils.getInstance();
        String locationKey2 = WeatherUtils.getLocalCityId();
        params.put("interestLocationKey", locationKey2);
        // Derived from the same key: an empty or null local city id sends "false", anything else
        // sends "true".
        params.put("hasInterestCity", TextUtils.isEmpty(locationKey2) ? "false" : "true");
        Map<String, String> entranceParams = getSecurityParams((HashMap) params);
        WeatherLog.debug("NetUtils", "getEntrance " + entranceParams);
        return entranceParams;
    }

    /**
     * When no key is given, the default location key is used. If that is empty too, locationKey is
     * left out of the map.
     */
    public final Map getHomeAdParams(String locationKey2) {
        if (TextUtils.isEmpty(locationKey2)) {
            WeatherUtils.getInstance();
            locationKey2 = WeatherUtils.getDefaultLocationKey();
        }
        WeatherLog.debug("NetUtils", "getHomeAd locationKey " + locationKey2);
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(locationKey2)) {
            params.put("locationKey", locationKey2);
        }
        String series = FtBuild.getProductSeries();
        if (TextUtils.isEmpty(series)) {
            series = "VIVO";
        }
        params.put("seriesName", series);
        params.put("userType", String.valueOf(DeviceUtils.getDeviceCategory()));
        Context context = this.context;
        String oaid2 = getOaid(context);
        if (!TextUtils.isEmpty(oaid2)) {
            params.put("oaid", oaid2);
        }
        String vaid2 = getVaid(context);
        if (!TextUtils.isEmpty(vaid2)) {
            params.put("vaid", vaid2);
        }
        params.put("an", Build.VERSION.RELEASE);
        params.put("av", String.valueOf(Build.VERSION.SDK_INT));
        params.put("make", Build.MANUFACTURER);
        params.put("model", Build.MODEL);
        params.put("androidId", String.valueOf(AdUtils.getAndroidId(context)));
        params.put("screensize", "" + AdUtils.getScreenSize(context));
        params.put("ppi", "" + AdUtils.getPPI(context));
        params.put("language", "" + Locale.getDefault().getLanguage());
        params.put("clientVersion", String.valueOf(WeatherUtils.getAppVersionCode(context, "com.vivo.weather")));
        params.put("clientPackage", "com.vivo.weather");
        params.put("netType", WeatherUtils.getNetworkType(context));
        try {
            String location = WeatherUtils.getInstance().getLocationString(context);
            if (!TextUtils.isEmpty(location)) {
                // The location string holds latitude and longitude separated by "*". A string with
                // fewer than two parts adds no location.
                String[] locationVec = location.split("\\*");
                if (locationVec != null && locationVec.length >= 2) {
                    // Each coordinate is rounded to three decimals with mode 4 (ROUND_HALF_UP).
                    // For example, latitude 39.90469 becomes 39.905 and longitude 116.40717
                    // becomes 116.407, giving "39.905*116.407".
                    BigDecimal b1 = new BigDecimal(Double.parseDouble(locationVec[0]));
                    double latitudef = b1.setScale(3, 4).doubleValue();
                    BigDecimal b2 = new BigDecimal(Double.parseDouble(locationVec[1]));
                    double longitudef = b2.setScale(3, 4).doubleValue();
                    params.put("location", latitudef + "*" + longitudef);
                }
            }
        } catch (Exception e) {
            // A part that does not parse as a number throws before the put. The location entry is
            // then left out, but the rest of the map is still sent.
            StringHelper.logExceptionWith("getHomeAdParams get location param exception:", e, "NetUtils");
        }
        params.put("ip", "");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Test mode picks the test media id; otherwise the release id is sent.
        if (WeatherUtils.isWeatherTestMode()) {
            params.put("mediaId", "YOUR_TEST_MEDIA_ID");
        } else {
            params.put("mediaId", "YOUR_MEDIA_ID");
        }
        params.put("appstoreVersion", String.valueOf(WeatherUtils.getAppVersionCode(context, "com.evmerel.appstore")));
        params.put("oStatus", getAdStatus(context));
        // The default user agent is read once per instance and kept in userAgent for later calls.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        }
        params.put("ua", userAgent);
        Map<String, String> homeadParams = getSecurityParams((HashMap) params);
        WeatherLog.verbose("NetUtils", "getHomeAdParams" + homeadParams);
        return homeadParams;
    }

    /**
     * Passes the map to the cipher with mode 1. Returns null when there is no cipher or the cipher
     * throws, so every caller must handle a null map.
     */
    public final Map getSecurityParams(Map hashMap) {
        Map<String, String> map = null;
        try {
            if (this.cipher != null) {
                map = this.cipher.toSecurityMapV2(hashMap, 1);
            }
        } catch (Exception securityE) {
            StringHelper.logErrorWithBuilder(securityE, new StringBuilder("getSecurityParams "), "NetUtils");
        }
        return map;
    }

    /**
     * Works like getSecurityParams but passes mode 3 to the cipher, with the same null result on a
     * missing or failing cipher.
     */
    public final Map getSecuritySignParams(HashMap hashMap) {
        Map<String, String> map = null;
        try {
            if (this.cipher != null) {
                map = this.cipher.toSecurityMapV2(hashMap, 3);
            }
        } catch (Exception securityE) {
            StringHelper.logErrorWithBuilder(securityE, new StringBuilder("getSecuritySignParams "), "NetUtils");
        }
        return map;
    }

    /**
     * Collects the subject news request: device ids, network type, client version name, package,
     * model, a random nonce, the current time, screen resolution and the subject number.
     */
    public final Map getSubjectNewsParams(String subjectNo) {
        Long timestampL = Long.valueOf(System.currentTimeMillis());
        long nonce = new Random().nextLong();
        Map<String, String> values = new HashMap<>();
        Context context = this.context;
        String oaid2 = getOaid(context);
        if (!TextUtils.isEmpty(oaid2)) {
            values.put("oaid", oaid2);
        }
        String vaid2 = getVaid(context);
        if (!TextUtils.isEmpty(vaid2)) {
            values.put("vaid", vaid2);
        }
        NetUtils.ConnectionType connectionType = getConnectionType(context);
        // Only Wi-Fi and mobile connections set netType; for NULL, BLUETOOTH or MORE it is left
        // out. Wi-Fi sends the enum name "WIFI".
        if (connectionType.equals(NetUtils.ConnectionType.WIFI)) {
            values.put("netType", connectionType.name());
        } else if (connectionType.equals(NetUtils.ConnectionType.MOBILE)) {
            MobileType mobileType = MobileType.UNKNOWN;
            NetworkInfo mobileNetworkInfo = null;
            NetworkInfo wifiNetworkInfo = null;

            // mobileNetworkInfo holds the active network and wifiNetworkInfo holds the one of type
            // 0. The generation is worked out only when both exist and the latter is connected or
            // connecting; otherwise it stays UNKNOWN.
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                mobileNetworkInfo = connManager.getActiveNetworkInfo();
                wifiNetworkInfo = connManager.getNetworkInfo(0);
            }
            if (!(wifiNetworkInfo == null || mobileNetworkInfo == null)) {
                NetworkInfo.State state = wifiNetworkInfo.getState();
                String strSubTypeName = wifiNetworkInfo.getSubtypeName();
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    // The active network's subtype code is grouped into 2G, 3G or 4G. A code not
                    // listed falls back to the subtype name of wifiNetworkInfo, where TD-SCDMA,
                    // WCDMA or CDMA2000, in any letter case, also count as 3G.
                    switch (mobileNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 16:
                            mobileType = MobileType.MOBILE_2G;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            mobileType = MobileType.MOBILE_3G;
                            break;
                        case 13:
                        case 18:
                            mobileType = MobileType.MOBILE_4G;
                            break;
                        default:
                            if (strSubTypeName.equalsIgnoreCase("TD-SCDMA") || strSubTypeName.equalsIgnoreCase("WCDMA") || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                mobileType = MobileType.MOBILE_3G;
                                break;
                            } else {
                                mobileType = MobileType.UNKNOWN;
                                break;
                            }
                    }
                }
            }
            // UNKNOWN has an empty desc, so an unknown generation leaves netType out instead of
            // sending "".
            if (!TextUtils.isEmpty(mobileType.desc)) {
                values.put("netType", mobileType.desc);
            }
        }
        values.put("clientVer", WeatherUtils.getClientVersionName(context));
        values.put("bundle", context.getPackageName());
        try {
            // URL-encoded as UTF-8, so a model such as "V2 Pro" is sent as "V2+Pro". If encoding
            // fails, model is left out.
            values.put("model", URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            WeatherLog.error("NetUtils", "getWeatherLifeNews encode:" + e.getMessage());
        }
        values.put("nonce", String.valueOf(nonce));
        values.put("timestamp", String.valueOf(timestampL));
        values.put("geoType", "Net");
        StringBuilder sb = new StringBuilder();
        Resources resources = context.getResources();
        // The resolution is width*height in pixels, for example "1080*2400".
        values.put("resolution", sb.append(resources.getDisplayMetrics().widthPixels).append("*").append(resources.getDisplayMetrics().heightPixels).toString());
        values.put("subjectNo", subjectNo);
        // In test mode the timestamp is overwritten with a fresh time; the nonce and the other
        // values stay the same.
        if (WeatherUtils.isWeatherTestMode()) {
            values.put("timestamp", "" + System.currentTimeMillis());
            WeatherLog.verbose("NetUtils", "subjectNewsPostParams url is for test");
        }
        Map<String, String> subjectNewsParams = getSecurityParams((HashMap) values);
        WeatherLog.verbose("NetUtils", "subjectNewsPostParams = " + subjectNewsParams);
        return subjectNewsParams;
    }

    /** Type of the last refreshNetworkState: a ConnectionType name. */
    public static String networkTypeName = ConnectionType.NULL.name();

    /**
     * Stores the current connection type's name in the shared static field that every caller
     * reads. A null context stores "NULL".
     */
    public static void refreshNetworkState(Context context) {
        networkTypeName = getConnectionType(context).name();
    }

    /**
     * Returns the last stored value without checking the network. Before any refresh it is "NULL".
     */
    public static String getNetworkTypeName() {
        return networkTypeName;
    }

    /**
     * Refreshes first, so the result is current, but this also replaces the value other callers
     * see.
     */
    public static String getNetworkTypeName(Context context) {
        refreshNetworkState(context);
        return networkTypeName;
    }

    /** The device's first non-loopback IPv4 address, or null without one. */
    public static String getIpAddress() {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so which
            // address comes back depends on that order. Any exception, including one from a null
            // enumeration, is logged and gives null.
            for (java.net.NetworkInterface nif : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress address : java.util.Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.error("NetUtils", "getIpAddress: " + e.getMessage());
        }
        return null;
    }

    /** Apps can't read the IMEI (Android 10+), so requests send it empty. */
    public static String getImei(Context context) {
        return "";
    }

    /**
     * NULL means no usable network was found. MORE covers any transport other than Wi-Fi, cellular
     * or Bluetooth.
     */
    public enum ConnectionType {
        NULL, WIFI, MOBILE, BLUETOOTH, MORE
    }

    public enum UpdateResult {
        SUCCESS, NODATA, ILLEGAL, UNAUTH
    }

    /**
     * desc is the text sent as netType; an empty desc, as with UNKNOWN, means no netType is sent.
     */
    public enum MobileType {
        UNKNOWN(""), MOBILE_2G("2G"), MOBILE_3G("3G"), MOBILE_4G("4G");

        public final String desc;

        MobileType(String desc) {
            this.desc = desc;
        }
    }

    /**
     * prefix + suffix (a test-server url), logging message (verbose).
     */
    public static String concatAndLog(String prefix, String suffix, String tag, String message) {
        WeatherLog.verbose(tag, message);
        return prefix + suffix;
    }
}

/*
 * Builds device and app parameters for server requests and applies server config responses to a
 * NetworkConfig. The parameter getters read system properties once and keep the result in static
 * fields. applyAllConfigs takes a response with three sections and hands each section to its
 * parser. Each parser needs retcode 0, a data array and a dataVersion. It then copies the first
 * array entry into config fields, pushes them to the matching runtime holder, persists them
 * through config.prefStore, and stores dataVersion last. sendServerRequest posts a JSON body
 * asynchronously through a shared OkHttpClient, and ResponseCallback handles the reply.
 */
package network.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.CommonUtils;
import com.bumptech.glide.ViewAnimatorListenerAdapter;
import okhttp3.RequestBody;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import app.gartavia.HttpDnsManager;
import app.gartavia.NetworkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.cache2.TrackerHolder;

import app.talralin.TalraLinUtils;

import domain.BackupDomainManager;
import cache.CacheCleanTask;
import app.network.cache.CacheHolder;
import common.ResponseCallback;
import utils.SystemUtils;
import ipdirect.IpDirectManager;
import torsafen.UgcSdkHelper;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public abstract class ServerConfigUtils {
    /**
     * These caches are filled on first use. They are tested with isEmpty, so an empty lookup
     * result is retried on the next call.
     */
    public static String country;
    public static String version;
    public static String model;
    public static String marketName;
    public static Boolean cachedFlag;
    /**
     * -1 means not yet read. getVersionCode keeps returning -1 as long as the lookup fails.
     */
    public static int cachedVersionCode = -1;
    public static Field cachedField;
    /**
     * Starts empty and is sent URL-encoded in every parameter map.
     */
    public static String uid = "";
    /**
     * Created on the first sendServerRequest and reused afterwards.
     */
    public static OkHttpClient httpClient;
    public static Handler handler;

    /**
     * null becomes an empty string. Anything else goes through String.valueOf and form URL
     * encoding, so 12 becomes "12" and "a b" becomes "a+b". If UTF-8 is unsupported, the raw text
     * is returned.
     */
    public static String encodeUrl(Object param) {
        if (param == null) {
            return "";
        } else {
            String value = String.valueOf(param);

            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return value;
            }
        }
    }

    /**
     * Every value is a URL-encoded string, numbers included. Package name and app version are
     * added only when a context is given.
     */
    public static HashMap buildCommonParams(Context context) {
        HashMap params = new HashMap();
        params.put("nAndroidSdkInt", encodeUrl(Build.VERSION.SDK_INT));
        params.put("strCountryCode", encodeUrl(getCountryCode()));
        params.put("strVivoVersion", encodeUrl(getVivoVersion()));
        String finalModel;
        if (!TextUtils.isEmpty(model)) {
            finalModel = model;
        } else {
            // Falls through two system properties, then Build.MODEL, then "unknown", and caches
            // the first non-empty value in model.
            model = TalraLinUtils.getSystemProperty("ro.vivo.product.net.model", "");
            if (TextUtils.isEmpty(model)) {
                model = TalraLinUtils.getSystemProperty("ro.product.model", "");
            }

            if (TextUtils.isEmpty(model)) {
                model = Build.MODEL;
            }

            if (TextUtils.isEmpty(model)) {
                model = "unknown";
            }

            finalModel = model;
        }

        params.put("strVivoModel", encodeUrl(finalModel));
        params.put("strMarketName", encodeUrl(getMarketName()));
        params.put("nNetworkSdkVersion", encodeUrl("40353"));
        params.put("uid", encodeUrl(uid));
        if (context != null) {
            int versionCode = getVersionCode(context);
            params.put("strAppPackage", encodeUrl(context.getPackageName()));
            params.put("nAppVersion", encodeUrl(versionCode));
            params.put("strCountryCode", encodeUrl(getCountryCode()));
        }

        return params;
    }

    public static String getMarketName() {
        if (!TextUtils.isEmpty(marketName)) {
            return marketName;
        } else {
            // Both "unknown" and empty count as missing. A found property value that lacks the
            // brand word, checked case-insensitively, gets the brand prefix and a space added in
            // front. The Build.MODEL fallback is used unchanged.
            String name = TalraLinUtils.getSystemProperty("ro.vivo.internet.name", "unknown");
            if ("unknown".equals(name) || TextUtils.isEmpty(name)) {
                name = TalraLinUtils.getSystemProperty("ro.vivo.market.name", "unknown");
                if (!TextUtils.isEmpty(name) && !"unknown".equals(name)) {
                    if (!name.toLowerCase().contains("vivo")) {
                        name = "vivo " + name;
                    }
                } else {
                    name = Build.MODEL;
                }
            } else if (!name.toLowerCase().contains("vivo")) {
                name = "vivo " + name;
            }

            marketName = name;
            return name;
        }
    }

    public static int getVersionCode(Context context) {
        // After the first successful lookup, the cached code is returned. A null context, a
        // missing package manager or a lookup exception leaves -1, so the next call tries again.
        if (cachedVersionCode != -1) {
            return cachedVersionCode;
        } else {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    try {
                        PackageInfo info = pm.getPackageInfo(context.getPackageName(), 1);
                        if (info != null) {
                            cachedVersionCode = info.versionCode;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return cachedVersionCode;
        }
    }

    public static String getCountryCode() {
        if (!TextUtils.isEmpty(country)) {
            return country;
        } else {
            country = TalraLinUtils.getSystemProperty("ro.product.country.region", "");
            // A second property, with default "N", is read when the first one is empty.
            if (TextUtils.isEmpty(country)) {
                country = TalraLinUtils.getSystemProperty("ro.product.customize.bbk", "N");
            }
            return country;
        }
    }

    /**
     * For example, "BC1010" gives "BC1010_version". Each parser stores its dataVersion under this
     * pref key.
     */
    public static String getVersionKey(String functionId) {
        return functionId + "_version";
    }

    public static String getVivoVersion() {
        // An empty value is not treated as cached, so the property is read again on the next call.
        if (!TextUtils.isEmpty(version)) {
            return version;
        } else {
            version = TalraLinUtils.getSystemProperty("ro.vivo.product.version", "");
            return version;
        }
    }

    /**
     * All three sections are fetched before any parser runs. If one is missing, JSONException is
     * thrown first and nothing is applied. The parsers are static synchronized too, so these
     * nested calls re-enter the lock already held.
     */
    public synchronized static void applyAllConfigs(NetworkConfig config, JSONObject responseJson) {
        try {
            JSONObject dnsJson = responseJson.getJSONObject("BC1010");
            JSONObject quickAppJson = responseJson.getJSONObject("BC1012");
            JSONObject httpHeaderJson = responseJson.getJSONObject("BC1013");
            applyHttpDnsConfig(config, dnsJson);
            applyQuickAppConfig(config, quickAppJson);
            applyHttpHeaderConfig(config, httpHeaderJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * BC1010：解析 httpDns Json并写入config
     */
    public synchronized static void applyHttpDnsConfig(NetworkConfig config, JSONObject responseJson) {
        try {
            int responseCode = CommonUtils.getIntFromJson("retcode", responseJson);
            if (responseCode == 0) {
                String dataVersion;
                JSONArray responseObj = CommonUtils.getJsonArrayData(responseJson);
                dataVersion = CommonUtils.getJsonString("dataVersion", responseJson);
                // A missing dataVersion or data array ends the call without saving anything, so
                // the stored version is not advanced.
                if (dataVersion == null || responseObj == null) {
                    return;
                }

                // An empty array records only the new version, and the previous DNS settings in
                // config and prefs are kept.
                if (responseObj.length() <= 0) {
                    config.prefStore.saveString(getVersionKey("BC1010"), dataVersion);
                    return;
                }

                // Only the first entry is used. Required keys read with getInt, getString or
                // getJSONArray throw when absent. That aborts the section before any pref is
                // written, although config fields assigned earlier remain changed.
                JSONObject dataJson = responseObj.getJSONObject(0);
                config.provider = dataJson.getInt("provider");
                String accountId = dataJson.optString("accountId");
                String secret = dataJson.optString("secret");
                // The runtime manager receives the plain values, while config and prefs keep only
                // the encrypted Base64 forms.
                HttpDnsManager.getInstance().account = accountId;
                HttpDnsManager.getInstance().dnsProvider = secret;

                String encodedAccount;
                try {
                    // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output. An
                    // encryption failure leaves an empty string.
                    encodedAccount = Base64.encodeToString(SystemUtils.encrypt("NetworkSDKHttpDnsAccountKey", accountId.getBytes()), 0);
                } catch (GeneralSecurityException e) {
                    encodedAccount = "";
                }

                String encodedSecret;
                try {
                    encodedSecret = Base64.encodeToString(SystemUtils.encrypt("NetworkSDKHttpDnsSecretKey", secret.getBytes()), 0);
                } catch (GeneralSecurityException e) {
                    encodedSecret = "";
                }

                config.account = encodedAccount;
                config.secret = encodedSecret;
                config.httpDnsEnable = dataJson.getInt("firstEnable");
                // Only the value 2 turns https requests on. Any other number turns them off.
                config.httpsRequestEnable = dataJson.getInt("scheme") == 2;
                config.alternateDomainEnable = dataJson.getInt("alternateDomainEnable") == 1;
                config.dnsServerList = dataJson.getString("httpServerIps");
                config.httpsServerList = dataJson.getString("httpsServerIps");
                config.cacheTime = dataJson.getInt("cacheTime");
                config.blackList = dataJson.getString("httpDnsBlackList");
                // Kept as JSON text so that it can be handed as a string to BackupDomainManager
                // and to prefs.
                config.dnsHostList = dataJson.getJSONArray("backDomains").toString();
                // Optional keys fall back to defaults when absent: the flags to false, the lists
                // to empty, the retry threshold to 0, brEnable to true and retryMaxNum to 20.
                if (dataJson.has("ipDirectGuaranteedEnable")) {
                    config.ipDirectGuaranteed = dataJson.getInt("ipDirectGuaranteedEnable") == 1;
                } else {
                    config.ipDirectGuaranteed = false;
                }

                if (dataJson.has("ipDirectFirstEnable")) {
                    config.ipDirectFirst = dataJson.getInt("ipDirectFirstEnable") == 1;
                } else {
                    config.ipDirectFirst = false;
                }

                if (dataJson.has("ipDirectStrategy")) {
                    config.dnsFallbackList = dataJson.getJSONArray("ipDirectStrategy").toString();
                } else {
                    config.dnsFallbackList = "";
                }

                if (dataJson.has("ipRetryThreshold")) {
                    config.ipRetryThreshold = dataJson.getInt("ipRetryThreshold");
                } else {
                    config.ipRetryThreshold = 0;
                }

                if (dataJson.has("hijackIpList")) {
                    config.hijackIpList = dataJson.getString("hijackIpList");
                } else {
                    config.hijackIpList = "";
                }

                if (dataJson.has("popAccelerationEnable")) {
                    config.popAcceleration = dataJson.getInt("popAccelerationEnable") == 1;
                } else {
                    config.popAcceleration = false;
                }

                if (dataJson.has("popIpList")) {
                    config.popIpList = dataJson.getString("popIpList");
                } else {
                    config.popIpList = "";
                }

                if (dataJson.has("brEnable")) {
                    config.brEnable = dataJson.getInt("brEnable") == 1;
                } else {
                    config.brEnable = true;
                }

                if (dataJson.has("retryMaxNum")) {
                    config.retryMaxNum = dataJson.getInt("retryMaxNum");
                } else {
                    config.retryMaxNum = 20;
                }

                if (dataJson.has("retryMaxNumEnable")) {
                    config.retryMaxNumEnable = dataJson.getInt("retryMaxNumEnable") == 1;
                } else {
                    config.retryMaxNumEnable = false;
                }

                if (dataJson.has("cancelNotRecoverEnable")) {
                    config.cancelNotRecover = dataJson.getInt("cancelNotRecoverEnable") == 1;
                } else {
                    config.cancelNotRecover = false;
                }

                // Runtime managers get the new values before anything is persisted. If one of them
                // throws an unchecked exception, nothing below is saved, because only
                // JSONException is caught.
                BackupDomainManager.getInstance().parseBackupDomains(config.dnsHostList);
                IpDirectManager.getInstance().parseIpDirectConfig(config.dnsFallbackList);
                HttpDnsManager.getInstance().applyConfig(config, false, null);
                // saveInt takes the value first and the key second, the reverse of saveString and
                // saveBoolean.
                config.prefStore.saveInt(config.provider, "key_http_dns_provider");
                config.prefStore.saveString("key_http_dns_account", config.account);
                config.prefStore.saveString("key_http_dns_secret", config.secret);
                config.prefStore.saveInt(config.httpDnsEnable, "key_http_dns_enable");
                config.prefStore.saveBoolean("key_https_request_enable", config.httpsRequestEnable);
                config.prefStore.saveBoolean("key_alternate_domain_enable", config.alternateDomainEnable);
                config.prefStore.saveString("key_http_dns_server_list", config.dnsServerList);
                config.prefStore.saveString("key_https_dns_server_list", config.httpsServerList);
                config.prefStore.saveInt(config.cacheTime, "key_dns_cache_time");
                config.prefStore.saveInt(config.httpDnsEnable, "key_http_dns_enable");
                config.prefStore.saveString("key_http_dns_black_list", config.blackList);
                config.prefStore.saveString("key_back_domain_string", config.dnsHostList);
                config.prefStore.saveBoolean("key_ip_direct_guaranteed_enable", config.ipDirectGuaranteed);
                config.prefStore.saveBoolean("key_ip_direct_first_enable", config.ipDirectFirst);
                config.prefStore.saveString("key_ip_direct_string", config.dnsFallbackList);
                config.prefStore.saveInt(config.ipRetryThreshold, "key_ip_retry_threshold");
                config.prefStore.saveString("key_hijack_ip_list", config.hijackIpList);
                config.prefStore.saveBoolean("key_pop_acceleration_enable", config.popAcceleration);
                config.prefStore.saveString("key_pop_ip_list", config.popIpList);
                config.prefStore.saveBoolean("key_br_enable", config.brEnable);
                config.prefStore.saveInt(config.retryMaxNum, "key_retry_max_num");
                config.prefStore.saveBoolean("key_retry_max_num_enable", config.retryMaxNumEnable);
                config.prefStore.saveBoolean("key_cancel_not_recover_enable", config.cancelNotRecover);
                // The version is written last, so it advances only after every setting above has
                // been stored.
                config.prefStore.saveString(getVersionKey("BC1010"), dataVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * BC1012：解析 quickapp Json并写入config
     */
    public synchronized static void applyQuickAppConfig(NetworkConfig config, JSONObject responseJson) {
        try {
            int responseCode = CommonUtils.getIntFromJson("retcode", responseJson);
            if (responseCode == 0) {
                JSONArray responseObj = CommonUtils.getJsonArrayData(responseJson);
                String dataVersion = CommonUtils.getJsonString("dataVersion", responseJson);
                if (dataVersion == null || responseObj == null) {
                    return;
                }

                // An empty array resets the quick-app settings to empty lists with interception
                // off, and pushes that to the filter. The DNS and header sections, in contrast,
                // keep their old values in this case.
                if (responseObj.length() <= 0) {
                    config.quickAppIpList = "";
                    config.quickAppDomainList = "";
                    config.quickAppIntercept = false;
                    QuickAppIpFilter.getInstance().update(config);
                    config.prefStore.saveString("key_quick_app_ip_list", "");
                    config.prefStore.saveString("key_quick_app_domain_list", "");
                    config.prefStore.saveBoolean("key_quick_app_intercept_enable",false);
                    config.prefStore.saveString(getVersionKey("BC1012"), dataVersion);
                    return;
                }

                JSONObject dataJson = responseObj.getJSONObject(0);
                config.quickAppIpList = dataJson.getString("quick_app_ip_list");
                config.quickAppDomainList = dataJson.getString("quick_app_domain_list");
                // getBoolean accepts a JSON boolean or the strings "true" and "false". Any other
                // value throws and aborts the section before the filter or prefs change.
                config.quickAppIntercept = dataJson.getBoolean("quick_app_intercept_enable");
                // The filter reads the config fields set just above, so they must be assigned
                // before this call.
                QuickAppIpFilter.getInstance().update(config);
                config.prefStore.saveString("key_quick_app_ip_list", config.quickAppIpList);
                config.prefStore.saveString("key_quick_app_domain_list", config.quickAppDomainList);
                config.prefStore.saveBoolean("key_quick_app_intercept_enable", config.quickAppIntercept);
                config.prefStore.saveString(getVersionKey("BC1012"), dataVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * BC1013：解析 header Json并写入config
     */
    public synchronized static void applyHttpHeaderConfig(NetworkConfig config, JSONObject responseJson) {
        try {
            int responseCode = CommonUtils.getIntFromJson("retcode", responseJson);
            if (responseCode == 0) {
                String dataVersion;
                JSONArray responseObj = CommonUtils.getJsonArrayData(responseJson);
                dataVersion = CommonUtils.getJsonString("dataVersion", responseJson);
                if (dataVersion == null || responseObj == null) {
                    return;
                }

                // As with DNS, an empty array records only the version and keeps the previous
                // header settings.
                if (responseObj.length() <= 0) {
                    config.prefStore.saveString(getVersionKey("BC1013"), dataVersion);
                    return;
                }

                JSONObject dataJson = responseObj.getJSONObject(0);
                // This key is required. If it is absent, the section aborts with nothing
                // persisted.
                config.headerDomainWhiteList = dataJson.getString("key_http_header_domain_white_list");
                if (dataJson.has("check_ping_status_time")) {
                    config.checkPingTime = dataJson.getInt("check_ping_status_time");
                } else {
                    config.checkPingTime = 0;
                }

                if (dataJson.has("connect_multiplex_model_enable")) {
                    config.connectMultiplexEnable = dataJson.getBoolean("connect_multiplex_model_enable");
                } else {
                    config.connectMultiplexEnable = false;
                }

                // The cache-clean task starts only when the key is present and false, not when the
                // key is absent.
                if (dataJson.has("connect_multiplex_model_enable") && !config.connectMultiplexEnable) {
                    SystemUtils.launchCoroutine(GlobalScope.INSTANCE, null, CoroutineStart.DEFAULT, new CacheCleanTask(TrackerHolder.TRACKER, 1), 1);
                }

                // Same rule for optimal routing: only an explicit false starts a clean task, this
                // time on the other cache holder and with mode 0.
                if (dataJson.has("optimal_routing_model_enable")) {
                    config.optimalRoutingEnable = dataJson.getBoolean("optimal_routing_model_enable");
                    if (!config.optimalRoutingEnable) {
                        SystemUtils.launchCoroutine(GlobalScope.INSTANCE, null, CoroutineStart.DEFAULT, new CacheCleanTask(CacheHolder.instance, 0), 1);
                    }
                } else {
                    config.optimalRoutingEnable = false;
                }

                // optInt gives 0 for a missing or non-numeric value.
                config.confidenceNumber = dataJson.optInt("confidence_number", 0);
                // The callback singleton copies the white list (split on ';'), the ping time, both
                // switches and the confidence number from config, so all of them must be set
                // before this call.
                NoticeCityCallback.getInstance().update(config);

                config.prefStore.saveString("key_http_header_domain_white_list", config.headerDomainWhiteList);
                config.prefStore.saveInt(config.checkPingTime, "key_check_ping_status_time");
                config.prefStore.saveBoolean("key_connect_multiplex_model_enable", config.connectMultiplexEnable);
                // These two keys lack the key_ prefix used by the others, so readers must use
                // exactly these names.
                config.prefStore.saveBoolean("optimal_routing_model_enable", config.optimalRoutingEnable);
                config.prefStore.saveInt(config.confidenceNumber, "confidence_number");
                config.prefStore.saveString(getVersionKey("BC1013"), dataVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendServerRequest(final NetworkConfig config, String url, JSONObject jsonObject) {
        // An empty url or a null body only logs and sends nothing.
        if (!TextUtils.isEmpty(url) && jsonObject != null) {
            if (httpClient == null) {
                // Built once from default builder settings and shared by all later calls.
                httpClient = new OkHttpClient(new OkHttpClient.Builder());
            }

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());

            try {
                // Exceptions while building or enqueueing the request are logged, not thrown.
                // Failures after enqueue go to the callback instead.
                UgcSdkHelper requestBuilder = new UgcSdkHelper(2);
                requestBuilder.setUrl(url);
                requestBuilder.setMethod("POST", requestBody);
                Request request = requestBuilder.build();
                // enqueue returns at once, and ResponseCallback later receives the reply together
                // with config and code 17.
                httpClient.newCall(request).enqueue(new ResponseCallback(config, 17));
            } catch (Exception e) {
                ViewAnimatorListenerAdapter.m("ServerConfigRequest", e.toString());
            }
        } else {
            ViewAnimatorListenerAdapter.u("ServerConfigRequest", "sendServerRequest null operation config request url!");
        }
    }
}

/*
 * Fetches remote on/off switches for the light-web feature and its warmup, and stores them in
 * shared preferences. startUpdateServerConfig gathers device, network and package details into a
 * parameter map and posts it as JSON. It gets the network label from getCurrentNetTypeName, and
 * the host app's and the browser's version data from getPackageInfoFromPackageManager. The weather
 * app posts to its own config service and every other host posts to the common one. The response
 * callback reads different switch fields, with different defaults, depending on which endpoint was
 * used.
 */
package com.vivo.browser.lightweb.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.browser.lightweb.LightWebConfig;
import com.vivo.browser.lightweb.util.LogUtils;
import com.vivo.browser.lightweb.util.SharedPrefUtils;
import com.vivo.browser.lightweb.util.net.HttpUtils;
import com.vivo.browser.lightweb.util.net.NetCallback;
import com.vivo.weather.utils.WeatherUtils;

import java.util.HashMap;

import evrovex.DeviceInfoCache;

import org.json.JSONObject;

public class ServerConfigModel {
    private final static String TAG = "ServerConfigModel";

    /**
     * Network labels sent as the nt parameter; unknown covers a missing context, service or active
     * network, and any exception.
     */
    private static final String NETWORK_UNKNOWN = "unknown";
    private static final String NETWORK_WIFI = "wifi";
    private static final String NETWORK_2G = "2g";
    private static final String NETWORK_3G = "3g";
    private static final String NETWORK_4G = "4g";
    private static final String NETWORK_5G = "5g";

    private static final String COMMON_REQUEST_URL = "https://conf.example/sdk/initialize/param/configs.do";
    private static final String WEATHER_REQUEST_PATH = "/client/weather/config.do";

    /**
     * The weather app's config service: on the app's test host when one is set
     * (dev.weather.test.host), as for the weather server.
     */
    private static String getWeatherRequestUrl() {
        String testHost = WeatherUtils.getTestServerUrl();
        // A null or empty test host falls back to the default host, so the path is appended to a
        // non-empty base.
        return (TextUtils.isEmpty(testHost) ? "https://conf.example" : testHost) + WEATHER_REQUEST_PATH;
    }

    /**
     * Returns a label for the current connection. The str argument is returned only when the
     * mobile network type code is one the switch does not recognise; startUpdateServerConfig
     * passes 2g, so an unrecognised cellular type is reported as 2g.
     */
    public static String getCurrentNetTypeName(Context context, String str) {
        if (context == null) {
            return NETWORK_UNKNOWN;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return "unknown";
                } else {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        // Wifi is reported only when the active network is connected or connecting
                        // and its type is 1. An active network that fails either test is
                        // classified through TelephonyManager instead.
                        if (networkInfo.isConnectedOrConnecting() && networkInfo.getType() == 1) {
                            return NETWORK_WIFI;
                        } else {
                            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                            if (telephonyManager == null) {
                                return NETWORK_UNKNOWN;
                            } else {
                                int networkType = telephonyManager.getNetworkType();
                                LogUtils.d("ServerConfigModel","mobileNetworkType: " + networkType);
                                // Maps TelephonyManager network type codes to a generation name
                                switch(networkType) {
                                    case 1:
                                    case 2:
                                    case 4:
                                    case 7:
                                    case 11:
                                        return NETWORK_2G;
                                    case 3:
                                    case 5:
                                    case 6:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 12:
                                    case 14:
                                    case 15:
                                        return NETWORK_3G;
                                    case 13:
                                        return NETWORK_4G;
                                    case 20:
                                        return NETWORK_5G;
                                    default:
                                        // For example, a type code of 0 or 16 lands here and
                                        // yields the caller's fallback rather than unknown.
                                        return str;
                                }
                            }
                        }
                    } else {
                        return NETWORK_UNKNOWN;
                    }
                }
            } catch (Exception e) {
                LogUtils.d(TAG,"getCurrentNetTypeName error");
                return NETWORK_UNKNOWN;
            }
        }
    }
    /**
     * Looks up a package with no extra flags and, after logging, returns null when the package is
     * not installed; callers null-check before reading version fields.
     */
    public static PackageInfo getPackageInfoFromPackageManager(String packageName) {
        PackageManager packageManager = LightWebConfig.getContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d(TAG,e.getMessage() + " not found");
        }
        return packageInfo;
    }


    /**
     * Synchronized on the class, so concurrent calls assemble their parameter maps one at a time.
     * Preferences are written only when the server returns code 0 with a data object; on any other
     * outcome the previously stored switches stay as they are.
     */
    public static synchronized void startUpdateServerConfig() {

        HashMap<String,String> params = new HashMap<>();
        // oaid and vaid are each sent only when non-empty, so the server may receive neither.
        if (!TextUtils.isEmpty(LightWebConfig.getOaid())) {
            params.put("oaid", LightWebConfig.getOaid());
        }
        if (!TextUtils.isEmpty(LightWebConfig.getVaid())) {
            params.put("vaid", LightWebConfig.getVaid());
        }
        params.put("model", DeviceInfoCache.getModel());
        params.put("sysver", DeviceInfoCache.getSysVersion());
        params.put("nt", getCurrentNetTypeName(LightWebConfig.getContext(), NETWORK_2G));
        params.put("av", String.valueOf(Build.VERSION.SDK_INT));
        params.put("sourcePkg", LightWebConfig.getContext().getPackageName());
        PackageInfo packageInfo = getPackageInfoFromPackageManager(LightWebConfig.getContext().getPackageName());
        if (packageInfo != null) {
            params.put("sourcePkgVersionCode", String.valueOf(packageInfo.versionCode));
        }

        // The browser's version fields are sent only when that package is installed.
        packageInfo = getPackageInfoFromPackageManager("com.vivo.browser");
        if (packageInfo != null) {
            params.put("browserVersionCode", String.valueOf(packageInfo.versionCode));
            params.put("browserVersionName", packageInfo.versionName);
        }
        params.put("sdkVersionCode", "1.0.2.3".replaceAll("\\.", ""));

        // The weather host is recognised by exact package name. The chosen URL is final so that
        // the callback can tell which service answered.
        final String requestUrl = LightWebConfig.getContext().getPackageName().equals("com.vivo.weather") ? getWeatherRequestUrl() : COMMON_REQUEST_URL;
        HttpUtils.performJsonPostRequest(requestUrl, params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("ServerConfigModel", "response: " + response);
                try {
                    JSONObject result = new JSONObject(response);
                    // A missing code defaults to -1, so a response without one is treated as a
                    // failure and nothing is stored.
                    int code = result.optInt("code", -1);
                    if (code == 0 && result.has("data")) {
                        JSONObject data = result.getJSONObject("data");
                        boolean enableLightWeb = true;
                        boolean enableWarmup = true;
                        // Weather endpoint fields default to 0, so an absent switch disables the
                        // feature; common endpoint fields default to 1, so an absent switch leaves
                        // it enabled. For example, data {} from the weather service stores false
                        // for both keys, while the same data from the common service stores true
                        // for both.
                        if (!COMMON_REQUEST_URL.equals(requestUrl)) {
                            enableLightWeb = data.optInt("mainSwitch", 0) != 0;
                            enableWarmup = data.optInt("preLoadSwitch", 0) != 0;
                        } else {
                            enableLightWeb = data.optInt("sdkSwitch",1) != 0;
                            enableWarmup = data.optInt("sdkPreLoadSwitch",1) != 0;
                        }

                        SharedPrefUtils.putBoolean("key_enable_light_web", enableLightWeb);
                        SharedPrefUtils.putBoolean("key_enable_light_web_warmup", enableWarmup);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtils.d("ServerConfigModel", "errorMsg: " +errorMsg);
            }
        });
    }
}

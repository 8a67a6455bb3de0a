/*
 * Builds the common request parameter map from device, app, region and account data. It also
 * performs HTTPS GET or POST requests against the URL string held in dataBean. One lazily created
 * instance serves both the sensor code and the requests: SensorListener writes readings into the
 * KxkSensorDataBean that getInstance sets, and SensorRegistrationTask uses the three listener
 * fields to decide what to register. Each request method returns true only on status 200 and false
 * on every other path, so callers check the result before reading the stored body or error.
 */
package app.sensor;

import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.LogStringUtils;

import account.proxy.AccountManagerProxy;
import app.ad.VipcNewsUtils;
import app.config.ResourceCodes;
import app.expose.CallbackDispatcher;
import com.vivo.weather.utils.SystemPropertyUtils;
import app.expose.RegionInfo;
import app.expose.ResourceHolder;

import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.bumptech.glide.AppEnvironmentUtils;
import com.quadedor.news.base.manager.KNSensorManager$KxkSensorDataBean;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

/**
 * Singleton holding the latest sensor readings and listeners. The HTTP helpers reuse the
 * same fields for the request URL, the response body and the last error.
 */
public final class HttpClient {

    public static volatile HttpClient instance;
    public Object dataBean;
    public Object extra;
    public boolean flag;

    public int count;

    /**
     * Each listener field holds the SensorListener registered for its sensor. Null means none is
     * registered, and SensorRegistrationTask treats that as the cue to register a new one.
     */
    public Object rotationListener;
    public Object orientationListener;
    public Object proximityListener;

    /**
     * Fills target through putParam, so keys the caller has already set keep their values and
     * empty values are left out. A null target turns every put into a no-op.
     */
    public static void buildParams(HashMap target) {
        LogStringUtils.r(CallbackDispatcher.getInstance().target);
        putParam(target, "imei", "");
        LogStringUtils.r(CallbackDispatcher.getInstance().target);
        putParam(target, "vaid", "");

        // If this property is empty or "unknown", the second property is tried, then Build.MODEL.
        // A property value that lacks the brand word (checked in lower case) gets it prepended,
        // while Build.MODEL is used as is.
        String model = SystemPropertyUtils.getProperty("ro.vivo.internet.name", "unknown");
        if (TextUtils.isEmpty(model) || "unknown".equals(model)) {
            model = SystemPropertyUtils.getProperty("ro.vivo.market.name", "unknown");
            if ("unknown".equals(model) || TextUtils.isEmpty(model)) {
                model = Build.MODEL;
            } else if (!model.toLowerCase().contains("vivo")) {
                model = "vivo " + model;
            }
        } else if (!model.toLowerCase().contains("vivo")) {
            model = "vivo " + model;
        }
        putParam(target, "model", model);
        // The package name from ResourceHolder plus a fixed suffix; a null value yields the text
        // "null" followed by the suffix.
        putParam(target, "from", (String) ResourceHolder.getInstance().value + "_SysAccountSDK");

        String locale;
        if (AppEnvironmentUtils.y()) {
            locale = Locale.getDefault().toString();
        } else {
            // TextUtils.equals treats a null country code as unequal to "CN", so a missing code
            // selects en_US. This branch also updates the shared sIsOverSea flag.
            VipcNewsUtils.sIsOverSea = !TextUtils.equals(RegionInfo.getInstance().getCountryCode(), "CN");
            ResponsiveDisplayUtils.logInfo("Device", "sIsOverSea=" + VipcNewsUtils.sIsOverSea);
            locale = VipcNewsUtils.sIsOverSea ? "en_US" : "zh_CN";
        }
        putParam(target, "locale", locale);
        // An empty or null country code is skipped by putParam.
        putParam(target, "countryCode", RegionInfo.getInstance().getCountryCode());
        putParam(target, "apkVerCode", AppEnvironmentUtils.n());
        putParam(target, "apkVerCodeInt", String.valueOf(AppEnvironmentUtils.m()));
        putParam(target, "sdkVerCode", "2.1.3.0");
        putParam(target, "sdkVerCodeInt", ResourceCodes.code);
        putParam(target, "appPkgName", (String) ResourceHolder.getInstance().value);
        putParam(target, "appVersionName", (String) ResourceHolder.getInstance().extra);
        putParam(target, "appVersionCode", String.valueOf(ResourceHolder.getInstance().code));
        putParam(target, "openid", AccountManagerProxy.getInstance().getOpenId());
        putParam(target, "vivotoken", AccountManagerProxy.getInstance().getAuthToken());
        // getRegionCode is called twice. Any exception it throws is swallowed, so the map keeps
        // every parameter added before this point.
        try {
            if (!TextUtils.isEmpty(AccountManagerProxy.getInstance().getRegionCode())) {
                putParam(target, "regionCode", AccountManagerProxy.getInstance().getRegionCode());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the pair only when target is non-null, key and value are non-empty and key is absent,
     * so the first value for a key wins. For example, a model already set to "A" stays "A".
     */
    public static void putParam(HashMap target, String key, String value) {
        if (target != null && !TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(value)) return;
            if (target.containsKey(key)) return;
            target.put(key, value);
        }
    }

    /**
     * Double-checked lock on the class. The object gets its data bean before being published to
     * the volatile field, so readers never see it without one.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    HttpClient client = new HttpClient();
                    client.dataBean = new KNSensorManager$KxkSensorDataBean();
                    instance = client;
                }
            }
        }
        return instance;
    }

    // Follows up to four redirects; the body goes to orientationListener, the error to proximityListener.
    public final boolean doHttpGet() {
        // Sets the process-wide default for new connections. With instance following also on,
        // HttpURLConnection follows some redirects itself, so the 3xx branch below handles only
        // those the connection did not follow on its own.
        HttpURLConnection.setFollowRedirects(true);
        HttpsURLConnection conn = null;
        try {
            int count = 0;
            // dataBean must hold the URL string at this point. Any other value fails the cast and,
            // like a malformed URL, ends in the catch with the exception stored.
            URL url = new URL((String) dataBean);
            do {
                count++;
                // A plain http URL yields a connection that is not an HttpsURLConnection, so this
                // cast throws and the catch records the error.
                conn = (HttpsURLConnection) url.openConnection();
                conn.setReadTimeout(20000);
                conn.setConnectTimeout(20000);
                conn.setRequestMethod("GET");
                conn.setUseCaches(false);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("accept-charset", "UTF-8");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setInstanceFollowRedirects(true);
                // Sends the request and blocks, bounded by the 20-second connect and read
                // timeouts.
                int responseCode = conn.getResponseCode();
                ResponsiveDisplayUtils.logError("HttpConnect", "status code is " + responseCode);
                if (responseCode == 200) {
                    // The body is fully read by this assignment before return, and only then does
                    // finally disconnect.
                    orientationListener = ViewAnimatorListenerAdapter.b(conn.getInputStream());
                    return true;
                } else if (responseCode == 301 || responseCode == 302 || responseCode == 303
                        || responseCode == 307) {
                    String location = conn.getHeaderField("Location");
                    // Resolves Location against the current URL, so a relative path keeps the
                    // host. A missing header makes the constructor throw into the catch.
                    url = new URL(url, location);
                } else {
                    ResponsiveDisplayUtils.logError("HttpConnect", "doHttpGetInner, status code error, status code is " + responseCode);
                    this.proximityListener = new Exception("doHttpGetInner error https responseCode : " + responseCode);
                    return false;
                }
                try {
                    // Closes the redirected connection before the next pass, since finally only
                    // sees the last one.
                    conn.disconnect();
                } catch (Exception e) {
                    ResponsiveDisplayUtils.logException("HttpConnect", "", e);
                }
                ResponsiveDisplayUtils.logWarning("location url:" + url);
            } while (count < 4);
            // Reached when count hits 4: four redirect responses in a row, for example 302, 302,
            // 307, 301, end here without a fifth request.
            this.proximityListener = new Exception("doHttpGetInner default exception");
            return false;
        } catch (Exception e) {
            ResponsiveDisplayUtils.logException("HttpConnect", "", e);
            this.proximityListener = e;
            return false;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception exception) {
                    ResponsiveDisplayUtils.logException("HttpConnect", "", exception);
                }
            }
        }
    }

    /**
     * Follows the same flow as doHttpGet, but each pass writes postData as a UTF-8 form body
     * before reading the status. A null postData throws into the catch.
     */
    public final boolean doHttpPost(String postData) {
        ResponsiveDisplayUtils.logInfo("HttpConnect", "doHttpPostInner");
        HttpsURLConnection conn = null;
        try {
            int count = 0;
            URL url = new URL((String) dataBean);
            do {
                count++;
                conn = (HttpsURLConnection) url.openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("accept-charset", "UTF-8");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                // The body is written again on every redirect pass, so it is re-sent as POST even
                // after a 303.
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                out.write(postData.getBytes(Charset.forName("UTF-8")));
                out.flush();
                out.close();
                int responseCode = conn.getResponseCode();
                ResponsiveDisplayUtils.logError("HttpConnect", "status code is " + responseCode);
                if (responseCode == 200) {
                    orientationListener = ViewAnimatorListenerAdapter.b(conn.getInputStream());
                    return true;
                } else if (responseCode == 301 || responseCode == 302 || responseCode == 303
                        || responseCode == 307) {
                    String location = conn.getHeaderField("Location");
                    url = new URL(url, location);
                } else {
                    ResponsiveDisplayUtils.logError("HttpConnect", "doHttpPostInner, status code error, status code is " + responseCode);
                    this.proximityListener = new Exception("doHttpPostInner error https responseCode : " + responseCode);
                    return false;
                }
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    ResponsiveDisplayUtils.logException("HttpConnect", "", e);
                    e.printStackTrace();
                }
                ResponsiveDisplayUtils.logWarning("location url:" + url);
            } while (count < 4);
            this.proximityListener = new Exception("doHttpPostInner default exception");
            return false;
        } catch (Exception e) {
            ResponsiveDisplayUtils.logException("HttpConnect", "doHttpPostInner", e);
            e.printStackTrace();
            this.proximityListener = e;
            return false;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception exception) {
                    ResponsiveDisplayUtils.logException("HttpConnect", "", exception);
                    exception.printStackTrace();
                }
            }
        }
    }

}

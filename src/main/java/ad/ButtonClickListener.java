/*
 * Exposes methods that a page in the WebActivity's WebView can call through the
 * JavascriptInterface bridge; each returns a JSON string or opens a link. Every method first
 * checks the shared activity against WebActivity.weatherUrl. When that check fails, it returns ""
 * or does nothing. The activity supplies the application context for lookups and its
 * securityCipher for encrypting coordinates and device ids before they reach the page.
 */
package ad;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.baidu.mapapi.model.LatLng;
import com.vivo.security.JVQException;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.bean.WeatherLatLng;
import com.vivo.weather.json.JsonUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.LocationUtils;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;
import java.util.Locale;

import app.toolbar.CommonUtils;
import com.vivo.weather.AdvertiseMent.AdUtils;

public final class ButtonClickListener {
    /**
     * Shared by every method: the page check, the application context and the cipher all come from
     * it.
     */
    public final WebActivity activity;

    public ButtonClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getCoordinates() {
        if (!CommonUtils.matchesWebActivity(this.activity, WebActivity.weatherUrl)) {
            return "";
        }
        HashMap<String, String> hashMap = new HashMap<>();
        String str = "";
        WeatherUtils.getInstance();
        // With location services off, no location is read and the map stays empty.
        if (WeatherUtils.isLbsEnabled()) {
            String locationString = WeatherUtils.getInstance().getLocationString(this.activity.appContext);
            // If the stored string is empty or has fewer than two parts, no coordinates are added
            // and the result is "{}".
            double latitude = 0.0d;
            double longitude = 0.0d;
            boolean hasLocation = false;
            // The stored location holds two values separated by '*'.
            if (!TextUtils.isEmpty(locationString)) {
                // For "116.4*39.9", longitude is 116.4 and latitude is 39.9. Parts after the
                // second are ignored, and a part that is not a number makes parseDouble throw out
                // of this method.
                String[] split = locationString.split("\\*");
                if (split != null && split.length >= 2) {
                    latitude = Double.parseDouble(split[1]);
                    longitude = Double.parseDouble(split[0]);
                    hasLocation = true;
                }
            }
            if (!hasLocation) {
                return JsonUtils.gsonString(hashMap);
            }
            // The stored pair goes through transformFromBD09ToGCJ02 before being sent, and the
            // page receives only the encrypted values.
            LatLng latLng = LocationUtils.transformFromBD09ToGCJ02(latitude, longitude);
            WeatherLatLng weatherLatLng = new WeatherLatLng(latLng.latitude, latLng.longitude);
            try {
                // cjLon is put before cjLat. If encrypting the latitude fails, the map holds only
                // cjLon; if the longitude fails, it holds neither. The error is logged, not
                // thrown.
                hashMap.put("cjLon", str + this.activity.securityCipher.aesEncryptString(str + weatherLatLng.longitude));
                hashMap.put("cjLat", str + this.activity.securityCipher.aesEncryptString(str + weatherLatLng.latitude));
            } catch (JVQException e) {
                WeatherLog.error("WebActivity", "getCoordinates ERROR :" + e.toString());
            }
        }
        return JsonUtils.gsonString(hashMap);
    }

    @JavascriptInterface
    public String getModel() {
        if (!CommonUtils.matchesWebActivity(this.activity, WebActivity.weatherUrl)) {
            return "";
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Every space is removed, so a model "AB 12 C" is sent as "AB12C".
        hashMap.put("model", Build.MODEL.replace(" ", ""));
        return JsonUtils.gsonString(hashMap);
    }

    @JavascriptInterface
    public String getClientVersion() {
        if (!CommonUtils.matchesWebActivity(this.activity, WebActivity.weatherUrl)) {
            return "";
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The version code of the app's own package is sent as a decimal string.
        hashMap.put("version", String.valueOf(WeatherUtils.getAppVersionCode(this.activity.appContext, "com.vivo.weather")));
        return JsonUtils.gsonString(hashMap);
    }

    @JavascriptInterface
    public String getIdentifier(String idName) {
        if (!CommonUtils.matchesWebActivity(this.activity, WebActivity.weatherUrl)) {
            return "";
        }
        WeatherLog.debug("WebActivity", idName);
        HashMap hashMap = new HashMap();
        String encryptedId = "";
        // A null argument skips trimming and then reaches idName.hashCode(), which throws.
        if (!TextUtils.isEmpty(idName)) {
            idName = idName.trim().toLowerCase(Locale.getDefault());
        }
        char type = 65535;
        // The hash only narrows the choice: type is set only when equals also matches, so a
        // different name with a colliding hash stays unknown.
        int hashCode = idName.hashCode();
        if (hashCode != 3236040) {
            if (hashCode != 3403373) {
                if (hashCode == 3611910 && idName.equals("vaid")) {
                    type = 2;
                }
            } else if (idName.equals("oaid")) {
                type = 1;
            }
        } else if (idName.equals("imei")) {
            type = 0;
        }
        // In each id branch, encryptedId stays "" when the id lookup returns empty or when
        // encryption throws.
        if (type == 0) {
            hashMap.put("imei", null);
        } else if (type != 1) {
            if (type == 2) {
                try {
                    String vaid = NetUtils.getVaid(this.activity.appContext);
                    if (!TextUtils.isEmpty(vaid)) {
                        encryptedId = this.activity.securityCipher.aesEncryptString(vaid);
                    }
                } catch (JVQException e) {
                    WeatherLog.error("WebActivity", "getIdentifier ERROR :" + e.toString());
                }
                hashMap.put("vaid", encryptedId);
            }
        } else {
            try {
                String oaid = NetUtils.getOaid(this.activity.appContext);
                if (!TextUtils.isEmpty(oaid)) {
                    encryptedId = this.activity.securityCipher.aesEncryptString(oaid);
                }
            } catch (JVQException e2) {
                WeatherLog.error("WebActivity", "getIdentifier ERROR :" + e2.toString());
            }
            hashMap.put("oaid", encryptedId);
        }
        // Only encryptedId is serialized, not the map. The result is the encrypted oaid or vaid, or ""
        // for "imei", an unknown name, an empty id or a failed encryption.
        return JsonUtils.gsonString(encryptedId);
    }

    @JavascriptInterface
    public String getDeeplinkParams() {
        if (!CommonUtils.matchesWebActivity(this.activity, WebActivity.weatherUrl)) {
            return "";
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The page gets "2" when the news deep link check passes and "1" otherwise.
        if (WeatherUtils.isNewsDeepLinkSupported(this.activity.appContext)) {
            hashMap.put("deeplinkType", "2");
        } else {
            hashMap.put("deeplinkType", "1");
        }
        return JsonUtils.gsonString(hashMap);
    }

    @JavascriptInterface
    public void openUniversalDeeplink(String deeplink, String defaultUrl) {
        if (CommonUtils.matchesWebActivity(this.activity, WebActivity.weatherUrl)) {
            // A null or empty deeplink does nothing.
            if (deeplink != null && !TextUtils.isEmpty(deeplink)) {
                WeatherLog.verbose("WebActivity", "universal deeplink = " + deeplink);
                // The fallback runs only when openDeeplink reports exactly "false". Any other
                // status, including a missing key, ends the call with nothing else opened.
                if ("false".equals(AdUtils.openDeeplink(this.activity.appContext, deeplink).get("deeplink_open_status"))) {
                    // If defaultUrl is also empty, only a log line is written.
                    if (!TextUtils.isEmpty(defaultUrl)) {
                        WeatherLog.verbose("WebActivity", "open defaultUrl");
                        AdUtils.openUrlByWeb(this.activity.appContext, defaultUrl, 2);
                        return;
                    }
                    WeatherLog.verbose("WebActivity", "defaultUrl is null ");
                }
            }
        }
    }
}

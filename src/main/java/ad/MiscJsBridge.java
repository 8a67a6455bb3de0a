/*
 * Gives page JavaScript two read-only values, each behind the same matchesWebActivity gate as the
 * other bridges: business parameters as a JSON string and the system ROM version as a float.
 */
package ad;

import android.webkit.JavascriptInterface;

import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import org.json.JSONObject;

import pager.StringHelper;

public final class MiscJsBridge {
    public final WebActivity activity;

    public MiscJsBridge(WebActivity webActivity) {
        this.activity = webActivity;
    }

    /**
     * Returns JSON with a single dayForm key, or "" when the gate fails or building the object
     * throws.
     */
    @JavascriptInterface
    public String getBizParams() {
        if (!app.toolbar.CommonUtils.matchesWebActivity(this.activity, WebActivity.weatherUrl)) {
            return "";
        }
        JSONObject jSONObject = new JSONObject();
        String str = "";
        try {
            jSONObject.put("dayForm", WeatherUtils.getDayForm());
            return jSONObject.toString();
        } catch (Exception e3) {
            StringHelper.logErrorWithBuilder(e3, new StringBuilder("js exception getBizParams:"), "WebActivity");
            return str;
        }
    }

    /**
     * Returns -1.0 when the gate fails, but 13.5 when reading the ROM version throws, so a failed
     * read still yields a version number.
     */
    @JavascriptInterface
    public float getOsVersion() {
        if (!app.toolbar.CommonUtils.matchesWebActivity(this.activity, WebActivity.weatherUrl)) {
            return -1.0f;
        }
        try {
            return VRomVersionUtils.getCurrentRomVersion();
        } catch (Exception e3) {
            WeatherLog.errorWithException("WebActivity", "VivoWeatherAndBrowserPublicJSInterface getOsVersion error!", e3);
            return 13.5f;
        }
    }
}

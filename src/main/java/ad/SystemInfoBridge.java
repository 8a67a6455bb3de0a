/*
 * Answers page JavaScript questions about device state: night mode, a foldable large-screen layout
 * and minors mode. Each method returns false or an empty string when the matchesWebActivity gate
 * fails. An exception during a check gives the same result as a negative or empty answer.
 */
package ad;

import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.json.JsonUtils;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.HashMap;
import java.util.Locale;

import pager.StringHelper;

public final class SystemInfoBridge {
    public final WebActivity activity;

    public SystemInfoBridge(WebActivity webActivity) {
        this.activity = webActivity;
    }

    /**
     * Only the property name "nightmode" is recognised, after trimming and lower-casing, so "
     * NightMode " also matches; any other name serialises an empty map. The night mode value is
     * the string "true" or "false", or "" when the check throws.
     */
    @JavascriptInterface
    public String getVenderProperty(String propertyName) {
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return "";
        }
        WeatherLog.debug("WebActivity", propertyName);
        HashMap map = new HashMap<>();
        if (!TextUtils.isEmpty(propertyName)) {
            propertyName = propertyName.trim().toLowerCase(Locale.getDefault());
        }
        if (propertyName.equals("nightmode")) {
            String nightMode = "";
            try {
                nightMode = String.valueOf(WeatherUtils.isNightMode(webActivity.appContext));
            } catch (Exception e) {
                StringHelper.logExceptionWith("getVenderProperty ERROR :", e, "WebActivity");
            }
            map.put("nightmode", nightMode);
        }
        return JsonUtils.gsonString(map);
    }

    @JavascriptInterface
    public boolean isDeviceFoldBigScreen() {
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        boolean isFoldBigScreen = false;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return false;
        }
        try {
            // True only on a foldable device that is not a pad and whose window is not docked left
            // or top. Failing any of these three conditions, or an exception in one of them, gives
            // false.
            if (!WeatherUtils.isFoldable(webActivity) || WeatherUtils.isPad(webActivity) || ActivityWindowUtils.isDockedLeftOrTop(webActivity)) {
                return false;
            }
            isFoldBigScreen = true;
        } catch (Exception e3) {
            StringHelper.logExceptionWith("isDeviceFoldBigScreen ERROR :", e3, "WebActivity");
        }
        return isFoldBigScreen;
    }

    @JavascriptInterface
    public boolean isMinorsMode() {
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return false;
        }
        try {
            // Reads the secure setting minors_mode_enabled with a default of 0, so an absent
            // setting counts as off; only the value 1 counts as on.
            boolean minorsModeOn = 1 == Settings.Secure.getInt(webActivity.appContext.getContentResolver(), "minors_mode_enabled", 0);
            WeatherLog.debug("WebActivity", "isMinorsModeOn:" + minorsModeOn);
            return minorsModeOn;
        } catch (Exception e3) {
            StringHelper.logExceptionWith("isMinorsModeOn ERROR :", e3, "WebActivity");
            return false;
        }
    }

    @JavascriptInterface
    public boolean isNightMode() {
        String weatherUrl = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, weatherUrl)) {
            return false;
        }
        try {
            return WeatherUtils.isNightMode(webActivity.appContext);
        } catch (Exception e3) {
            StringHelper.logExceptionWith("isNightMode ERROR :", e3, "WebActivity");
            return false;
        }
    }
}

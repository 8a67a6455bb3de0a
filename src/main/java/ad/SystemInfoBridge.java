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

    @JavascriptInterface
    public String getVenderProperty(String str) {
        String str2 = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, str2)) {
            return "";
        }
        WeatherLog.debug("WebActivity", str);
        HashMap map = new HashMap<>();
        if (!TextUtils.isEmpty(str)) {
            str = str.trim().toLowerCase(Locale.getDefault());
        }
        if (str.equals("nightmode")) {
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
        String str = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        boolean z = false;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, str)) {
            return false;
        }
        try {
            if (!WeatherUtils.isFoldable(webActivity) || WeatherUtils.isPad(webActivity) || ActivityWindowUtils.isDockedLeftOrTop(webActivity)) {
                return false;
            }
            z = true;
        } catch (Exception e3) {
            StringHelper.logExceptionWith("isDeviceFoldBigScreen ERROR :", e3, "WebActivity");
        }
        return z;
    }

    @JavascriptInterface
    public boolean isMinorsMode() {
        String str = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, str)) {
            return false;
        }
        try {
            boolean z = 1 == Settings.Secure.getInt(webActivity.appContext.getContentResolver(), "minors_mode_enabled", 0);
            WeatherLog.debug("WebActivity", "isMinorsModeOn:" + z);
            return z;
        } catch (Exception e3) {
            StringHelper.logExceptionWith("isMinorsModeOn ERROR :", e3, "WebActivity");
            return false;
        }
    }

    @JavascriptInterface
    public boolean isNightMode() {
        String str = WebActivity.weatherUrl;
        WebActivity webActivity = this.activity;
        if (!app.toolbar.CommonUtils.matchesWebActivity(webActivity, str)) {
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

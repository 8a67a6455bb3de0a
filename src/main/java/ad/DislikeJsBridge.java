/*
 * Object exposed to the JavaScript of the ad dislike page. getFeedbackApi and sign first check the
 * page's current URL against DislikeActivity.ALLOWED_DOMAINS and return an empty string when it
 * fails, so pages from other hosts get neither the endpoint nor a signature. The page reads the
 * feedback endpoint and has its request URL signed, with the time and the chosen dislike items
 * filled in. goBack then hands the ad's identifiers back as the result and closes the activity.
 */
package ad;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.vivo.security.SecuritySignature;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.advertisement.DislikeActivity;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;
import pager.StringHelper;
import app.ui.WeatherRouter;

import java.net.URLDecoder;

/**
 * 广告不喜欢页面的js提供对象
 */
public final class DislikeJsBridge {

    public final DislikeActivity activity;

    public DislikeJsBridge(final DislikeActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取前端反馈接口并回调给前端请求
     */
    @JavascriptInterface
    public String getFeedbackApi() {
        // Logging runs before the domain check, so the feedback URL is logged even for a rejected
        // caller.
        StringHelper.logAppended(new StringBuilder("getFeedbackApi"), activity.feedbackUrl, "DislikeActivity");
        if (!PreferenceUtils.isDomainAllowed(activity.webviewUrl, DislikeActivity.ALLOWED_DOMAINS)) {
            return "";
        }
        return activity.feedbackUrl;
    }

    /**
     * 获取到require方法中的参数然后返回给前端服务器进行参数签名
     * @param url 包含require方法中参数的url
     * @return 签名后待请求参数的url
     */
    @JavascriptInterface
    public String sign(String url) {
        StringHelper.logConcat("sign url = ", url, "DislikeActivity");
        if (!PreferenceUtils.isDomainAllowed(activity.webviewUrl, DislikeActivity.ALLOWED_DOMAINS)) {
            return "";
        }
        try {
            // A null or empty URL skips signing and falls through to the empty-string return.
            if (!TextUtils.isEmpty(url)) {
                // 获取前端传入的require参数中的时间戳，然后替换__TS__
                url = url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
                // 替换组合的不喜欢反馈项
                String dislikeText = TextUtils.isEmpty(activity.dislikes) ? "" : activity.dislikes;
                // A null dislikes field becomes an empty string, so replace is never given null
                // and the placeholder is simply removed.
                url = url.replace("__DISLIKE__", dislikeText);
                // 根据url完成签名
                String signUrl = SecuritySignature.getValueForGetRequest(url);
                // 签名结果进行urlDecode后返回给前端使用
                signUrl = URLDecoder.decode(signUrl, "utf-8");
                WeatherLog.d("DislikeActivity", "signDecoded = " + signUrl);
                return signUrl;
            }
        } catch (Exception e) {
            // Any failure while signing or decoding is only logged, and the page then receives an
            // empty string.
            StringHelper.logException(e, new StringBuilder("sign exception"), "DislikeActivity");
        }
        return "";
    }


    /**
     * 退出当前activity
     */
    @JavascriptInterface
    public void goBack() {
        WeatherLog.d("DislikeActivity", "goBack");
        // The result activity is loaded by class name; if it cannot be loaded, no result is set,
        // but the activity still finishes.
        if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
            Intent intent = new Intent(activity.activity,
                    WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
            // The position id and timestamp from dislikeInfo are returned with RESULT_OK so the
            // caller knows which ad the feedback was for.
            intent.putExtra("positionId", activity.dislikeInfo.getPositionId());
            intent.putExtra("timestamp", activity.dislikeInfo.getTimestamp());
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}

/*
 * Runnable that pushes device state into WebActivity's page, with kind choosing the message. Kind
 * 0 sends day or night mode; any other kind sends whether the unfolded device fills one large
 * screen. Both paths build their calls through WebActivity.prependJsCheck, skip the work when the
 * WebView is null, and only log exceptions.
 */
package ad;

import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import pager.StringHelper;

import org.json.JSONObject;

public final class WebActivityTask implements Runnable {
    public final WebActivity activity;
    public final int kind;

    public WebActivityTask(WebActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                jsInvokeNightModeChange();
                break;
            default:
                jsInvokeFoldInnerScreenSizeChange();
                break;
        }

    }

    private void jsInvokeNightModeChange() {
        try {
            // 传递给H5夜间模式
            boolean isDayModeOn = !WeatherUtils.isNightMode(activity.appContext);
            WeatherLog.d("WebActivity", "isDayModeOn = " + isDayModeOn);
            if (activity.webView != null) {
                activity.webView.loadUrl("javascript:" + WebActivity.prependJsCheck(
                        "newTopic.changeSkinModel",
                        "newTopic.changeSkinModel(" + isDayModeOn + ")"));

                // js回调，实时改变web夜间模式
                JSONObject data = new JSONObject();
                // The payload is JSON such as {"type":"prefersColorScheme","params":"dark"},
                // passed in single quotes as the JS argument.
                data.put("type", "prefersColorScheme");
                data.put("params", isDayModeOn ? "light" : "dark");
                // The value returned by the script goes to ScriptResultCallback type 1, which logs
                // it under the color scheme label.
                activity.webView.evaluateJavascript(WebActivity.prependJsCheck("weatherAdvertiseMent.dispatch",
                        "weatherAdvertiseMent.dispatch('" + data + "')"),
                        new ScriptResultCallback(1));
            }
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("jsInvokeNightModeChange exception:"), "WebActivity");
        }
    }

    /**
     * 折叠屏大屏/小屏动态切换监听
     */
    private void jsInvokeFoldInnerScreenSizeChange() {
        try {
            boolean deviceIsInFoldBigScreen = false;
            // Only an unfolded device can count as a big screen, and multi-window mode or docking
            // to the left or top turns that off again.
            if (WeatherUtils.isUnfolded(activity)) {
                // 如果设备处于折叠屏大屏且不是分屏模式
                deviceIsInFoldBigScreen = !WeatherUtils.isInMultiWindow(activity)
                        && !ActivityWindowUtils.isDockedLeftOrTop(activity);
            }
            WeatherLog.d("WebActivity", "deviceIsInFoldBigScreen = " + deviceIsInFoldBigScreen);
            // 传递给H5折叠屏大屏模式
            if (activity.webView != null) {
                // The boolean is inlined as a literal, for example
                // newTopic.changeScreenSize(false) when folded.
                activity.webView.loadUrl("javascript:" + WebActivity.prependJsCheck(
                        "newTopic.changeScreenSize",
                        "newTopic.changeScreenSize(" + deviceIsInFoldBigScreen + ")"));
            }
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("jsInvokeFoldInnerScreenSizeChange exception:"),
                    "WebActivity");
        }
    }
}

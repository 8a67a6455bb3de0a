/*
 * Runnable that performs one WebView action chosen by mode; AdJsBridge.onRefresh posts it to the
 * UI thread. Mode 0 calls the page's VAD_ON_APPBACK function and mode 1 its getFeedExposedInfo
 * function, and both log the result through a JsResultCallback of the same mode. Any other mode
 * clears the WebView cache and reloads. The payload must be a WebActivity for modes 0 and 1 and an
 * AdJsBridge for every other mode.
 */
package ad;

import android.webkit.WebView;

import com.vivo.weather.advertisement.WebActivity;

import pager.StringHelper;

public final class WebTask implements Runnable {
    public final int mode;
    public final Object payload;

    public WebTask(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                try {
                    ((WebActivity) payload).webView.evaluateJavascript("javascript:VAD_ON_APPBACK()", new JsResultCallback(this, 0));
                    return;
                } catch (Exception e) {
                    StringHelper.logErrorWithBuilder(e, new StringBuilder("onResume call js method exception:"), "WebActivity");
                    return;
                }
            case 1:
                try {
                    WebView webView = ((WebActivity) payload).webView;
                    String composeJs = WebActivity.prependJsCheck("getFeedExposedInfo", "getFeedExposedInfo()");
                    JsResultCallback jsResultCallback = new JsResultCallback(this, 1);
                    webView.evaluateJavascript(composeJs, jsResultCallback);
                    return;
                } catch (Exception e2) {
                    StringHelper.logErrorWithBuilder(e2, new StringBuilder("call js method exception:"), "WebActivity");
                    return;
                }
            default:
                WebView webView2 = ((AdJsBridge) payload).activity.webView;
                if (webView2 != null) {
                    // clearCache(true) also removes disk files, so the reload fetches the page
                    // afresh. A null WebView skips both steps.
                    webView2.clearCache(true);
                    ((AdJsBridge) payload).activity.webView.reload();
                    return;
                }
                return;
        }
    }
}

/*
 * Receives the result of a WebView evaluateJavascript call and only logs it, under a label chosen
 * by mode: 0 for the app-back script, any other value for the feed exposure script.
 */
package ad;

import android.webkit.ValueCallback;

import pager.StringHelper;

public final class JsResultCallback implements ValueCallback {
    public final Runnable callback;
    public final int mode;

    public JsResultCallback(Runnable runnable, int mode) {
        this.mode = mode;
        this.callback = runnable;
    }

    public final void logValue(String value) {
        switch (this.mode) {
            case 0:
                StringHelper.logTextWith("resetJSBtnState, onReceiveValue:", value, "WebActivity");
                return;
            default:
                StringHelper.logTextWith("jsInvokeRequestH5VDC, onReceiveValue:", value, "WebActivity");
                return;
        }
    }

    @Override
    public final void onReceiveValue(Object value) {
        // evaluateJavascript delivers the script result as a JSON-encoded String.
        logValue((String) value);
    }
}

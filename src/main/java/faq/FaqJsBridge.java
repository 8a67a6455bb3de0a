/*
 * JavaScript bridge that the help page calls through. exit goes back in the hosting activity, and
 * webViewFull calls the shared full-screen helper with false. login and share do nothing.
 */
package faq;

import android.app.Activity;

import com.vivo.ic.webview.CommonJsBridge;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.weather.utils.WeatherLog;

public final class FaqJsBridge extends CommonJsBridge {
    public final FaqWebViewClient webViewClient;

    public FaqJsBridge(FaqWebViewClient faqWebViewClient) {
        this.webViewClient = faqWebViewClient;
    }

    @Override // com.vivo.ic.webview.CommonJsBridge
    public final void exit(String str, String str2) {
        // The bridge context is cast to Activity without a check, so the bridge assumes it was
        // built for an activity.
        WeatherLog.debug("FAQFragment", "exit.");
        ((Activity) this.mContext).onBackPressed();
    }

    @Override // com.vivo.ic.webview.CommonJsBridge
    public final void webViewFull(String str, String str2) {
        if (this.mContext == null) {
            return;
        }
        // The helper is given the fragment's activity, reached through the client passed in at
        // construction, rather than the bridge context.
        HtmlWebChromeClient.fullScreen(this.webViewClient.fragment.getActivity(), false, null);
    }

    @Override // com.vivo.ic.webview.CommonJsBridge
    public final void login(String str, String str2) {
    }

    @Override // com.vivo.ic.webview.CommonJsBridge
    public final void share(String str, String str2) {
    }
}

/*
 * WebView client for the help page that ties load results to FaqFragment's views. A loadFailed
 * flag is cleared when each page starts and set when an error arrives, so onPageFinished reveals
 * the WebView only after a clean load. It also supplies a cookie map for the page, installs
 * FaqJsBridge and finishes the activity if the renderer dies. A copy built with null arguments is
 * installed on teardown and returns early from its callbacks.
 */
package faq;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;

import androidx.fragment.app.FragmentActivity;

import com.vivo.ic.webview.CommonJsBridge;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.weather.faq.FAQActivity;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;

public final class FaqWebViewClient extends HtmlWebViewClient {
    public final Context context;
    public final FaqFragment fragment;
    /**
     * Reset in onPageStarted, set in onReceivedError, read in onPageFinished.
     */
    private boolean loadFailed;

    public FaqWebViewClient(FaqFragment faqFragment, FragmentActivity fragmentActivity, CommonWebView commonWebView, CommonWebView commonWebView2) {
        super(fragmentActivity, commonWebView, commonWebView2);
        // The activity doubles as the null marker: FaqFragment.onDestroy passes nulls, and the
        // callbacks below stop when this is null.
        this.context = fragmentActivity;
        this.fragment = faqFragment;
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final CommonJsBridge buildJsInterface() {
        return new FaqJsBridge(this);
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final String getAaid() {
        return null;
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final HashMap getBaseCookies() {
        // The map is filled in order. Several getters in this class return null, so keys such as
        // vvc_imei, vvc_u and vvc_aaid are stored with null values.
        HashMap hashMap = new HashMap();
        String model = Build.MODEL;
        String valueOf = String.valueOf(SystemClock.elapsedRealtime());
        PackageInfo packageInfo = getPackageInfo();
        String valueOf2 = String.valueOf(0);
        Context context = this.context;
        hashMap.put("vvc_model", encodeUTF(model));
        hashMap.put("vvc_elapsedtime", encodeUTF(valueOf));
        hashMap.put("vvc_imei", getImei());
        hashMap.put("vvc_u", getUserName());
        hashMap.put("vvc_openid", encodeUTF(getOpenId()));
        hashMap.put("vvc_r", encodeUTF(getToken()));
        hashMap.put("vvc_oaid", getOaid());
        hashMap.put("vvc_aaid", getAaid());
        hashMap.put("vvc_vaid", getVaid());
        hashMap.put("vvc_s", getUfsid());
        // Without package info the version cookie is an empty string, not a failure.
        hashMap.put("vvc_app_version", packageInfo == null ? "" : String.valueOf(packageInfo.versionCode));
        hashMap.put("vvc_pn", encodeUTF(context == null ? "" : context.getPackageName()));
        hashMap.put("vvc_an", encodeUTF(Build.VERSION.RELEASE));
        hashMap.put("vvc_av", String.valueOf(Build.VERSION.SDK_INT));
        // Computed from the entries put above it, so it must stay after them.
        hashMap.put("vvc_p", encodeUTF(getValueForCookies(hashMap)));
        hashMap.put("vvc_status", valueOf2);
        String sourceTag = FAQActivity.sourceTag;
        // The static tag from FAQActivity is read at the moment cookies are built, and becomes
        // empty if unset.
        hashMap.put("custom_params", sourceTag != null ? sourceTag : "");
        // Added last, so extra cookies replace any base entry with the same key.
        hashMap.putAll(getExtraCookies());
        return hashMap;
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final String getElapsedtime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final String getImei() {
        return null;
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final String getOaid() {
        return NetUtils.getOaid(this.context);
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final String getOpenId() {
        return null;
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final String getToken() {
        return null;
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final String getUfsid() {
        return null;
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final String getUserName() {
        return null;
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final String getVaid() {
        return NetUtils.getVaid(this.context);
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final String getValueForCookies(HashMap hashMap) {
        return null;
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final boolean isLogin() {
        return false;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(android.webkit.WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Cleared on every start, so a failure on an earlier load does not block a later
        // successful one.
        this.loadFailed = false;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(android.webkit.WebView webView, String url) {
        super.onPageFinished(webView, url);
        // A page that failed to load keeps the error view shown by onReceivedError.
        if (this.loadFailed) {
            return;
        }
        Context context = this.context;
        // The null-argument client from FaqFragment.onDestroy stops here.
        if (context == null) {
            return;
        }
        FaqFragment faqFragment = this.fragment;
        // Shows the page and hides all three blank views, undoing any earlier showErrorView.
        faqFragment.webView.setVisibility(View.VISIBLE);
        faqFragment.noNetworkView.hideWithAnimation();
        faqFragment.loadFailView.hideWithAnimation();
        faqFragment.serverErrorView.hideWithAnimation();
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(android.webkit.WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        WeatherLog.debug("FAQFragment", "FAQ WebView Load Fail! errorCode: " + errorCode + ",description: " + description);
        // Set before stopping the load, because onPageFinished can still follow and must not
        // reveal the WebView.
        this.loadFailed = true;
        try {
            webView.stopLoading();
        } catch (Exception e) {
            WeatherLog.error("FAQFragment", e.toString());
        }
        if (this.context == null) {
            return;
        }
        int i2 = FaqFragment.DEFAULT_ERROR_TYPE;
        // Every reported error, whatever its code, shows the server error view (type 2).
        this.fragment.showErrorView(2);
    }

    @Override // android.webkit.WebViewClient
    public final boolean onRenderProcessGone(android.webkit.WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        WeatherLog.error("FAQFragment", "onRenderProcessGone, didCrash: " + renderProcessGoneDetail.didCrash());
        Context context = this.context;
        // Returning true in both branches tells the WebView the app dealt with the renderer loss,
        // so the app process keeps running. An activity host is finished, because this WebView
        // cannot be used after its renderer is gone.
        if (!(context instanceof Activity)) {
            return true;
        }
        ((Activity) context).finish();
        return true;
    }

    @Override // com.vivo.ic.webview.HtmlWebViewClient
    public final void setBaseCookies(String str) {
        super.setBaseCookies(str);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String url) {
        return super.shouldOverrideUrlLoading(webView, url);
    }
}

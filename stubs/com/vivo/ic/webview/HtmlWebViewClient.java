package com.vivo.ic.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor web SDK's page client (com.vivo.ic.webview.HtmlWebViewClient): it adds
 * the subclass's JavaScript bridge to the web view, writes the subclass's base cookies for each
 * page before it loads, keeps http(s) pages in the view and hands other schemes to the system.
 */
public abstract class HtmlWebViewClient extends WebViewClient {
    protected Context mContext;
    protected IBridge mBridge;
    protected CommonWebView mCommonWebView;

    public HtmlWebViewClient(Context context, IBridge bridge, CommonWebView webView) {
        this.mContext = context;
        this.mBridge = bridge;
        this.mCommonWebView = webView;
        if (bridge != null) {
            CommonJsBridge jsBridge = buildJsInterface();
            if (jsBridge != null) {
                jsBridge.setContext(context);
                bridge.addJavascriptInterface(jsBridge, CommonJsBridge.NAME);
            }
        }
    }

    public static String encodeUTF(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    protected CommonJsBridge buildJsInterface() {
        return null;
    }

    protected HashMap getBaseCookies() {
        return new HashMap();
    }

    public Map<String, String> getExtraCookies() {
        return new HashMap<>();
    }

    public String getElapsedtime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    public PackageInfo getPackageInfo() {
        if (mContext == null) {
            return null;
        }
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public abstract String getAaid();

    public abstract String getImei();

    public abstract String getOaid();

    public abstract String getOpenId();

    public abstract String getToken();

    public abstract String getUfsid();

    public abstract String getUserName();

    public abstract String getVaid();

    public abstract String getValueForCookies(HashMap<String, String> cookies);

    public abstract boolean isLogin();

    /** Writes each base cookie "key=value" for the page's host; null values are left out. */
    public void setBaseCookies(String url) {
        if (url == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (Object entry : getBaseCookies().entrySet()) {
            Map.Entry cookie = (Map.Entry) entry;
            if (cookie.getValue() != null) {
                cookieManager.setCookie(url, cookie.getKey() + "=" + cookie.getValue());
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        setBaseCookies(url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("HtmlWebViewClient", "no app for " + url);
        }
        return true;
    }
}

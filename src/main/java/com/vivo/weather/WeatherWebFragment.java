/*
 * Fragment that shows a web page in a WeatherProgressWebView. initViews builds the view on a
 * context wrapper, applies its settings, attaches the client delegates and the typhoon JavaScript
 * bridge, adds the view to the root layout, and loads either the URL from the arguments or, when
 * offline, the local settings page. loadErrorPage picks a local asset page after a failed load,
 * and onDestroyView tears the view down and clears the shared hostHolder. initViews sets up
 * split-screen touch forwarding, and every configuration change sets it up again.
 */
package com.vivo.weather;

import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import pager.StringHelper;
import app.ui.BaseFragment;
import app.webclient.ChromeClientDelegate;
import app.webclient.DelegatingWebViewClient;

import com.vivo.weather.advertisement.WeatherProgressWebView;
import com.vivo.weather.rainpage.MinuteRainActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.WebProgressBar;

import java.net.HttpURLConnection;

public class WeatherWebFragment extends BaseFragment {
    /**
     * Read by TyphoonDialogJsBridge, which casts its target to MinuteRainActivity; onDestroyView
     * sets it to null, after which bridge calls are ignored.
     */
    public static androidx.core.app.ListenerCallbackDispatcher hostHolder;
    /**
     * Static, so all instances share it, and onDestroyView does not reset it.
     */
    public static boolean typhoonDialogShowing = false;

    public FragmentActivity activity2;
    public String url;
    public WebProgressBar progressBar = null;
    public WeatherProgressWebView webView = null;
    public WebSettings webSettings = null;
    public RelativeLayout rootLayout;
    public MinuteRainActivity.MinuteRainTouchListenr touchListener;

    /**
     * After the base from builderOf, lang is zh for Chinese and en otherwise, and refreshType is
     * appended only when not null: ("web_refresh.html", "timeOut") in English ends in
     * web_refresh.html?lang=en&refreshType=timeOut.
     */
    public static String buildPageUrl(final String path, final String refreshType) {
        StringBuilder param = StringHelper.builderOf("file:///android_asset/html/", path, "?lang=");
        if (WeatherUtils.isChineseLanguage()) {
            param.append("zh");
        } else {
            param.append("en");
        }
        if (refreshType != null) {
            param.append("&refreshType=");
            param.append(refreshType);
        }
        return param.toString();
    }

    /**
     * Offline, every error type loads the settings page. Online, 404, 500 and -10 load the error
     * page, a timeout loads the refresh page with timeOut, a failed connect or host lookup loads
     * it with exception, and any other type loads nothing.
     */
    public static void loadErrorPage(final WeatherWebFragment fragment, final int type) {
        final boolean isNetConnect = NetUtils.ConnectionType.NULL != NetUtils.getConnectionType(fragment.activity2);
        if (isNetConnect) {
            if (HttpURLConnection.HTTP_NOT_FOUND == type || HttpURLConnection.HTTP_INTERNAL_ERROR == type || -10 == type) {
                fragment.webView.loadUrl(buildPageUrl("web_error.html", null));
            } else if (WebViewClient.ERROR_TIMEOUT == type) {
                fragment.webView.loadUrl(buildPageUrl("web_refresh.html", "timeOut"));
            } else if (WebViewClient.ERROR_CONNECT == type || WebViewClient.ERROR_HOST_LOOKUP == type) {
                fragment.webView.loadUrl(buildPageUrl("web_refresh.html", "exception"));
            }
        } else {
            fragment.webView.loadUrl(buildPageUrl("web_setting.html", null));
        }
    }

    /**
     * In split-screen mode touches go through a TouchForwarder, otherwise the listener is cleared;
     * nothing happens before the view exists or after it is destroyed.
     */
    public final void updateTouchListener() {
        if (webView != null) {
            if (ActivityWindowUtils.isInSplitScreenMode(getActivity())) {
                webView.setOnTouchListener(new TouchForwarder(this));
            } else {
                webView.setOnTouchListener(null);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateTouchListener();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (webView != null) {
            // initViews created the view's context as this wrapper; pointing it back at the
            // application keeps the destroyed view from referring to the activity.
            MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
            wrapper.setBaseContext(WeatherApplication.instance);
            // The bridge is removed and JavaScript switched off before destroy, so the page has no
            // bridge during teardown.
            webView.removeJavascriptInterface("vivoWeatherHistoryTyphoonJSInterface");
            if (rootLayout != null) {
                rootLayout.removeView(webView);
            }
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.destroy();
            webView = null;
        }
        hostHolder = null;
        touchListener = null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web_fragment;
    }

    @Override
    public final void initData() {
        activity2 = getActivity();
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    public final void initViews() {
        // When rootView or the webview_root container is missing, rootLayout is null and the web
        // view is never attached.
        rootLayout = (RelativeLayout) (rootView == null ? null : rootView.findViewById(R.id.webview_root));

        String processName = WeatherUtils.getCurrentProcessName();
        // Web view data directories cannot be shared across processes. A suffix is set only
        // outside the main process, whose name equals the package name, and only before the
        // first web view of the process is created; later calls keep the suffix already set.
        if (!activity2.getPackageName().equals(processName)) {
            try {
                WebView.setDataDirectorySuffix(processName);
            } catch (IllegalStateException e) {
                // A web view already exists in this process.
            }
        }

        final MutableContextWrapper wrapper = new MutableContextWrapper(WeatherApplication.instance);
        // The view is built while the wrapper's base is the application and is then pointed at the
        // activity; onDestroyView points it back.
        webView = new WeatherProgressWebView(wrapper);
        wrapper.setBaseContext(activity2);
        progressBar = webView.getProgressBar();
        webView.setLayoutMode(-2);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setCacheMode(-1);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setTextZoom(100);
            // Cache mode -1 is LOAD_DEFAULT, and mixed content mode 0 lets a secure page load
            // insecure subresources.
            webSettings.setMixedContentMode(0);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(new DelegatingWebViewClient(this, 1));
        webView.setWebChromeClient(new ChromeClientDelegate(this, 1));

        TyphoonDialogJsBridge typhoonDialogJsBridge = new TyphoonDialogJsBridge();
        // The page calls the bridge under this name, and onDestroyView removes it under the same
        // name.
        webView.addJavascriptInterface(typhoonDialogJsBridge, "vivoWeatherHistoryTyphoonJSInterface");

        updateTouchListener();
        if (rootLayout != null) {
            rootLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        String url = this.url;
        // When offline at start, the settings page loads instead of url.
        if (NetUtils.ConnectionType.NULL != NetUtils.getConnectionType(activity2)) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(buildPageUrl("web_setting.html", null));
        }
    }
}

/*
 * Shows an in-app web page for ad feedback. onCreate reads the feedback URL, the dislike text and
 * a JSON DislikeInfoH5DTO from the intent, titles the toolbar from that object, and loads its web
 * view URL only when isAllowedUrl accepts the host. A DislikeJsBridge is exposed to page scripts
 * under the name "native", and file access is switched off in the web settings. onDestroy detaches
 * and destroys the web view before the superclass teardown.
 */
package com.vivo.weather.advertisement;

import pager.StringHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import ad.DislikeJsBridge;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.weather.bean.DislikeInfoH5DTO;
import com.vivo.weather.json.JsonUtils;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.widget.hover.app.HoverActivity;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;

import app.ad.binding.ClickDispatcher;

import org.libpag.R;

import java.util.Locale;

public class DislikeActivity extends HoverActivity {
    /**
     * Suffixes matched against the lower-cased URL host. Each entry starts with a dot, so only
     * whole-label subdomains match; the bare domain is accepted by dropping that dot.
     */
    public static final String[] ALLOWED_DOMAINS = {".sample-vendor.example", ".sample-vendor-cn.example"};

    public CommonWebView webView;
    public ViewGroup webContainer;
    public String webviewUrl;
    public String dislikes;
    public String feedbackUrl;
    public VToolbar toolbar;
    public DislikeActivity activity;
    /**
     * Stays null when the extra is missing or fails to parse; then no toolbar title is set and no
     * page is loaded.
     */
    public DislikeInfoH5DTO dislikeInfo = null;

    @Override
    public final HoverEventHelper createHoverEventHelper() {
        return new MultiShadowHelper(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeatherLog.d("DislikeActivity", "onCreate");
        setContentView(R.layout.ad_dislike_webview);
        webContainer = findViewById(R.id.dislike_web_container);
        webView = findViewById(R.id.dislike_webview);
        activity = this;

        // Any exception while reading extras or parsing the JSON is logged, and onCreate continues
        // with whatever fields were set before it.
        try {
            Intent intent = getIntent();
            feedbackUrl = intent.getStringExtra("url");
            dislikes = intent.getStringExtra("dislike");
            String dislikeInfoH5DTOString = intent.getStringExtra("dislikeInfoH5DTO");
            dislikeInfo = JsonUtils.gsonToBean(dislikeInfoH5DTOString, DislikeInfoH5DTO.class);
        } catch (Exception e) {
            StringHelper.appendMessageAndLog(e, new StringBuilder("intent Exception"), "DislikeActivity");
        }
        toolbar = findViewById(R.id.vtoolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(3859);
            View.OnClickListener mNavigationOnClickListener = new ClickDispatcher(this, 3);
            toolbar.setLeftButtonClickListener(mNavigationOnClickListener);
            if (toolbar.getLeftButton() != null) {
                toolbar.getLeftButton().setContentDescription(getString(R.string.back));
            }
            if (dislikeInfo != null) {
                toolbar.setTitle(dislikeInfo.getWebviewTitle());
            }
        }
        // On API 35 and later insets are applied to the toolbar; earlier releases apply them to
        // the content root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, this.getWindow().getDecorView().findViewById(android.R.id.content));
        }
        //背景透明增加系统虚拟栏适配
        ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, false);

        if (dislikeInfo != null && webView != null) {
            webviewUrl = dislikeInfo.getWebviewUrl();
            WeatherLog.e("DislikeActivity", "mDislikeInfoH5DTO.getWebviewUrl() = " + webviewUrl
                    + ", mFeedbackUrl = " + feedbackUrl + ",mDislikes = " + dislikes);
            if (isAllowedUrl(webviewUrl)) {
                webView.loadUrl(webviewUrl);
            } else {
                WeatherLog.e("DislikeActivity", "url host not allowed: " + webviewUrl);
            }
        } else {
            WeatherLog.e("DislikeActivity", "ERROR mDislikeInfoH5DTO = " + dislikeInfo + ", mWebView" + webView);
        }

        webView.addJavascriptInterface(new DislikeJsBridge(this), "native");
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

    }

    private static boolean isAllowedUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : ALLOWED_DOMAINS) {
            if (host.endsWith(domain) || host.equals(domain.substring(1))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        // The web view is removed from its container before destroy, and the field is then cleared
        // so later code sees null.
        WebView currentWebView = this.webView;
        if (currentWebView != null) {
            currentWebView.clearHistory();
            if (webContainer != null) {
                webContainer.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

/*
 * Shows one web page in an embedded WebView. The page URL comes from the launching intent: a "url"
 * extra when an entry flag is set, otherwise a deep link's url query parameter, otherwise the
 * "weather_url" extra. onCreate reads the intent, picks the toolbar title, configures WebSettings
 * and loads the URL. It then attaches the web view's clients and JavaScript interfaces and reports
 * early failures. A URL loads in place only if its domain passes getTrustedDomains(); otherwise it
 * is handed off to AdUtils.openUrlByWeb and the activity finishes. onNewIntent reloads with a
 * newly delivered URL, and onBackPressed walks the web history. Pause, resume, configuration and
 * result callbacks act on the page only while the static weatherUrl is trusted.
 */
package com.vivo.weather.advertisement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.vivo.weather.AdvertiseMent.AdUtils;
import ad.AdJsBridge;
import ad.BackClickListener;
import ad.FirstPictureListener;
import ad.MiscJsBridge;
import ad.ScriptResultCallback;
import ad.ShareMenuItemListener;
import ad.SystemInfoBridge;
import ad.Uploader;
import ad.WebActivityTask;
import ad.WebClickListener;
import ad.ButtonClickListener;
import ad.WebTask;

import app.webclient.ChromeClientDelegate;
import app.webclient.DelegatingWebViewClient;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.security.SecurityCipher;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.common.BaseHoverActivity;
import com.vivo.weather.common.WebInterceptLayout;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;
import com.vivo.weather.widget.WebProgressBar;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Each lifecycle override is final, and its fields are public so that the listener and task
 * objects constructed with this activity can reach them.
 */
public class WebActivity extends BaseHoverActivity {
    /**
     * Application context captured at the start of onCreate; the web view, the receiver
     * registration and the network checks all use it instead of the activity.
     */
    public Context appContext = null;
    private static final String TAG = "WebActivity";
    public WebProgressBar progressBar = null;
    public WeatherProgressWebView webView = null;
    /**
     * URL this page targets. It is static, so every instance of this activity shares it, and each
     * trusted-domain check in onPause, onResume, onActivityResult and onConfigurationChanged tests
     * it.
     */
    public static String weatherUrl = "";
    public static String cachedUrl = "";
    public boolean isLoading;
    public WebInterceptLayout interceptLayout = null;
    public Uploader cpdManager = null;
    public WebSettings webSettings = null;
    public LinearLayout retryLayout;
    public VBlankView errorBlankView;
    public VBlankView retryBlankView;
    public VToolbar toolbar;
    /**
     * Used only for the toolbar title: a URL on these domains gets the web header title unless it
     * contains "pm25".
     */
    public static final String[] weatherDomains = new String[]{
            ".weathercn.com", ".accuweather.com"
    };
    public static final String[] vivoDomains = new String[]{
            ".vendor.example", ".vendor-cn.example"
    };
    public static final String[] hotlineDomains = new String[]{
            ".12379.cn"
    };
    // 白名单，WebView默认只允许加载这些域名的页面
    public static final String[] allowedDomains = new String[]{
            ".vendor.example", ".vendor-cn.example", ".weathercn.com",
            ".accuweather.com", ".ctrip.com", ".peopletech.cn", ".qq.com",
            ".istrongcloud.com", ".12379.cn", ".yidianzixun.com", ".uc.cn",".ifeng.com",
            ".sina.cn", ".aikan669.com", ".yiyouliao.com", ".yilanvaas.com", ".chenshipin.com", ".cnr.cn"
            , ".leseee.com", ".funshion.com"
    };
    public static final String[] allowedHosts = new String[]{
            "m.weathercn.com", "test.m.weathercn.com", "weather-ssr.vendor-cn.example", "weather-ssr-pre.vendor-cn.example",
            "weather-ssr-test.vendor-cn.example"
    };

    /**
     * Starts as "" but is replaced by the "type" extra in readIntentParams, which can leave it
     * null when the extra is absent; passed to every failure report.
     */
    public String adType;
    public int eventType = 0;
    /**
     * Set once onCreate has sent an early-failure event, so the reporting block sends at most one
     * of the codes 1001, 1002 and 2001.
     */
    public boolean hasReported = false;
    public boolean hasFinishLoaded = false;
    /**
     * Raw map of five string keys (condition_code, condition_bg, temperature, aqi_level, alert),
     * filled by readIntentParams or defaulted by initDefaultParams.
     */
    public HashMap pageParams = null;
    /**
     * Replaced only by a non-empty "ad_info" extra, so a later intent without one keeps the
     * previous value.
     */
    public String adInfo = null;
    public boolean isFromSubjectNews = false;
    public boolean isFromCpd = false;
    /**
     * Set from the "come_from" extra, or from the deep link's come_from query parameter, and
     * appended to the URL as jumpSource.
     */
    public String comeFrom;
    public long startTime;
    public SecurityCipher securityCipher;
    /**
     * -1 when the intent does not carry the extra; the value 8 makes onBackPressed close every
     * activity with the platform close animations.
     */
    public int launcherSkipTag = -1;
    public boolean isFromHomeLifeAdCard = false;
    public boolean isFromAlert = false;
    public boolean isFromBanner = false;
    public boolean isFromQuickAppCard = false;

    public WebActivity() {
        adType = "";
    }

    /**
     * Hover effects for this screen come from a MultiShadowHelper bound to the activity.
     */
    @Override
    public final HoverEventHelper createHoverEventHelper() {
        return new MultiShadowHelper(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_modle);
        appContext = this.getApplicationContext();
        // Must follow the appContext assignment, because registration is made against appContext.
        registerReceiverForHomeKey();
        interceptLayout = (WebInterceptLayout) findViewById(R.id.intercept_layout);

        // The web view is built on the application context, and the progress bar is taken from the
        // web view rather than from the layout.
        webView = new WeatherProgressWebView(appContext);
        progressBar = webView.getProgressBar();
        toolbar = (VToolbar) findViewById(R.id.weather_title);

        //错误页面
        errorBlankView = (VBlankView) findViewById(R.id.net_error_blank);
        // There are two blank views: errorBlankView is shown when there is no network, and
        // retryBlankView when the network is up but no page is shown (see refreshNetworkView).
        retryBlankView = findViewById(R.id.retry_loading_page);//重试页面布局
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);//重试动画布局
        retryBlankView.setBlankAssistText(getString(R.string.no_data_toast));
        if (Build.VERSION.SDK_INT >= 36) retryBlankView.setSvgPaths(java.util.Collections.singletonList("no_data_color_path"));

        // 适配 android 15，edge-to-edge 沉浸式设计
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // From API 35 the status-bar insets go onto the toolbar; on older releases they go
            // onto the whole content view.
            WeatherUtils.applyStatusBarInsets(this,toolbar);
        } else {
            View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            WeatherUtils.applyStatusBarInsets(this, contentView);
        }

        // 设置手势ER栏的颜色为透明
        ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, false);

        //设置错误页面按钮的文字和点击事件
        VBlankView blankView = errorBlankView;
        String retryText = getString(R.string.net_error_retry);
        String settingText = getString(R.string.network_setting);
        // The tags 0 and 1 distinguish the two listeners; they are wired to the first (retry) and
        // second (network settings) buttons of the error view.
        WebClickListener retryListener = new WebClickListener(this, 0);
        WebClickListener settingListener = new WebClickListener(this, 1);
        if (blankView != null) {
            blankView.firstCenterButtonText = retryText;
            blankView.secondCenterButtonText = settingText;
            blankView.firstCenterButtonClickListener = retryListener;
            blankView.secondCenterButtonClickListener = settingListener;
        }

        //跟随系统主题色
        boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
        if (blankView != null) {
            blankView.followSystemColor = followSystemColor;
        }
        // Dimensions, buttons and background are refreshed only after the texts, listeners and
        // theme flag have been assigned, so that the view draws those values.
        blankView.initDimensions();
        blankView.updateButtons();
        blankView.updateBackgroundColor();

        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
            toolbar.setNavigationContentDescription(getString(R.string.weather_back_talkback));

            // 添加分享按钮
            toolbar.clearMenu();
            // addMenuItem returns the item's identifier, which is reused for its accessibility
            // text and handed to ShareMenuItemListener.
            int menuItem = toolbar.addMenuItem(3860);
            toolbar.setMenuItemContentDescription(menuItem,getString(R.string.weather_share_talkback));
            toolbar.setMenuItemClickListener(new ShareMenuItemListener(this, menuItem));
            toolbar.setHoverEffect(hoverEffect);
        }

        //隐私政策授权
        if (!WeatherUtils.isPolicyAgreed(WebActivity.this)) {
            WeatherLog.d(TAG, "onResume: mPolicyAAgreement activity is show");
            PermissionUtils.showPolicyAgreementPage(WebActivity.this);
        }

        webView.setLayoutMode(-2);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 获取跳转url
        boolean isFromNotify = false;
        boolean isFromAssistantbox = false;
        boolean isFromIndex = false;
        boolean isFromLifeIndex = false;
        boolean isFromRecommendIndex = false;
        boolean isFromTyphoon = false;
        String notifyURL = "";
        Intent intent = getIntent();
        String urlDeepLink = "";
        // Every read is inside one try block, so an exception leaves the remaining flags false and
        // notifyURL as far as it was read; the failure is only logged.
        if (intent != null) {
            try {
                isFromSubjectNews = intent.getBooleanExtra("is_from_subejctnews_activity", false);
                isFromNotify = intent.getBooleanExtra("is_from_notify", false);
                isFromAssistantbox = intent.getBooleanExtra("is_from_assistantbox", false);
                isFromLifeIndex = intent.getBooleanExtra("is_from_life_index", false);
                isFromRecommendIndex = intent.getBooleanExtra("is_from_recommend_index", false);
                isFromIndex = intent.getBooleanExtra("is_from_index", false);
                isFromTyphoon = intent.getBooleanExtra("is_from_typhoon", false);
                isFromHomeLifeAdCard = intent.getBooleanExtra("IS_FROM_HOME_LIFE_AD_CARD", false);
                isFromAlert = intent.getBooleanExtra("is_from_alert", false);
                isFromBanner = intent.getBooleanExtra("is_from_banner", false);
                notifyURL = intent.getStringExtra("url");
                String adInfoUp = intent.getStringExtra("ad_info");
                if (!TextUtils.isEmpty(adInfoUp)) {
                    adInfo = adInfoUp;
                }
                isFromCpd = intent.getBooleanExtra("is_from_cpd", false);
                comeFrom = intent.getStringExtra("come_from");
                WeatherLog.v(TAG, "onCreate mAdInfo:" + adInfo);
            } catch (Exception e) {
                WeatherLog.e(TAG, "onCreate exception:" + e.getMessage());
            }
        }

        WeatherLog.v(TAG, "isFromNotify = " + isFromNotify + ",isFromAssistantBox = " + isFromAssistantbox
                + ",isFromSubjectnews = " + isFromSubjectNews + ",isFromIndex = " + isFromIndex
                + ",isFromTyphoon = " + isFromTyphoon + ",notifyURL = " + notifyURL
                + ",isFromHomeLifeAdCard = " + isFromHomeLifeAdCard + ",mComeFromPackage = " + comeFrom);

        if ((isFromNotify || isFromAssistantbox || isFromSubjectNews
                || isFromLifeIndex || isFromRecommendIndex || isFromIndex || isFromTyphoon || isFromHomeLifeAdCard || isFromAlert || isFromBanner)
                && !TextUtils.isEmpty(notifyURL)) {
            weatherUrl = CardJumpUtils.setUrlParam(notifyURL, "jumpSource", comeFrom);
        } else {
            // web deeplink
            if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                WeatherLog.v(TAG, "webview deeplink data:" + uri);
                if (uri != null) {
                    comeFrom = uri.getQueryParameter("come_from");
                    urlDeepLink = uri.getQueryParameter("url");
                    isFromQuickAppCard = uri.getBooleanQueryParameter("from_quick_app_card", false);
                    WeatherLog.v(TAG, "onCreate webview deeplink comeFrom:" + comeFrom + ", url:" + urlDeepLink + ",from_quick_app_card:"+ isFromQuickAppCard);
                    // 解码url，插入来源 jumpSource=xxx
                    weatherUrl = CardJumpUtils.setUrlParam(decodeDeepLinkUrl(urlDeepLink), "jumpSource", comeFrom);
                }
                // This fallback also runs when the data URI is null, because urlDeepLink stays "".
                // readIntentParams then sets weatherUrl from the "weather_url" extra.
                if (TextUtils.isEmpty(urlDeepLink)) {
                    readIntentParams(intent);
                }
            } else {
                readIntentParams(intent);
            }
        }

        // Title priority: subject news first, then alert, and otherwise the title is chosen from
        // weatherUrl's domain.
        if (isFromSubjectNews) {//news
            if (toolbar != null) {
                toolbar.setTitle(appContext.getResources().getString(R.string.subject_title));
            }
        } else if (isFromAlert) {
            if (toolbar != null) {
                toolbar.setTitle(appContext.getResources().getString(R.string.alert));
            }
        } else {// other webview details
            if (toolbar != null) {
                if (weatherUrl != null && ((!weatherUrl.contains("pm25") && PreferenceUtils.isDomainAllowed(weatherUrl, weatherDomains))
                        || PreferenceUtils.isDomainAllowed(weatherUrl, vivoDomains))) {
                    toolbar.setTitle(appContext.getResources().getString(R.string.webview_header_title));
                } else {
                    toolbar.setTitle(appContext.getResources().getString(R.string.app_name));
                }
            }
        }

        // These settings are applied before loadPageUrl issues the first load.
        webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);//The WebView zoom mechanism can be used, but the on-screen zoom buttons are not displayed to the user
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            // File scheme access and file-URL cross-origin access are all switched off, while
            // JavaScript and DOM storage stay on for the bridges added below.
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setTextZoom(100);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // When the URL is not trusted, loadPageUrl calls finish(), but the rest of onCreate still
        // runs. When there is no network, the error view is shown instead.
        loadPageUrl(weatherUrl);//load URL

        // Singleton shared with the rest of the app; onDestroy calls reset() on it.
        cpdManager = Uploader.getInstance();
        webView.setWebViewClient(new DelegatingWebViewClient(this, 2));
        webView.setPictureListener(new FirstPictureListener(WebActivity.this));
        webView.setWebChromeClient(new ChromeClientDelegate(this, 3));
        WeatherLog.d(TAG, "00000000000000000000000");
        WeatherLog.d(TAG, "-----------------------------------");
        // Five bridge objects are exposed to page JavaScript. AdJsBridge appears under two names
        // as two separate instances. onActivityResult later calls the weatherAdvertiseMent name.
        webView.addJavascriptInterface(new AdJsBridge(this), "weatherAdvertiseMent");
        webView.addJavascriptInterface(new AdJsBridge(this), "downloadAdScript");
        webView.addJavascriptInterface(new ButtonClickListener(this), "vivoWeatherSelfH5JSInterface");
        webView.addJavascriptInterface(new SystemInfoBridge(this), "vivoNewsDetailPage");
        webView.addJavascriptInterface(new MiscJsBridge(this), "vivoWeatherAndBrowserPublicJSInterface");
        // The web view fills the intercept layout; onDestroy removes it from this parent before
        // destroying it.
        interceptLayout.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WeatherLog.v(TAG, "onCreate **** url = " + webView.getUrl());

        WeatherLog.i(TAG, "Init Error: " + weatherUrl + ", hasReported: " + hasReported + ", hasFinishLoaded: " + hasFinishLoaded);
        // Only the first matching reason is reported: 1001 for an empty URL, 1002 for a domain
        // outside getTrustedDomains(), 2001 for no network. For example, an untrusted URL while
        // offline reports 1002, not 2001.
        if (!hasReported) {
            if (TextUtils.isEmpty(weatherUrl)) {
                DcReporter.getInstance().collectWebViewFailedSingleEvent(eventType, adType, "1001", weatherUrl);
                hasReported = true;
            } else if (!PreferenceUtils.isDomainAllowed(weatherUrl, getTrustedDomains())) {
                DcReporter.getInstance().collectWebViewFailedSingleEvent(eventType, adType, "1002", weatherUrl);
                hasReported = true;
            } else if (!NetUtils.isNetworkConnected(appContext)) {
                DcReporter.getInstance().collectWebViewFailedSingleEvent(eventType, adType, "2001", weatherUrl);
                hasReported = true;
            }
        }

        WeatherUtils.getInstance();
        WeatherUtils.setComeFrom(intent);
        // If the cipher cannot be obtained, the error is only logged and securityCipher stays
        // null.
        try {
            securityCipher = WeatherApplication.instance.getSecurityCipher();
        } catch (Exception e) {
            WeatherLog.e(TAG, "getSecurityCipherInstance error" + e.toString());
        }
    }

    /**
     * Reads the type, event type, launcher skip tag, target URL and five display values from the
     * extras. Missing extras come back null from getStringExtra, so map values can be null. The ""
     * defaults survive only when the intent is null or an exception stops the reads early.
     */
    public final void readIntentParams(Intent intent) { // classify
        String conditionCode = "";
        String conditionBg = "";
        String temperature = "";
        String aqiLevel = "";
        String alert = "";
        try {
            if (intent != null) {
                adType = intent.getStringExtra("type");
                eventType = intent.getIntExtra("event_type", 0);
                launcherSkipTag = intent.getIntExtra("from_launcher_skip_tag",-1);
                weatherUrl = intent.getStringExtra("weather_url");
                conditionCode = intent.getStringExtra("condition_code");
                conditionBg = intent.getStringExtra("condition_bg");
                temperature = intent.getStringExtra("temperature");
                aqiLevel = intent.getStringExtra("aqi_level");
                alert = intent.getStringExtra("alert");
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "get type error!", e);
        }
        // The map is cleared rather than merged, so values from an earlier intent never leak into
        // this one.
        if (pageParams == null) {
            pageParams = new HashMap();
        } else {
            pageParams.clear();
        }
        pageParams.put("condition_code", conditionCode);
        pageParams.put("condition_bg", conditionBg);
        pageParams.put("temperature", temperature);
        pageParams.put("aqi_level", aqiLevel);
        pageParams.put("alert", alert);
    }

    public static boolean isSameUrl(String url, String otherUrl) {
        if ((url == null && otherUrl == null) || ("".equals(url) && "".equals(otherUrl))) {
            return true;
        }

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(otherUrl)) {
            return false;
        }

        // "https" is tested first because "http" is also a prefix of it; the reverse order would
        // leave a stray "s" behind.
        if (url.startsWith("https")) {
            url = url.substring("https".length());
        } else if (url.startsWith("http")) {
            url = url.substring("http".length());
        }

        if (otherUrl.startsWith("https")) {
            otherUrl = otherUrl.substring("https".length());
        } else if (otherUrl.startsWith("http")) {
            otherUrl = otherUrl.substring("http".length());
        }

        return url.equals(otherUrl);
    }

    // 加载url，非信任域名不在本页加载
    public final void loadPageUrl(String urls) {
        // With no connection the error view is shown and the domain is never checked. With a
        // connection, a trusted URL loads here; any other URL is handed to AdUtils.openUrlByWeb
        // and this activity finishes.
        ConnectionType connectionType = NetUtils.getConnectionType(appContext);
        boolean isNoNetwork = ConnectionType.NULL == connectionType;
        if (isNoNetwork) {
            //无网络进入介入页处理
            if (retryLayout != null) {
                retryLayout.setVisibility(View.GONE);
            }
            webView.setVisibility(View.GONE);
            errorBlankView.showWithAnimation();
            retryBlankView.hideWithAnimation();
        } else {//有网络：loadPageUrl()前会判断域名是否受信
            if (PreferenceUtils.isDomainAllowed(urls, getTrustedDomains())) {
                webView.loadUrl(urls);//load URl
            } else {
                AdUtils.openUrlByWeb(appContext, urls, 2);
                finish();
            }
        }

    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS on the application context, registered as exported;
     * the receiver only logs the broadcast's "reason" extra.
     */
    private void registerReceiverForHomeKey() {
        WeatherLog.d(TAG, "registerReceiverForHomeKey");
        homeKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Stand-in: the app's receiver body for this page was not recovered; it logs the reason.
                WeatherLog.d(TAG, "close system dialogs, reason: " + (intent == null ? null : intent.getStringExtra("reason")));
            }
        };
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        ContextCompat.registerReceiver(appContext, homeKeyReceiver, intentfilter, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Must be unregistered against appContext, the same context used to register it; onDestroy
     * does this and only logs a failure.
     */
    public BroadcastReceiver homeKeyReceiver;

    /**
     * Creates the map if needed, and writes the five empty defaults only when the map is empty, so
     * values that readIntentParams already set are kept.
     */
    public static void initDefaultParams(WebActivity activity) {
        if (activity.pageParams == null) {
            activity.pageParams = new HashMap();
        }
        if (activity.pageParams.isEmpty()) {
            activity.pageParams.put("condition_code", "");
            activity.pageParams.put("condition_bg", "");
            activity.pageParams.put("temperature", "");
            activity.pageParams.put("aqi_level", "");
            activity.pageParams.put("alert", "");
        }
    }

    /**
     * Builds {"scene":4000,"fromid":X}, where X is the string "7" unless the activity was opened
     * by ACTION_VIEW with a non-empty come_from. For example, data "...?come_from=12" gives
     * "fromid":"12".
     */
    public static JSONObject getSourceAppend(WebActivity activity) {
        JSONObject sourceAppend = new JSONObject();
        // 启动入口
        String fromId = String.valueOf(7);

        Intent intent = activity.getIntent();
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String fromIdParam = uri.getQueryParameter("come_from");
                if (!TextUtils.isEmpty(fromIdParam)) {
                    fromId = fromIdParam;
                }
            }
        }

        try {
            sourceAppend.put("scene", 4000);
            sourceAppend.put("fromid", fromId);
        } catch (Exception e) {
            WeatherLog.e(TAG, "getSourceAppend exception:" + e.getMessage());
        }

        return sourceAppend;
    }

    @Override
    public final void onBackPressed() {
        // A deep link that came from a quick-app card closes every activity instead of stepping
        // back through the web history.
        if (isFromQuickAppCard) {
            WeatherApplication.finishAllActivities();
            return;
        }
        if (webView != null && webView.canGoBack()) {
            WeatherLog.v(TAG, "onBackPressed goback");
            try {
                // A snapshot of the history. The index arithmetic below reads this copy, not the
                // live list, even after goBackOrForward calls.
                WebBackForwardList historyList = webView.copyBackForwardList();
                if (historyList == null) {
                    super.onBackPressed();
                    return;
                }
                int size = historyList.getSize();
                // The four flags test the newest history entry (size - 1), and only when there are
                // at least two entries.
                boolean isLocationPage = size > 1 && historyList.getItemAtIndex(size - 1).getOriginalUrl().contains("m.weathercn.com/location.jsp");
                boolean isRefreshPage = size > 1 && historyList.getItemAtIndex(size - 1).getOriginalUrl().contains("web_refresh.html");
                boolean isErrorPage = size > 1 && historyList.getItemAtIndex(size - 1).getOriginalUrl().contains("web_error.html");
                boolean isSettingPage = size > 1 && historyList.getItemAtIndex(size - 1).getOriginalUrl().contains("web_setting.html");
                // A current entry whose original URL contains return_flag=1 leaves the activity
                // directly instead of going back inside the page.
                if (size > 1 && historyList.getCurrentItem().getOriginalUrl().contains("return_flag=1")) {
                    super.onBackPressed();
                    return;
                }
                if (isErrorPage) {
                    super.onBackPressed();
                    return;
                }
                // Skips location, refresh and setting pages. A location page jumps two entries
                // when it can, and any other case jumps one. index follows the position in the
                // snapshot, and the loop stops when it drops below 0 or lands on an ordinary
                // entry. For example, with [A, B, location.jsp], index goes from 2 to 0 and then A
                // is checked. Afterwards, if the web view can still go back, the goBack below also
                // runs.
                if (isLocationPage || isRefreshPage || isSettingPage) {
                    int index = size - 1;
                    // 跳过定位、刷新、设置等中间页
                    while (isLocationPage || isRefreshPage || isSettingPage) {
                        if (isLocationPage && webView.canGoBackOrForward(-2)) {
                            webView.goBackOrForward(-2);
                            index -= 2;
                        } else {
                            webView.goBackOrForward(-1);
                            index--;
                        }
                        if (index < 0) {
                            break;
                        }
                        isLocationPage = historyList.getItemAtIndex(index).getOriginalUrl().contains("m.weathercn.com/location.jsp");
                        isRefreshPage = historyList.getItemAtIndex(index).getOriginalUrl().contains("web_refresh.html");
                        isSettingPage = historyList.getItemAtIndex(index).getOriginalUrl().contains("web_setting.html");
                    }
                    if (!webView.canGoBack()) {
                        super.onBackPressed();
                        return;
                    }
                }
                // The plain back step; the toolbar title follows the page's own title.
                webView.goBack();
                if (toolbar != null) {
                    toolbar.setTitle(webView.getTitle());
                }
                return;
            } catch (Exception e) {
                WeatherLog.e(TAG, "onBackPressed error " + e.getMessage());
            }
        }
        // getIdentifier looks up the platform's close animations by name. It returns 0 for a name
        // it does not find, which overridePendingTransition takes as no animation.
        if (launcherSkipTag == 8) {
            int exitAnim = getResources().getIdentifier("activity_close_exit", "anim", "android");
            int enterAnim = getResources().getIdentifier("activity_close_enter", "anim", "android");
            WeatherApplication.finishAllActivities();
            overridePendingTransition(enterAnim, exitAnim);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        WeatherLog.v(TAG, "onNewIntent:" + intent);
        super.onNewIntent(intent);
        if (intent != null) {
            boolean isFromNotify = false;
            try {
                isFromNotify = intent.getBooleanExtra("is_from_notify", false);
            } catch (Exception e) {
                WeatherLog.e(TAG, "onNewIntent error!", e);
            }

            boolean isFromFlipCard = false;
            try {
                isFromFlipCard = intent.getBooleanExtra("is_from_flipcard", false);
            } catch (Exception e) {
                WeatherLog.e(TAG, "onNewIntent error2!", e);
            }

            if (isFromNotify) {
                try {
                    weatherUrl = intent.getStringExtra("url");
                } catch (Exception e) {
                    WeatherLog.e(TAG, "onNewIntent get url error!", e);
                }
                // An empty URL keeps the current page. weatherUrl has still been overwritten,
                // though, and later trust checks see the new value.
                if (!TextUtils.isEmpty(weatherUrl)) {
                    loadPageUrl(weatherUrl);//loadpageurl()使用
                }
            } else if (Intent.ACTION_VIEW.equals(intent.getAction())) { // web deep link
                Uri uri = null;
                try {
                    uri = intent.getData();
                } catch (Exception e) {
                    WeatherLog.e(TAG, "onNewIntent get data error!", e);
                }
                WeatherLog.v(TAG, "webview deeplink data:" + uri);
                String url = "";
                if (uri != null) {
                    // This local shadows the field, so the comeFrom field is left unchanged.
                    // Unlike onCreate, no jumpSource is appended to the decoded URL.
                    String comeFrom = uri.getQueryParameter("come_from");
                    url = uri.getQueryParameter("url");
                    isFromQuickAppCard = uri.getBooleanQueryParameter("from_quick_app_card", false);
                    WeatherLog.v(TAG, "onNewIntent webview deeplink comeFrom:" + comeFrom + ", url:" + url + ",from_quick_app_card:"+ isFromQuickAppCard);
                    weatherUrl = decodeDeepLinkUrl(url);
                }
                // This mirrors onCreate: without a url parameter, readIntentParams takes
                // weatherUrl from the "weather_url" extra, which is loaded below if it is
                // non-empty.
                if (TextUtils.isEmpty(url)) {
                    readIntentParams(intent);
                }
                if (!TextUtils.isEmpty(weatherUrl)) {
                    loadPageUrl(weatherUrl);
                }
            } else if (isFromFlipCard) {
                try {
                    weatherUrl = intent.getStringExtra("weather_url");
                } catch (Exception e) {
                    WeatherLog.e(TAG, "get AD_WEATHER_URL error!", e);
                }
                if (!TextUtils.isEmpty(weatherUrl)) {
                    loadPageUrl(weatherUrl);
                }
            }

            // isFromCpd is overwritten on every new intent and resets to false when the extra is
            // missing, whereas adInfo changes only when a non-empty value arrives.
            String adInfoUp = "";
            try {
                adInfoUp = intent.getStringExtra("ad_info");
                isFromCpd = intent.getBooleanExtra("is_from_cpd", false);
            } catch (Exception e) {
                WeatherLog.e(TAG, "get adinfo or from error!", e);
            }
            if (!TextUtils.isEmpty(adInfoUp)) {
                adInfo = adInfoUp;
            }
            WeatherLog.w(TAG, "onCreate mAdInfo:" + adInfo);
        }
        WeatherUtils.getInstance();
        WeatherUtils.setComeFrom(intent);
    }

    @Override
    public final void onDestroy() {
        WeatherLog.v(TAG, "onDestroy **** ");
        // Cancels pending service requests tagged "tag_dislikes" before the page goes away.
        WeatherApplication.instance.getServiceClient().cancelAll("tag_dislikes");
        // 增加Null检查
        if (webView != null) {
            WeatherLog.v(TAG, "onDestroy **** url = " + webView.getUrl());
            webView.clearHistory();
            // The web view is detached from its parent before destroy(), and nulling the field
            // lets later null checks see that it is gone.
            interceptLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (cpdManager != null) {
            cpdManager.reset();
        }
        try {
            appContext.unregisterReceiver(homeKeyReceiver);
        } catch (Exception e) {
            WeatherLog.w(TAG, "unregister home key receiver: " + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pauses the page. The posted WebTask with tag 1 runs only while weatherUrl is trusted,
        // and it runs after this callback returns.
        WeatherLog.v(TAG, "onPause **** url = " + webView.getUrl());
        webView.onPause();
        WeatherLog.v(TAG, "jsInvokeRequestH5VDC");
        if (PreferenceUtils.isDomainAllowed(weatherUrl, getTrustedDomains())) {
            webView.post(new WebTask(this, 1));
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Counterpart of onPause: it resumes the web view and posts WebTask with tag 0 under the
        // same trust condition.
        WeatherLog.v(TAG, "onResume **** url = " + webView.getUrl());
        webView.onResume();
        WeatherLog.v(TAG,"resetJSBtnState start...");
        if (PreferenceUtils.isDomainAllowed(weatherUrl, getTrustedDomains())) {
            webView.post(new WebTask(this, 0));
        }
        super.onResume();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 非信任域名，不做任何处理
        if (!PreferenceUtils.isDomainAllowed(weatherUrl, getTrustedDomains())) {
            return;
        }
        // Handles only request 666 with RESULT_OK. If the extras are missing, the exception is
        // caught and the id "" with timestamp 0 is still dispatched.
        if (666 == requestCode && RESULT_OK == resultCode) {
            WeatherLog.d(TAG, "dislike goback ok");
            long timeStamp = 0;
            String positionId = "";
            try {
                positionId = data.getExtras().getString("positionId");
                timeStamp = data.getExtras().getLong("timestamp");
            } catch (Exception e) {
                WeatherLog.e(TAG, "onActivityResult exception: " + e.getMessage());
            }
            JSONObject jSONObject = new JSONObject();
            try {
                JSONObject params = new JSONObject();
                params.put("id", positionId);
                params.put("timestamp", timeStamp);
                params.put("status", true);
                jSONObject.put("type", "dislikeStatusChange");
                jSONObject.put("params", params);
                // 返回了dislike状态，通过web回调把结果传过去
                String dispatchJs = "weatherAdvertiseMent.dispatch('" + jSONObject + "')";
                // This becomes "window && window.weatherAdvertiseMent &&
                // window.weatherAdvertiseMent.dispatch && weatherAdvertiseMent.dispatch('...')",
                // so the page skips the call when the bridge is missing.
                String checkedJs = WebActivity.prependJsCheck("weatherAdvertiseMent.dispatch", dispatchJs);
                webView.evaluateJavascript(checkedJs, new ScriptResultCallback(0));
            } catch (Exception e) {
                WeatherLog.e(TAG, "dislikeStatusChange error: " + e.getMessage());
            }
        }
    }

    /**
     * 解码deeplink中的url，并把__LOCATION_KEY__替换为当前定位城市的area_id
     */
    public static String decodeDeepLinkUrl(String url) {
        String urlDecoded = url;

        Cursor cursor = null;
        try {
            urlDecoded = URLDecoder.decode(urlDecoded, "UTF-8");
            WeatherUtils.getInstance();
            cursor = WeatherUtils.queryLocalCity();
            // Only the first row is used. With no row, the placeholder stays in the URL. The
            // cursor is closed in finally on every path.
            if (cursor != null && cursor.moveToFirst()) {
                String areaId = cursor.getString(cursor.getColumnIndex("area_id"));
                urlDecoded = urlDecoded.replace("__LOCATION_KEY__", areaId);
            }
            WeatherLog.v(TAG, "webview deeplink urlDecoded:" + urlDecoded);
        } catch (Exception e) {
            WeatherLog.e(TAG, "decode url exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return urlDecoded;
    }

    // 在js调用前依次校验window上的对象是否存在
    public static String prependJsCheck(String jsCode, String fixedJsCode) {
        // Example: jsCode "a.b" becomes "window.a.b", which splits into [window, a, b]. The result
        // is "window && window.a && window.a.b && " followed by fixedJsCode, so a missing object
        // short-circuits to false instead of throwing. An empty jsCode returns fixedJsCode
        // unchanged.
        String preCheck = "";
        if (!TextUtils.isEmpty(jsCode)) {
            if (!jsCode.startsWith("window.")) {
                // 是window上的元素才校验
                jsCode = "window." + jsCode;
            }
            try {
                String[] elements = jsCode.split("\\.");
                if (elements.length > 0) {
                    StringBuilder checkCode = new StringBuilder();
                    String key = "";
                    for (String e : elements) {
                        if (!TextUtils.isEmpty(key)) {
                            key = key + ".";
                        }
                        key = key + e;
                        checkCode.append(key).append(" && ");
                    }
                    preCheck = checkCode.toString();
                }
            } catch (Exception e) {
                WeatherLog.w(TAG, "create check code fail!", e);
            }
        }

        if (!TextUtils.isEmpty(preCheck)) {
            WeatherLog.d(TAG, "checked: " + preCheck);
            return preCheck + fixedJsCode;
        }
        return fixedJsCode;
    }

    /**
     * The remote list WeatherUtils.pageDomains is used when it is non-null, non-empty and its
     * first entry is non-empty; otherwise the built-in allowedDomains list applies. For example,
     * {""} falls back to the built-in list.
     */
    public static String[] getTrustedDomains() {
        if (WeatherUtils.pageDomains != null && WeatherUtils.pageDomains.length > 0 && !TextUtils.isEmpty(WeatherUtils.pageDomains[0])) {
            return WeatherUtils.pageDomains;
        }
        return allowedDomains;
    }

    /**
     * Always hides the retry animation and the web view. With a connection it shows the retry page
     * and hides the error page; without one it does the reverse. act.webView must not be null.
     */
    public static void refreshNetworkView(WebActivity act) {
        if (act.retryLayout != null) {
            act.retryLayout.setVisibility(View.GONE);
        }
        ConnectionType connectionType = NetUtils.getConnectionType(act.appContext);
        boolean hasNetwork = ConnectionType.NULL != connectionType;
        if (hasNetwork) {
            WeatherLog.d(TAG, "no data!");
            act.webView.setVisibility(View.GONE);
            act.errorBlankView.hideWithAnimation();
            act.retryBlankView.showWithAnimation();
        } else {
            WeatherLog.v(TAG, "net not available");
            act.webView.setVisibility(View.GONE);
            act.errorBlankView.showWithAnimation();
            act.retryBlankView.hideWithAnimation();
        }
    }

    @Override
    public final void onStop() {
        WeatherLog.v(TAG, "onStop **** url = " + webView.getUrl());
        super.onStop();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 夜间模式清除浅色导航栏标记，日间模式加上
        boolean isNightMode = WeatherUtils.isNightMode(appContext);
        Window window = getWindow();
        window.setNavigationBarColor(Color.TRANSPARENT);
        View view = getWindow().getDecorView();
        int vis =  view.getSystemUiVisibility();
        if (isNightMode) {//清除该标记
            // Clearing only the light-navigation-bar bit leaves the other system UI flags that vis
            // already holds untouched.
            vis = vis & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {//加上该标记
            vis = vis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        view.setSystemUiVisibility(vis);

        if (PreferenceUtils.isDomainAllowed(weatherUrl, getTrustedDomains())) {
            webView.post(new WebActivityTask(this, 0));
        }

        if (DeviceUtils.IS_FOLDABLE_DEVICE && PreferenceUtils.isDomainAllowed(weatherUrl, getTrustedDomains())) {
            webView.post(new WebActivityTask(this, 1));
        }

        //空白页：
        if (errorBlankView != null && errorBlankView.isShown()) {
            errorBlankView.updateIconAndTextColor();
        }

        if (retryBlankView != null && retryBlankView.isShown()) {
            retryBlankView.updateIconAndTextColor();
        }

        ActivityWindowUtils.setGestureBarColor(this);

    }
}

/*
 * Runs an advertising landing page inside a hybrid web view and reports what happens on it. Page
 * lifecycle callbacks drive shared state: onPageStarted stamps the start time and sets cookies,
 * error callbacks mark a pending failure, and onPageFinished records one success or lets the
 * failure stand, then resets for the next load. Navigations go through shouldOverrideUrlLoading,
 * which sends bridge messages to the JS bridge, holds deep links until the view is visible, and
 * passes the rest to handleOpenUrl. Deep links are resolved to an exported activity, checked by
 * shouldStartApp, and launched only through the dismiss callback of the deeplink action handler.
 * Each outcome is sent as a parameter map to a reporting endpoint.
 */
package com.vivo.adsdk.common.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.LogStringUtils;

import com.vivo.adsdk.ads.api.IAccountBridge;
import com.vivo.adsdk.ads.api.IActionSwitch;
import com.vivo.adsdk.ads.config.BuryPort;
import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.ads.immersive.utlis.FileUtil;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.request.ReportRequest;
import com.vivo.adsdk.common.ui.ToastUtil;
import com.vivo.adsdk.common.util.ADModelUtil;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.util.DeviceInfo;
import com.vivo.adsdk.common.util.JsUtils;
import com.vivo.adsdk.common.util.ReportUtils;
import com.vivo.adsdk.common.util.Utils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.web.l.DownloadActionHandler;
import com.vivo.adsdk.common.web.m.DeepLinkChecker;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebViewClient2;
import com.vivo.ic.multiwebview.JsBridge;
import com.vivo.ic.webkit.AbsWebView;
import com.vivo.ic.webkit.CookieManager;
import com.vivo.ic.webkit.CookieSyncManager;
import com.vivo.ic.webkit.HitTestResult;
import com.vivo.ic.webkit.RenderProcessGoneInfo;
import com.vivo.ic.webkit.ResourceRequest;
import com.vivo.ic.webkit.ResponseData;
import com.vivo.ic.webkit.WebBackForwardList2;
import com.vivo.ic.webkit.WebSslErrorHandler;
import com.vivo.reportsdk.ReportSDKImp;

import account.CompatHelper;
import compat.RenderProcessGoneInfoImpl;
import evrovex.DeviceInfoCache;
import app.like.sync.MultiTypeHolder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Uses mContext, mCommonWebView and mBridge from the parent client; setLandingUrl,
 * setDeeplinkActionHandler and setActionSwitch should be called before loading, because the HTTP
 * error filter, every launch and the navigation interception all depend on them.
 */
public class AdHtmlWebViewClient extends HtmlWebViewClient2 {
    private static final String TAG = "AdHtmlWebViewClient";
    /**
     * Guards reportExposure and the successful h5_open report so each is sent once per client, not
     * once per page load.
     */
    private boolean exposureReported = false;
    private String landingUrl;
    private String uuid;
    private String puuid;
    private String token;
    private String muuid;
    private String sourceTag;
    /**
     * Set in onPageStarted; the landing result duration is the current time minus this value, so a
     * start at 1000 ms and a finish at 1350 ms reports "350".
     */
    private long pageStartTime;
    /**
     * Becomes true only after a non-empty script has been evaluated; while false, onPageFinished
     * retries the injection when progress reaches 100.
     */
    private boolean scriptInjected;

    // 跳转拦截,第N次才开始入弹框拦截，默认第一次
    private boolean interceptEnabled = true;
    /**
     * handleOpenUrl intercepts only when loadedUrls holds at least this many entries; with the
     * value 1, the first recorded page is enough.
     */
    private int dismissThreshold = 1;

    /**
     * Cleared after the lock-screen dismissal fires, so that dismissal happens at most once per
     * client.
     */
    private boolean lockScreenEnabled = true;
    /**
     * Number of distinct finished URLs after which a lock-screen ad page is reported and
     * dismissed; a value of 0 or less turns the check off.
     */
    private int lockScreenThreshold = 4;

    private IActionSwitch actionSwitch;
    /**
     * Filled only by the lock-screen branch of onPageFinished, so for other ads it stays empty and
     * the navigation interception in handleOpenUrl never fires. Being a set, a reloaded URL counts
     * once.
     */
    private HashSet<String> loadedUrls = new HashSet<>(lockScreenThreshold);
    private boolean lockScreenAd = false;
    private ADModel adModel;
    /**
     * Once true, later network, HTTP and SSL errors no longer report a landing failure.
     */
    private boolean pageLoaded = false;
    /**
     * Set by an error callback before the page finishes, so that onPageFinished skips the success
     * report; onPageFinished clears it again at its end.
     */
    private boolean errorPending = false;

    private PageErrorListener pageErrorListener;
    private TextView titleView;
    private boolean loading = true;
    /**
     * Makes the success landing report and the loadLandingResult call happen only for the first
     * clean finish.
     */
    private boolean finishReported = false;
    /**
     * While false, deep links from shouldOverrideUrlLoading are stored in pendingDeeplink instead
     * of being opened; only the latest one is kept.
     */
    private boolean visible = false;
    private String pendingDeeplink = null;

    DownloadActionHandler.DeeplinkActionHandler deeplinkActionHandler;

    /**
     * Converts a web view error code into the reason code of the landing report. For example, -11
     * gives 2, -12 gives 1, and any code not listed, such as -2, gives 3.
     */
    public int mapErrorCode(int i) {
        switch (i) {
            case -16:
            case -14:
            case -13:
                return 4;
            case -12:
            case -10:
                return 1;
            case -11:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Pins text zoom at 100 percent and calls the page's userFontsizeChanged hook. Any failure,
     * including a page without that function, is ignored. It runs on both page start and page
     * finish.
     */
    private void applyFontScale() {
        if (mCommonWebView != null) {
            try {
                mCommonWebView.getSettings().setTextZoom(100);
                mCommonWebView.evaluateJavascript("javascript:window.userFontsizeChanged()", null);
            } catch (Exception e) {
            }
        }
    }

    public void setLockScreenThreshold(int lockScreenThreshold) {
        this.lockScreenThreshold = lockScreenThreshold;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    /**
     * Reads the script cached for the configured JS URL and version and evaluates it in the page.
     * A missing file or empty content leaves scriptInjected false, and exceptions are swallowed,
     * so a later callback can try again.
     */
    private void injectJsScript() {
        if (mCommonWebView != null) {
            try {
                MediaConfig mediaConfig = VivoADSdkConfig.getInstance().getMediaConfig();
                String file = JsUtils.getValidCacheFileName(VAdContext.getGAppContext(), mediaConfig.getJsUrl(), mediaConfig.getJsVersion());
                String script = FileUtil.readFileContent(new File(file));
                if (!TextUtils.isEmpty(script)) {
                    mCommonWebView.evaluateJavascript(script, null);
                    scriptInjected = true;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true when the URL is consumed here and false when the web view should load it
     * itself. For any URL that parses but fails ACCEPTED_URI_SCHEMA, the result is true whether
     * the app launch succeeds, is refused or fails.
     */
    private boolean handleOpenUrl(final String url) {
        final Intent compIntent;
        try {
            // URI_INTENT_SCHEME lets intent: URIs carry a package, component and extras. A parse
            // failure is logged and returns false, so the web view handles the URL.
            compIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            LogStringUtils.B(e, new StringBuilder("Bad URI ").append(url).append(": "), TAG);
            return false;
        }

        // URLs outside the accepted web schemes are treated as deep links to other apps; the rest
        // go to the interception check below.
        if (!HtmlWebViewClient2.ACCEPTED_URI_SCHEMA.matcher(url).matches()) {
            // 处理DeepLink跳转
            try {
                // When a package is found for the URL, resolution is limited to it, and the intent
                // gets a new task whenever that package is not this app.
                String pkg = queryPackage(url);
                if (!TextUtils.isEmpty(pkg)) {
                    if (!pkg.equals(mContext.getPackageName())) {
                        compIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    compIntent.setPackage(pkg);
                }
                PackageManager packageManager = mContext.getPackageManager();
                // Only exported activities are kept, because a non-exported activity of another
                // app cannot be started from here.
                List<ResolveInfo> whiteListList = packageManager.queryIntentActivities(compIntent, PackageManager.GET_RESOLVED_FILTER);
                ArrayList<ResolveInfo> activityList = new ArrayList<ResolveInfo>();
                if (whiteListList != null && !whiteListList.isEmpty()) {
                    for (ResolveInfo resolveInfo : whiteListList) {
                        if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.exported) {
                            activityList.add(resolveInfo);
                        }
                    }
                }
                // No launchable activity means a "no fit app" deeplink failure report, skipped for
                // ads that ADModelUtil.isTTDspId accepts. The URL is still consumed so the page
                // does not try to load it.
                if (activityList.isEmpty()) {
                    if (!ADModelUtil.isTTDspId(adModel)) {
                        reportDeeplink(url, landingUrl,
                                3, 1, "no fit app ", uuid, token, puuid, muuid, null);
                    }
                    return true;
                } else {
                    // The first exported match becomes the explicit component, with a new task
                    // when it belongs to another package.
                    ResolveInfo ri = activityList.get(0);
                    if (ri != null && ri.activityInfo != null && ri.activityInfo != null && (!TextUtils.isEmpty(ri.activityInfo.packageName) && !TextUtils.isEmpty(ri.activityInfo.name))) {
                        compIntent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                        if (!ri.activityInfo.packageName.equals(mContext.getPackageName())) {
                            compIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    }
                }

                // Launches into the hybrid package are reported through reportRpkQuickLink and use
                // action code 4 instead of 1.
                final boolean isHybrid = compIntent.getComponent().getPackageName().equals("com.vivo.hybrid");
                addIntentFlag(url, compIntent);

                // shouldStartApp reads this extra back to name the deep link in its toast and
                // report.
                compIntent.putExtra("dpUrl", url);

                // 安全应用白名单校验
                if (shouldStartApp(compIntent)) {

                    // The launch only happens when the handler runs the callback. With no handler
                    // set, nothing starts, yet the URL is still consumed.
                    if (deeplinkActionHandler != null) {
                        deeplinkActionHandler.doActionDismiss(new Runnable() {
                            @Override
                            public void run() {
                                final ComponentName comp = compIntent.getComponent();
                                String componentName = null;
                                if (comp != null) {
                                    componentName = comp.getPackageName();
                                }
                                try {
                                    Activity activity = null;
                                    if (mCommonWebView != null) {
                                        activity = mCommonWebView.getActivity();
                                    }
                                    // Started from the web view's activity; when mCommonWebView is
                                    // null, activity stays null and startActivity is not called.
                                    if (activity != null) {
                                        activity.startActivity(compIntent);
                                    }
                                    // Success is reported as status 0, and hybrid launches as
                                    // reportRpkQuickLink(adModel, 3, 1, 0, url); an exception from
                                    // startActivity sends the failure variants in the catch below
                                    // and shows a toast.
                                    if (isHybrid) {
                                        ReportSDKImp.reportRpkQuickLink(adModel, 3, 1, 0, url);
                                    } else {
                                        if (!ADModelUtil.isTTDspId(adModel)) {
                                            reportDeeplink(url, landingUrl,
                                                    3, 0, null, uuid, token, puuid, muuid, componentName);
                                        }
                                    }
                                } catch (Exception e) {
                                    if (isHybrid) {
                                        ReportSDKImp.reportRpkQuickLink(adModel, 3, 0, 6, url);
                                    } else {
                                        if (!ADModelUtil.isTTDspId(adModel)) {
                                            reportDeeplink(url, landingUrl,
                                                    3, 1, "cannot start activity", uuid, token, puuid, muuid, componentName);
                                        }
                                    }
                                    VADLog.i(TAG, "cannot start activity");
                                    ToastUtil.show(mContext, "调起链接有误", Toast.LENGTH_LONG);
                                }

                            }
                        }, isHybrid ? 4 : 1, BuryPort.getADModel(adModel));
                    }
                }
            } catch (Exception e) {
                // Any exception while resolving or checking the intent ends here, with the same
                // "cannot start activity" report and toast as a failed launch.
                if (!ADModelUtil.isTTDspId(adModel)) {
                    reportDeeplink(url, landingUrl,
                            3, 1, "cannot start activity", uuid, token, puuid, muuid, null);
                }
                VADLog.i(TAG, "cannot start activity");
                ToastUtil.show(mContext, "调起链接有误", Toast.LENGTH_LONG);
            }
            // Deep links are always consumed once the URI has parsed, so the web view never tries
            // to load a non-web scheme.
            return true;
        } else {
            // For web URLs, interception needs the action switch to be open, interceptEnabled to
            // be true, at least dismissThreshold recorded pages and a handler; then action 103 is
            // raised and the URL is held back.
            if (actionSwitch != null && actionSwitch.isSwitchOpen()) {
                if (interceptEnabled && loadedUrls.size() >= dismissThreshold && deeplinkActionHandler != null) {
                    deeplinkActionHandler.doActionDismiss(new Runnable() {
                        @Override
                        public void run() {
                            // Interception is turned off before loading, so this reload comes back
                            // through shouldOverrideUrlLoading and is not intercepted again.
                            interceptEnabled = false;
                            mCommonWebView.loadUrl(url);
                        }
                    }, 103, BuryPort.getADModel(adModel));
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * Sends the landing page exposure with cfrom 230 and the ad identifiers given to the
     * constructor.
     */
    private void reportExposure() {
        VADLog.w(TAG, "call report h5 exposure");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cfrom", "230");
        params.put("token", token);
        params.put("puuid", puuid);
        params.put("muuid", muuid);
        params.put("uuid", uuid);
        putRankLockMuuid(params);

        ReportUtils.sendReporter("https://adlog.example/show", params);
    }

    // 锁屏排序广告改用物料V2的uuid
    private void putRankLockMuuid(HashMap<String, String> params) {
        try {
            // For rank lock-screen ads with a V2 material id, that id replaces muuid; any
            // exception leaves the original muuid, and the report still goes out.
            if (adModel != null && ADModel.isRankLockScreenAd(adModel.getFileTag()) && adModel.getMaterialV2UUid() != null) {
                params.put("muuid", adModel.getMaterialV2UUid());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds the time of the most recent onPageStarted, in epoch milliseconds, or 0 before any page
     * has started.
     */
    public long getPageStartTime() {
        return pageStartTime;
    }

    @Override
    public String getAaid() {
        return "";
    }

    @Override
    public String getElapsedtime() {
        // Milliseconds since boot from SystemClock, returned as a decimal string.
        return "" + SystemClock.elapsedRealtime();
    }

    @Override
    public String getImei() {
        Context appCon = VAdContext.getGAppContext();
        if (appCon == null) {
            return "";
        }
        return DeviceInfo.getImei(appCon);
    }

    @Override
    public String getOaid() {
        return DeviceInfo.getOaid();
    }

    @Override
    public String getOpenId() {
        // This and the other account getters fall back to an empty string, or false for isLogin,
        // when no account bridge is registered with the SDK.
        IAccountBridge accountBridge = VivoADSDKImp.getInstance().getAccountBridge();
        if (accountBridge != null) {
            return accountBridge.getOpenId();
        } else {
            return "";
        }
    }

    @Override
    public String getToken() {
        IAccountBridge accountBridge = VivoADSDKImp.getInstance().getAccountBridge();
        if (accountBridge != null) {
            return accountBridge.getToken();
        } else {
            return "";
        }
    }

    @Override
    public String getUfsid() {
        Context appCon = VAdContext.getGAppContext();
        if (appCon == null) {
            return "";
        }
        return DeviceInfo.getUsfid(appCon);
    }

    @Override
    public String getUserName() {
        IAccountBridge accountBridge = VivoADSDKImp.getInstance().getAccountBridge();
        if (accountBridge != null) {
            return accountBridge.getUserName();
        } else {
            return "";
        }
    }

    @Override
    public String getVaid() {
        return DeviceInfo.getVaid();
    }

    @Override
    public String getValueForCookies(HashMap<String, String> map) {
        return "";
    }

    @Override
    public boolean isLogin() {
        IAccountBridge accountBridge = VivoADSDKImp.getInstance().getAccountBridge();
        if (accountBridge != null) {
            return accountBridge.isLogin();
        } else {
            return false;
        }
    }

    @Override
    public void onPageCommitVisible(AbsWebView absWebView, String url) {
        VADLog.w(TAG, "onPageCommitVisible " + url);
        super.onPageCommitVisible(absWebView, url);
        // Runs on every commit-visible callback, even after an earlier injection has succeeded.
        injectJsScript();
    }

    public void setLockScreenAd(boolean lockScreenAd) {
        this.lockScreenAd = lockScreenAd;
    }

    @Override
    public void onPageFinished(AbsWebView webView, String str) {
        VADLog.w(TAG, "onPageFinished " + str);
        // Order matters here: the font setup and the fallback injection run first, then loading is
        // cleared, then exposure, lock-screen counting and the landing outcome, and errorPending
        // is reset last so the next load starts clean.
        onConfigurationChanged();
        applyFontScale();
        // A fallback for loads that reach 100 percent without a commit-visible callback or whose
        // earlier injection failed; it calls onPageCommitVisible, which also runs the parent's
        // handling.
        if (webView.getProgress() == 100 && !scriptInjected) {
            onPageCommitVisible(webView, str);
        }

        String title = webView.getTitle();
        loading = false;
        // Titles that are only an http or https URL are not shown; an empty title leaves the title
        // view unchanged.
        if (!TextUtils.isEmpty(title) && !title.startsWith("http://") && !title.startsWith("https://")) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }

        // 上报看到广告
        if (!exposureReported) {
            // Sent on the first finish even when a load error is pending, so a failed page can
            // still report an exposure together with a successful h5_open.
            reportExposure();
            reportH5Open(true, "OK");
            exposureReported = true;
        }
        // Only lock-screen ads count pages. With threshold 4, finishing A, B, A, C, D makes the
        // set reach 4 on D, which sends the intercept report with the current URL and raises
        // action 104.
        if (lockScreenAd && lockScreenEnabled && lockScreenThreshold > 0) {
            loadedUrls.add(str);
            if (loadedUrls.size() >= lockScreenThreshold && deeplinkActionHandler != null) {
                HashMap<String, String> params = new HashMap<>();
                ADModel.buildStatisticsData(adModel, params, "");
                String newUrl = null;

                if (mCommonWebView != null) {
                    newUrl = mCommonWebView.getUrl();
                    params.put("url", Utils.safeEncode(newUrl));
                }
                ReportRequest.from()
                        .setAppendGeneralInfo(true)
                        .setNeedCiper(true)
                        .setUrl("https://adlog.example/h5_lock_intecept")
                        .addPostParams(params)
                        .requestPost().submit();
                // A null callback is passed, so the handler only dismisses here and no navigation
                // follows.
                deeplinkActionHandler.doActionDismiss(null, 104, BuryPort.getADModel(adModel));
                lockScreenEnabled = false;
            }
        }
        // A finish with no error pending marks the page loaded and sends the one-time success
        // report "1" with the elapsed time since the page started.
        if (!errorPending) {
            pageLoaded = true;
            if (!finishReported) {
                // 报送落地页打开情况
                reportLandingStatus("1", null);

                DataReportUtil.loadLandingResult(sourceTag, adModel,
                        "1", String.valueOf(System.currentTimeMillis() - pageStartTime), "");
                finishReported = true;
            }
        }
        // Reset even after a failed load, so that a later finish of a reload or a new page can
        // report success.
        errorPending = false;
        try {
            // Signals the page-side download script; the catch ignores a page without that object
            // and a null web view.
            mCommonWebView.evaluateJavascript("window.downloadAdScript.supportActivateClick = true", null);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageStarted(AbsWebView absWebView, String str, Bitmap bitmap) {
        // Records the start time used by both success and failure durations, marks loading, and
        // sets the device cookies for this URL before the page requests anything else.
        VADLog.w(TAG, "onPageStarted " + str);
        extractFontMultipleInfoFromUrl(str);
        pageStartTime = System.currentTimeMillis();
        loading = true;
        applyFontScale();
        setWebCookies(str);
    }

    @Override
    public void onReceivedError(AbsWebView absWebView, int i, String str, String str2) {
        // The listener is told about every error, and a landing failure is reported only while no
        // page has finished cleanly, using the code from mapErrorCode.
        if (pageErrorListener != null) {
            pageErrorListener.onPageError();
        }
        if (!pageLoaded) {
            errorPending = true;
            pageLoaded = false;
            // 报送落地页打开情况
            reportLandingStatus("0", "" + mapErrorCode(i));

            DataReportUtil.loadLandingResult(sourceTag, adModel,
                    "0", String.valueOf(System.currentTimeMillis() - pageStartTime), str);
        }
    }

    @Override
    @TargetApi(23)
    public void onReceivedHttpError(AbsWebView absWebView, ResourceRequest webResourceRequest, ResponseData webResourceResponse) {
        super.onReceivedHttpError(absWebView, webResourceRequest, webResourceResponse);
        // Only errors on the exact landingUrl count; sub-resource failures and redirected URLs
        // return early, as does everything when landingUrl is null.
        Uri url = ((MultiTypeHolder) webResourceRequest).getUrl2();
        if (url == null || !TextUtils.equals(url.toString(), this.landingUrl)) {
            return;
        }
        // Reports h5_open as failed with the HTTP reason phrase, which is sent even after a
        // success report has already been made.
        if (webResourceResponse != null) {
            reportH5Open(false, webResourceResponse.reasonPhrase);
        }
        if (!pageLoaded) {
            errorPending = true;
            pageLoaded = false;
            // 报送落地页打开情况
            reportLandingStatus("0", "3");
            DataReportUtil.loadLandingResult(sourceTag, adModel,
                    "0", String.valueOf(System.currentTimeMillis() - pageStartTime),
                    webResourceResponse == null ? "" : webResourceResponse.reasonPhrase);
        }
    }

    @Override
    public void onReceivedSslError(final AbsWebView absWebView, final WebSslErrorHandler sslErrorHandler, final SslError sslError) {
        // A dialog is shown only when the view's context is a live Activity; any other context, or
        // any exception while building the dialog, cancels the request instead.
        try {
            Context context = null;
            if (absWebView instanceof View) {
                context = ((View) absWebView).getContext();
            }
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                // Returning here also skips the landing failure report at the end of this method.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The dialog is not cancelable, so the back key and outside taps cannot close it;
                // the user must pick one of the two buttons.
                final AlertDialog dialog = new AlertDialog.Builder(activity, 2).setCancelable(false).setTitle("安全警告").setMessage("网站安全证书来自未知授权中心")
                        .setPositiveButton("继续浏览", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                try {
                                    if (sslErrorHandler != null) {
                                        // A certificate error always cancels the load: the page is
                                        // never shown over an unchecked connection.
                                        Object handler = ((CompatHelper) sslErrorHandler).secondary;
                                        if (handler != null) {
                                            ((SslErrorHandler) handler).cancel();
                                        }
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } catch (Throwable e) {

                                }
                            }
                        })
                        .setNegativeButton("关闭网页", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                try {
                                    if (sslErrorHandler != null) {
                                        ((CompatHelper) sslErrorHandler).cancel();
                                    }
                                    // After cancelling, the back-forward history decides whether
                                    // to close the activity: an empty history finishes it, and
                                    // more than one entry only dismisses the dialog.
                                    WebBackForwardList2 list = absWebView.copyBackForwardList();
                                    if (list != null) {
                                        if (list.getSize() == 0) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            activity.finish();
                                            return;
                                        } else if (list.getSize() == 1) {
                                            String url = list.getCurrentItem().getUrl();
                                            // With a single entry that is the failing URL, or has
                                            // no URL, only the dialog closes.
                                            if (url == null || url.equals(sslError.getUrl())) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            } else {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                // A single entry on another URL closes the activity
                                                // unless the hit test reports extra data; if there
                                                // is no hit test result, the method returns after
                                                // the dialog is dismissed.
                                                HitTestResult hitTestResult = absWebView.getHitTestResult();
                                                if (hitTestResult != null) {
                                                    if (!TextUtils.isEmpty(hitTestResult.getExtra())) {
                                                    } else {
                                                        activity.finish();
                                                        return;
                                                    }
                                                } else {
                                                    return;
                                                }
                                            }
                                        } else {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    } else {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                } catch (Throwable th) {
                                }
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialogInterface) {
                                if (sslErrorHandler != null) {
                                    ((CompatHelper) sslErrorHandler).cancel();
                                }
                            }
                        }).create();
                // show() returns at once, so the failure report below runs before the user
                // answers.
                dialog.show();
            } else if (sslErrorHandler != null) {
                ((CompatHelper) sslErrorHandler).cancel();
            }
        } catch (Throwable th) {
            if (sslErrorHandler != null) {
                ((CompatHelper) sslErrorHandler).cancel();
            }
        }
        // Failure reason "2" is recorded whichever button the user taps.
        if (!pageLoaded) {
            errorPending = true;
            pageLoaded = false;
            // 报送落地页打开情况
            reportLandingStatus("0", "2");
        }
    }

    @Override
    public boolean onRenderProcessGone(AbsWebView absWebView, RenderProcessGoneInfo renderProcessGoneDetail) {
        // When the renderer ended without a crash, or no detail is available, the web view is
        // removed from its parent and destroyed and true is returned; a crash or any exception
        // returns false.
        try {
            super.onRenderProcessGone(absWebView, renderProcessGoneDetail);
            if (renderProcessGoneDetail != null) {
                Object detail = ((RenderProcessGoneInfoImpl) renderProcessGoneDetail).detail;
                if (detail == null || !((RenderProcessGoneDetail) detail).didCrash()) {
                    if (absWebView instanceof CommonWebView) {
                        ViewParent parent = ((CommonWebView) absWebView).getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView((CommonWebView) absWebView);
                        }
                        ((CommonWebView) absWebView).destroy();
                    }
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    @TargetApi(11)
    public ResponseData shouldInterceptRequest(AbsWebView absWebView, String str) {
        // When the parent can build a bitmap for this URL, the bitmap is encoded at quality 100
        // and served as the response; otherwise the parent decides.
        Bitmap bitmap = createBitmap(str, null, null);
        if (bitmap != null) {
            return new ResponseData(getMimeType(str, null, null),
                    getEncode(str, null, null),
                    bitmap2InputStream(bitmap, 100, str));
        }
        return super.shouldInterceptRequest(absWebView, str);
    }

    @Override
    public boolean shouldOverrideUrlLoading(AbsWebView webView, String urlString) {
        VADLog.d(TAG, "commonWebView shouldOverrideUrlLoading " + urlString);
        // jsbridge URLs are decoded and handed to the JS bridge, and the queued JS messages are
        // then fetched; they never reach the page.
        if (mBridge != null && !TextUtils.isEmpty(urlString) && urlString.startsWith("jsbridge")) {
            String url = null;
            try {
                url = URLDecoder.decode(urlString, "utf-8");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                url = urlString;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(url)) {
                mBridge.execute(url);
                mBridge.fetchJsMsgQueue();
                return true;
            }
        }
        // Cookies are set for every URL that is not a bridge message, including deep links that
        // are held back.
        setBaseCookies(urlString);

        // While the view is hidden, deep links are saved for setVisible to open later and are
        // consumed now so the page does not load them.
        if (!visible && CommonHelper.isDeeplinkUrl(urlString, mContext)) {
            pendingDeeplink = urlString;
            return true;
        }
        return handleOpenUrl(urlString);
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setPageErrorListener(PageErrorListener pageErrorListener) {
        this.pageErrorListener = pageErrorListener;
    }

    public void setDeeplinkActionHandler(DownloadActionHandler.DeeplinkActionHandler deeplinkActionHandler) {
        this.deeplinkActionHandler = deeplinkActionHandler;
    }

    @Override
    public boolean shouldStartApp(Intent intent) {
        final ComponentName comp = intent.getComponent();
        if (comp == null) {
            return false;
        }
        String dpUrl = intent.getStringExtra("dpUrl");
        String landingUrl = mCommonWebView.getUrl();
        String componentName = comp.getPackageName();
        int state;
        String reason = "";
        // The check uses the web view's current URL, not the landingUrl field, so a page reached
        // by redirect is judged on its own.
        state = DeepLinkChecker.getInstance().check(landingUrl, componentName);
        if (state != 6) {
            Context context = mContext;
            switch (state) {
                case 3:
                    reason = "deeplink blacklist not pass";
                    ToastUtil.show(context, "当前安全设置不允许该页面进行三方应用唤起!", Toast.LENGTH_LONG);
                    break;
                case 4:
                    reason = "deeplink package whitelist not pass";
                    ToastUtil.show(context, "不支持未经许可的应用唤起 " + shortenUrl(dpUrl), Toast.LENGTH_LONG);
                    break;
                case 5:
                    reason = "deeplink page whitelist not pass";
                    ToastUtil.show(context, "不支持未经许可的应用唤起 " + shortenUrl(dpUrl), Toast.LENGTH_LONG);
                    break;
                default:
                    break;
            }
            if (!ADModelUtil.isTTDspId(adModel)) {
                reportDeeplink(intent.getStringExtra("dpUrl"), landingUrl,
                        3, 1, reason, uuid, token, puuid, muuid, componentName);
            }
            DataReportUtil.reportWebViewWhiteListBlock(this.sourceTag, this.adModel,
                    1, landingUrl);
            return false;
        } else {
            return true;
        }
    }

    private static String shortenUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // All whitespace is removed first, so a URL that is only whitespace comes back empty.
        url = url.replaceAll("\\s*", ""); // 去除空格换行符
        if (TextUtils.isEmpty(url) || !url.contains("//")) {
            return url;
        }
        if (url.startsWith("//")) {
            return url;
        }
        if (url.endsWith("//")) {
            return url;
        }
        // Only the first two parts are used, so text after a second "//" is dropped; a part of 10
        // characters or fewer is returned whole.
        String[] sp = url.split("//");
        if (sp[1].length() > 10) {
            return sp[0] + "//" + sp[1].substring(0, 5) + "..." + sp[1].substring(sp[1].length() - 5);
        }
        return url;
    }

    public void setActionSwitch(IActionSwitch actionSwitch) {
        this.actionSwitch = actionSwitch;
    }

    /**
     * Sends a deep-link result with cfrom 215. URLs are added only when non-empty and the package
     * only when known; a reason is sent only when status is 1.
     */
    private void reportDeeplink(final String openUrl, final String landingUrl, final int pageId,
                                final int status, String reason, final String uuid, final String token,
                                final String puuid, final String muuid, String packageName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cfrom", "215");
        params.put("token", token);
        params.put("puuid", puuid);
        params.put("muuid", muuid);
        params.put("uuid", uuid);
        params.put("pageid", String.valueOf(pageId));
        params.put("status", String.valueOf(status));
        if (!TextUtils.isEmpty(openUrl)) {
            params.put("dp_url", Utils.safeEncode(openUrl));
        }
        if (!TextUtils.isEmpty(landingUrl)) {
            params.put("url", Utils.safeEncode(landingUrl));
        }

        params.put("status", String.valueOf(status));
        if (1 == status) {
            params.put("reason", reason);
        }
        if (!TextUtils.isEmpty(packageName)) {
            params.put("packageName", packageName);
        }

        ReportUtils.sendReporter("https://adlog.example/upDeeplink", params);
    }

    /**
     * Acts only when visibility changes. When the view becomes visible, the pending deep link goes
     * straight to handleOpenUrl, skipping the bridge and cookie steps, and is then cleared.
     */
    public void setVisible(boolean curVisible) {
        if(curVisible == visible) return;
        visible = curVisible;
        if(visible && !TextUtils.isEmpty(pendingDeeplink)){
            handleOpenUrl(pendingDeeplink);
            pendingDeeplink = null;
        }
    }

    /**
     * Reports whether the landing page opened, with status 0 on success and 1 with a reason
     * otherwise, plus the original landingUrl and the web view's current URL.
     */
    private void reportH5Open(boolean isOK, String desc) {
        VADLog.w(TAG, "call report h5 exposure");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("puuid", puuid);
        params.put("muuid", muuid);
        params.put("uuid", uuid);

        params.put("url", Utils.safeEncode(landingUrl));
        if (mCommonWebView != null) {
            params.put("final_url", Utils.safeEncode(mCommonWebView.getUrl()));
        }
        if (isOK) {
            params.put("status", "0");
        } else {
            params.put("status", "1");
            // String.valueOf sends the text "null" when no reason phrase is available.
            params.put("reason", String.valueOf(desc));
        }
        ReportUtils.sendReporter("https://adlog.example/h5_open", params);
    }


    /**
     * Landing outcome report with cfrom 233: status "1" for success, "0" for failure. Reasons are
     * the mapErrorCode result for load errors, "3" for HTTP errors on the landing URL and "2" for
     * SSL errors.
     */
    private void reportLandingStatus(String status, String code) {
        HashMap<String, String> params;
        params = new HashMap<String, String>();
        params.put("cfrom", "233");

        if (adModel != null) {
            params.put("reqId", adModel.getReqId());
            if (!TextUtils.isEmpty(adModel.getLinkUrl())) {
                params.put("url", adModel.getLinkUrl());
            }
        }
        params.put("uuid", uuid);
        params.put("token", token);
        params.put("puuid", puuid);
        params.put("muuid", muuid);

        params.put("status", status);
        // A null or empty code adds no reason, as on the success path.
        if(!TextUtils.isEmpty(code)){
            params.put("reason", code);
        }
        ReportUtils.sendReporter("https://adlog.example", params);
    }

    /**
     * Adds device model, package name and version code cookies for the URL, then syncs. Without an
     * application context nothing is set, and exceptions are ignored.
     */
    private void setWebCookies(String url) {
        final Context appCon = VAdContext.getGAppContext();
        if (appCon == null) return;
        try {
            CookieSyncManager.createInstance(appCon);
            CookieManager.getInstance();
            CookieManager.setCookie(url,
                    "vvc_model=" + DeviceInfoCache.getModel());
            CookieManager.setCookie(url, "vvc_pn="
                    + appCon.getPackageName());
            CookieManager.setCookie(url, "vvc_app_version="
                    + DeviceInfo.PackageUtil.getVerCode());
             // From Android 12 on, an additional "SameSite=None; Secure" entry is written for the
             // same URL.
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                 CookieManager.setCookie(url, "SameSite=None; Secure");
             }
            CookieSyncManager.sync();
        } catch (Exception e) {
        }
    }

    /**
     * The identifiers given here go into every report. landingUrl, the title view and the handlers
     * must be supplied by their setters.
     */
    public AdHtmlWebViewClient(Context context, JsBridge jsBridge,
                               CommonWebView commonWebView, String token, String uuid, String tokenTemp,
                               String muuid, ADModel adModel) {
        super(context, jsBridge, commonWebView);
        this.uuid = uuid;
        // The tokenTemp argument is stored as puuid and sent as the puuid report field.
        this.puuid = tokenTemp;
        this.token = token;
        this.muuid = muuid;
        this.adModel = adModel;
    }

}

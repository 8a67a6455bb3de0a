/*
 * WebView client for CacheCommonWebView's preload. It records load start and errors into the cache
 * view's package-private fields and supplies device and account identifiers to the page from
 * DeviceInfo and the SDK's account bridge. It also decides how each navigation is handled. In
 * shouldOverrideUrlLoading, jsbridge URLs go to the bridge and accepted schemes load in place.
 * Other URLs are resolved to an exported activity and passed to shouldStartApp, and if it accepts
 * them the preload is marked as errored and reported.
 */
package com.vivo.adsdk.common.web;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vivo.adsdk.ads.api.IAccountBridge;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.util.DeviceInfo;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.web.deeplink.DeepLinkChecker;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebViewClient2;
import com.vivo.ic.webkit.AbsWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PreloadWebViewClient extends HtmlWebViewClient2 {
    /**
     * The view whose load flags this client writes. The same view is also passed to the superclass
     * as its CommonWebView.
     */
    final CacheCommonWebView cacheView;

    public PreloadWebViewClient(CacheCommonWebView webView, CommonWebView commonWebView) {
        super(commonWebView.getActivity(), commonWebView.getBridge(), commonWebView);
        this.cacheView = webView;
    }

    @Override
    public void onPageStarted(AbsWebView webView, String url, Bitmap favicon) {
        // Setting hasPreloadSuccess at page start rather than at finish makes hasLoadFinish() true
        // as soon as loading begins.
        extractFontMultipleInfoFromUrl(url);
        cacheView.hasPreloadSuccess = true;
        cacheView.favicon = favicon;
    }

    @Override
    public void onPageFinished(AbsWebView webView, String url) {
        onConfigurationChanged();
    }

    @Override
    public void onReceivedError(AbsWebView webView, int errorCode, String description, String failingUrl) {
        // Marks the preload as failed and reports it under the ad's reqId. The last argument is 1
        // here and 3 on the deep-link path below.
        super.onReceivedError(webView, errorCode, description, failingUrl);
        cacheView.hasReceivedError = true;
        DataReportUtil.preLoadLandingResult(cacheView.mAdModel.getReqId(),
                cacheView.mAdModel, 0, 1, 0, 0, 1);
    }

    @Override
    public boolean shouldStartApp(Intent intent) {
        // Only intents with an explicit component are considered. The current page URL and the
        // target package must get result 6 from DeepLinkChecker for this to return true.
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return false;
        }
        String dpUrl = intent.getStringExtra("dpUrl");
        String url = mCommonWebView.getUrl();
        String pkg = componentName.getPackageName();
        int result = DeepLinkChecker.getInstance().check(url, pkg);
        if (result == 6) {
            return true;
        }
        return false;
    }

    @Override
    public String getOaid() {
        return DeviceInfo.getOaid();
    }

    @Override
    public String getVaid() {
        return DeviceInfo.getVaid();
    }

    @Override
    public String getAaid() {
        return "";
    }

    @Override
    public String getImei() {
        // Without a global application context, returns an empty string rather than calling
        // DeviceInfo.
        Context context = VAdContext.getGAppContext();
        if (context == null) {
            return "";
        } else {
            return DeviceInfo.getImei(context);
        }
    }

    @Override
    public String getUfsid() {
        Context context = VAdContext.getGAppContext();
        if (context == null) {
            return "";
        } else {
            return DeviceInfo.getUsfid(context);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(AbsWebView view, String urlStr) {
        // A jsbridge URL is percent-decoded. An IllegalArgumentException from a bad escape falls
        // back to the raw string. Any other exception leaves the command null, so it is skipped
        // and the URL continues through the checks below.
        if (mBridge != null && !TextUtils.isEmpty(urlStr) && urlStr.startsWith("jsbridge")) {
            String jsCommandStr = null;
            try {
                jsCommandStr = URLDecoder.decode(urlStr, "utf-8");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                jsCommandStr = urlStr;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(jsCommandStr)) {
                mBridge.execute(jsCommandStr);
                mBridge.fetchJsMsgQueue();
                return true;
            }
        }

        // URLs matching the accepted schemes return false, so the WebView loads them itself.
        if (HtmlWebViewClient2.ACCEPTED_URI_SCHEMA.matcher(urlStr).matches()) {
            return false;
        }

        Intent intent = null;
        try {
            // A URL that cannot be parsed as an intent URI is left to the WebView.
            intent = Intent.parseUri(urlStr, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            return false;
        }

        try {
            // When queryPackage names a default app, the intent is limited to that package.
            // FLAG_ACTIVITY_NEW_TASK is added only when that app is not this one.
            String defaultApp = queryPackage(urlStr);
            if (!TextUtils.isEmpty(defaultApp)) {
                if (defaultApp.equals(mContext.getPackageName())) {
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setPackage(defaultApp);
            }
            List<ResolveInfo> infos = mContext.getPackageManager()
                    .queryIntentActivities(intent,
                            PackageManager.GET_SIGNATURES);

            List<ResolveInfo> listExport = new ArrayList<ResolveInfo>();
            // Only exported activities are kept. With none, the URL is consumed by returning true
            // and nothing further is done with it.
            if (infos == null || infos.isEmpty()) {

            } else {
                for (ResolveInfo info : infos) {
                    if (info.activityInfo != null && info.activityInfo.exported) {
                        listExport.add(info);
                    }
                }
            }
            if (listExport.isEmpty()) {
                return true;
            } else {
                String pkgName = null;
                String clazzName = null;
                // The first exported match becomes the explicit target, in the order the package
                // manager query returned.
                ResolveInfo info = listExport.get(0);
                if (info != null && info.activityInfo != null) {
                    ActivityInfo aInfo = info.activityInfo;
                    pkgName = aInfo.packageName;
                    clazzName = aInfo.name;
                    if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(clazzName)) {
                        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        if (pkgName.equals(mContext.getPackageName())) {
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    }
                }
            }

            addIntentFlag(urlStr, intent);
            intent.putExtra("dpUrl", urlStr);
            // An accepted intent sets hasReceivedError, which makes hasPreloadSuccess() false, and
            // is reported with last argument 3.
            if (shouldStartApp(intent)) {
                cacheView.hasReceivedError = true;
                DataReportUtil.preLoadLandingResult(cacheView.mAdModel.getReqId(),
                        cacheView.mAdModel, 0, 1, 0, 0, 3);
            }
        } catch (Exception e) {
            // Any failure while resolving the intent also marks the preload as errored, and the
            // URL is still consumed.
            cacheView.hasReceivedError = true;
        }
        return true;
    }

    @Override
    public String getToken() {
        // The account getters fall back to an empty string, or false for isLogin, when no account
        // bridge is registered with the SDK.
        IAccountBridge bridge = VivoADSDKImp.getInstance().getAccountBridge();
        if (bridge != null) {
            return bridge.getToken();
        }
        return "";
    }

    @Override
    public String getOpenId() {
        IAccountBridge bridge = VivoADSDKImp.getInstance().getAccountBridge();
        if (bridge != null) {
            return bridge.getOpenId();
        }
        return "";
    }

    @Override
    public boolean isLogin() {
        IAccountBridge bridge = VivoADSDKImp.getInstance().getAccountBridge();
        if (bridge != null) {
            return bridge.isLogin();
        }
        return false;
    }

    @Override
    public String getUserName() {
        IAccountBridge bridge = VivoADSDKImp.getInstance().getAccountBridge();
        if (bridge != null) {
            return bridge.getUserName();
        }
        return "";
    }

    @Override
    public String getValueForCookies(HashMap<String, String> map) {
        return "";
    }
}

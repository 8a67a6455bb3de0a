/*
 * Provides two web-related helpers: a storage context switched to credential-protected storage for
 * a single hard-coded package, and a WebView user-agent string cached in memory and in persisted
 * settings with a seven-day lifetime.
 */
package com.quadedor.news.base.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.reflect.Method;

import adbase.AppUiUtils;
import app.common.KNLog;

/**
 * 工具类
 */
public class KNWebUtils {
    private static final String TAG = "WebUtils";

    private static final String UA_KEY = "video_ua";
    private static final String UA_TIME = "video_ua_time";
    // userAgent过期时间 7 days
    private static final long UA_VALID_DIFF = 7 * 24 * 60 * 60 * 1000L;

    public static Context createCredentialProtectedStorageContext(Context context) {
        Context protectedContext = null;
        if (context == null) {
            return null;
        }
        String packageName = KNSystemUtils.getAppPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return context;
        }
        // Any other package gets the original context back unchanged.
        if (!TextUtils.equals("com.vivo.globalsearch", packageName)) {
            return context;
        }
        try {
            // Reflection resolves createCredentialProtectedStorageContext at runtime; on any
            // failure the throwable is logged and null is returned, not the original context.
            Class clazz = Class.forName("android.content.Context");
            Class[] clzs = {};
            Method method_create = clazz.getMethod("createCredentialProtectedStorageContext", clzs);
            protectedContext = (Context) method_create.invoke(context);
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
        return protectedContext;
    }

    /**
     * 内存缓存useragent
     */
    private static String sUserAgent = null;

    public static String getUserAgent() {
        if (!KNStringUtils.isNullOrEmpty(sUserAgent)) {
            return sUserAgent;
        }
        String ua = KNSpUtils.getLibSpString(UA_KEY, "");
        long uaTime = KNSpUtils.getLibSpLong(UA_TIME, 0);
        long currentTime = System.currentTimeMillis();
        // 是否ua有效或者超过了7天，需要重新获取
        if (!TextUtils.isEmpty(ua)) {
            // Seven days is 604,800,000 ms; a stored value saved more recently than that is reused
            // and cached in memory.
            if (currentTime - uaTime < UA_VALID_DIFF) {
                sUserAgent = ua;
                return ua;
            }
        }
        // Off the main thread no WebView is built; the stored value is returned even if expired or
        // empty.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KNLog.logError(TAG, "getUserAgent() error , current thread is't main thread ! ua:" + ua);
            return ua;
        }
        Context context = AppUiUtils.getAppContext();
        try {
            // A temporary WebView supplies the default user agent, which is stored with the
            // current time before the view is destroyed. On an exception the method returns
            // whatever sUserAgent holds, possibly null.
            WebView webView = new WebView(context);
            sUserAgent = webView.getSettings().getUserAgentString();
            KNSpUtils.putLibSpString(UA_KEY, sUserAgent);
            KNSpUtils.putLibSpLong(UA_TIME, currentTime);
            webView.destroy();
        } catch (Exception e) {
            KNDebugUtils.throwDebugException(e.getMessage());
        }

        return sUserAgent;
    }

}

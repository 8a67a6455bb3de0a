package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;

/**
 * Stand-in for the vendor web SDK's JavaScript bridge (com.vivo.ic.webview.CommonJsBridge). A page
 * calls invoke(method, callBack, argObj); the call goes to the subclass method of that name, each
 * taking (callBack, argObj). mContext is the screen the page is shown in.
 */
public abstract class CommonJsBridge {
    public static final String NAME = "AppWebClient";

    protected Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void invoke(String method, String callBack, String argObj) {
        try {
            Method target = getClass().getMethod(method, String.class, String.class);
            target.invoke(this, callBack, argObj);
        } catch (Exception e) {
            android.util.Log.w("CommonJsBridge", "invoke " + method + " failed: " + e);
        }
    }

    public abstract void exit(String callBack, String argObj) throws Exception;

    public abstract void webViewFull(String callBack, String argObj);

    public abstract void login(String callBack, String argObj);

    public abstract void share(String callBack, String argObj);
}

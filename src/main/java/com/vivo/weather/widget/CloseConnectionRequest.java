/*
 * Subclass of GzipStringRequest whose only change is its headers: each request sends "Connection:
 * close", so the HTTP connection is not kept alive after the response.
 */
package com.vivo.weather.widget;

import com.vivo.adsdk.ads.splash.CommonUtils;

import com.android.volley.Response.Listener;
import com.android.volley.Response.ErrorListener;
import f1.GzipStringRequest;

import java.util.Map;

public final class CloseConnectionRequest extends GzipStringRequest {
    @Override
    public final Map getHeaders() {
        return CommonUtils.singletonStringMap(1, "Connection", "close");
    }

    public CloseConnectionRequest(int i, String str, Listener callback, ErrorListener errorCallback) {
        super(i, str, callback, errorCallback);
    }
}

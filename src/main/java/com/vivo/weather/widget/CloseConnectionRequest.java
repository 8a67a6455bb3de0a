package com.vivo.weather.widget;

import com.vivo.adsdk.ads.splash.CommonUtils;

import network.Callback;
import network.ErrorCallback;
import f1.GzipStringRequest;

import java.util.Map;

/**
 * Request whose headers ask the server to close the connection after the response.
 */
public final class CloseConnectionRequest extends GzipStringRequest {
    @Override
    public final Map getHeaders() {
        // This map replaces the headers rather than adding to them.
        return CommonUtils.createSingleEntryMap(1, "Connection", "close");
    }

    public CloseConnectionRequest(int i, String str, Callback callback, ErrorCallback errorCallback) {
        super(i, str, callback, errorCallback);
    }
}

/*
 * Volley request whose getHeaders supplies a Connection: close header pair; the constructor passes
 * the url and error listener up, then keeps the success listener and params in inherited fields.
 */
package com.vivo.weather.utils;

import com.android.volley.Response.Listener;
import com.android.volley.Response.ErrorListener;
import java.util.HashMap;
import java.util.Map;

public final class CloseConnectionRequest extends StringResponseRequest {
    public final int variant;

    public CloseConnectionRequest(String url, Map params, Listener listener, ErrorListener errorListener, int variant) {
        super(1, url, errorListener);
        this.variant = variant;
        new HashMap();
        this.responseListener = listener;
        this.headers = params;
    }

    @Override
    public final Map getHeaders() {
        // Both branches make the same call with the same arguments, so variant does not change the
        // headers returned.
        switch (this.variant) {
            case 0:
                break;
            default:
                return androidx.fragment.app.LogStringUtils.m("Connection", "close");
        }
        return androidx.fragment.app.LogStringUtils.m("Connection", "close");
    }
}

/*
 * Replaces whatever headers the gzip string request would send with a single "Connection: close"
 * header, so the server is asked to close the connection after each response.
 */
package app.net2;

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

    public CloseConnectionRequest(int method, String url, Listener listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}

/*
 * Volley request sent as POST (method 1 in Request.Method) with a Connection: close header. The
 * map given at construction is carried as its request parameters.
 */
package app.norbelia;

import com.vivo.adsdk.ads.splash.CommonUtils;

import java.util.Map;

/**
 * POST request that asks the server to close the connection after the response.
 */
public final class CloseConnectionRequest extends f1.GzipStringRequest
{
    public final int variant;
    public final Map headers;

    public CloseConnectionRequest(String url, com.android.volley.Response.Listener callback, com.android.volley.Response.ErrorListener errorCallback, Map headers, int variant) {
        super(1, url, callback, errorCallback);
        this.variant = variant;
        this.headers = headers;
    }

    @Override
    public final Map getHeaders() {
        // Both branches build the same header map, so the variant value has no effect on the
        // headers.
        switch (this.variant) {
            case 0:
                return CommonUtils.singletonStringMap(1, "Connection", "close");
            default:
                return CommonUtils.singletonStringMap(1, "Connection", "close");
        }
    }

    @Override
    public final Map getParams() {
        // The map stored in the headers field is returned here as the request parameters, not as
        // HTTP headers.
        return this.headers;
    }
}

/*
 * Volley POST request (method 1) built on the gzip string request, whose form parameters come from
 * the body map given to the constructor. getHeaders ignores the stored headers object. For every
 * requestType it passes the pair "Connection" / "close" to a map helper. requestType only chooses
 * which helper builds that map.
 */
package cityadd;

import androidx.fragment.app.LogStringUtils;

import com.vivo.adsdk.ads.splash.CommonUtils;

import com.android.volley.Response;
import f1.GzipStringRequest;

import java.util.Map;

public final class ConnectionCloseRequest extends GzipStringRequest {
    public final int requestType;
    public final Object headers;
    public final Map body;

    public ConnectionCloseRequest(Object headers, String url, Response.Listener listener, Response.ErrorListener errorListener, Map body, int requestType) {
        super(1, url, listener, errorListener);
        this.requestType = requestType;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public final Map getHeaders() {
        switch (this.requestType) {
            case 0:
                return LogStringUtils.m("Connection", "close");
            case 1:
                return CommonUtils.singletonStringMap(1, "Connection", "close");
            default:
                return CommonUtils.singletonStringMap(1, "Connection", "close");
        }
    }

    @Override
    public final Map getParams() {
        // The map is returned as is; Volley encodes it as the form-encoded POST body.
        return this.body;
    }
}

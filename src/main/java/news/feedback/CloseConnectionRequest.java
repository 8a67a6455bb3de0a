/*
 * Volley string request, built on GzipStringRequest, that asks the server to close the connection
 * once the response is done instead of keeping it alive.
 */
package news.feedback;

import com.vivo.adsdk.ads.splash.CommonUtils;

import com.android.volley.Response.Listener;
import com.android.volley.Response.ErrorListener;
import f1.GzipStringRequest;

import java.util.Map;

/**
 * 请求完就关闭长连接的网络请求
 */
public final class CloseConnectionRequest extends GzipStringRequest {
    public CloseConnectionRequest(int method, String url, Listener listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public final Map getHeaders() {
        // Replaces whatever headers the parent class would return with this single-entry map, so
        // no other headers are merged in here.
        return CommonUtils.singletonStringMap(1, "Connection", "close");
    }
}

package news.feedback;

import com.vivo.adsdk.ads.splash.CommonUtils;

import network.Callback;
import network.ErrorCallback;

import f1.GzipStringRequest;

import java.util.Map;

/**
 * 请求完就关闭长连接的网络请求
 */
public final class CloseConnectionRequest extends GzipStringRequest {
    public CloseConnectionRequest(int method, String url, Callback listener, ErrorCallback errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Every request asks the server to close the connection after replying.
     */
    @Override
    public final Map getHeaders() {
        return CommonUtils.mapOf(1, "Connection", "close");
    }
}

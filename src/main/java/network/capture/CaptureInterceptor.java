package network.capture;

import com.vivo.network.okhttp3.b0_2;
import com.vivo.network.okhttp3.f0_2;
import com.vivo.network.okhttp3.f_2;
import com.vivo.network.okhttp3.j0_2;
import com.vivo.network.okhttp3.k0_2;
import com.vivo.network.okhttp3.m0_2;
import com.vivo.network.okhttp3.v_2;
import com.vivo.network.okhttp3.w_2;

import http.RealChain;

import org.json.JSONObject;

/**
 * Interceptor that swaps the response body for a TrackedResponseBody tied to the capture's request
 * id.
 */
public final class CaptureInterceptor implements w_2{

    public final b0_2 client;
    public final f_2 call;
    public final CaptureInfoRecorder recorder;

    public CaptureInterceptor(f_2 call, b0_2 client, CaptureInfoRecorder recorder) {
        this.client = client;
        this.recorder = recorder;
        this.call = call;
    }

    @Override
    public final k0_2 intercept(v_2 chain) {
        RealChain realChain = (RealChain) chain;
        f0_2 request = realChain.request;
        // The request runs first, so the wrap only sees the finished response.
        k0_2 response = realChain.proceed(request);
        JSONObject json = (JSONObject) recorder.i().primary;
        if (request != null && recorder.enabled && response != null) {
            m0_2 body = response.x;
            // Wrapping needs recording to be enabled, c() on the body to be nonzero and a
            // "request_id" in the top-level JSON.
            if (body != null && body.c() != 0L && json != null && json.has("request_id")) {
                try {
                    String requestID = json.getString("request_id");
                    j0_2 newBuilder = response.c();
                    newBuilder.g = new TrackedResponseBody(client, call, requestID, response, recorder);
                    response = newBuilder.a();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }
}

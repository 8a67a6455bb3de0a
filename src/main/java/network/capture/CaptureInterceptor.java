/*
 * Replaces response bodies with a TrackedResponseBody once the rest of the chain has produced a
 * response. The wrapper carries the client, the call, the recorder and the request_id read from
 * the recorder's top-level JSON.
 */
package network.capture;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;

import java.io.IOException;

import org.json.JSONObject;

public final class CaptureInterceptor implements Interceptor{

    public final OkHttpClient client;
    public final Call call;
    public final CaptureInfoRecorder recorder;

    public CaptureInterceptor(Call call, OkHttpClient client, CaptureInfoRecorder recorder) {
        this.client = client;
        this.recorder = recorder;
        this.call = call;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request request = realChain.request();
        Response response = realChain.proceed(request);
        JSONObject json = (JSONObject) recorder.getDataManager().primary;
        if (request != null && recorder.enabled && response != null) {
            ResponseBody body = response.body();
            // Wraps only when recording is enabled, a body exists, contentLength() is not 0 (so -1
            // for an unknown length still qualifies) and request_id has been set. Any failure
            // while wrapping keeps the unwrapped response.
            if (body != null && body.contentLength() != 0L && json != null && json.has("request_id")) {
                try {
                    String requestID = json.getString("request_id");
                    Response.Builder newBuilder = response.newBuilder();
                    newBuilder.body(new TrackedResponseBody(client, call, requestID, response, recorder));
                    response = newBuilder.build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }
}

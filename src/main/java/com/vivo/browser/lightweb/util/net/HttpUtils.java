/*
 * Sends a JSON POST away from the calling thread and answers through NetCallback on the worker
 * thread, not on the caller's thread. The params map becomes one flat JSON object. A 2xx body is
 * read in full as UTF-8 and passed to onSuccess. Any other code, or any exception, ends in onFail.
 */
package com.vivo.browser.lightweb.util.net;

import com.vivo.browser.lightweb.util.WorkerThread;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the light-web SDK's HTTP helper: posts the params as a JSON object on the SDK's
 * worker thread; the body of a 2xx answer goes to onSuccess, anything else to onFail.
 */
public final class HttpUtils {
    /**
     * Used for both connecting and reading, so a stalled server fails each phase after about ten
     * seconds.
     */
    private static final int TIMEOUT_MS = 10000;

    private HttpUtils() {
    }

    public static void performJsonPostRequest(String url, Map<String, String> params, NetCallback callback) {
        WorkerThread.getInstance().runOnWorkerThread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Every value stays a JSON string, for example a map with id=7 becomes {"id":"7"}.
                byte[] body = new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int code = connection.getResponseCode();
                // Checked before reading because getInputStream throws on error codes; a 404
                // reaches onFail as "http 404".
                if (code < 200 || code >= 300) {
                    callback.onFail("http " + code);
                    return;
                }
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        buffer.write(chunk, 0, n);
                    }
                }
                callback.onSuccess(buffer.toString("UTF-8"));
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null to onFail.
                callback.onFail(String.valueOf(e.getMessage()));
            } finally {
                // Runs on every path, including the early return for a non-2xx code.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}

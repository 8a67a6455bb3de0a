/*
 * Volley HTTP stack that sends requests through HttpURLConnection but keeps the host from the
 * request's own URL for the Host header and the TLS hostname check, even after a rewriter changes
 * the URL. executeRequest merges headers, rewrites and opens the URL, and sets the method and body
 * through applyRequestMethod and writeBody. It then turns the response headers into Volley headers
 * with toHeaderList. A response with a body hands the open connection to ConnectionBody, which
 * disconnects when closed; every other outcome disconnects in the finally block.
 */
package app.net2;

import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.weather.WeatherRequestCallback;
import com.vivo.weather.utils.WeatherLog;

import app.toolbar.CommonUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import pager.StringHelper;

import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class DnsHurlStack extends BaseHttpStack {
    public final HurlStack.UrlRewriter urlRewriter;

    /**
     * The callback is stored as a HurlStack.UrlRewriter, so the type passed in must implement that
     * interface; a null here simply skips rewriting.
     */
    public DnsHurlStack(WeatherRequestCallback weatherRequestCallback) {
        this.urlRewriter = weatherRequestCallback;
    }

    @Override
    public final HttpResponse executeRequest(Request httpRequest, Map map) throws IOException, AuthFailureError {
        String logPrefix = "url:";
        WeatherLog.info("DnsHurlStack", logPrefix + (httpRequest != null ? StringHelper.concatTwo(httpRequest.getUrl(), " execute") : " execute"));
        long currentTimeMillis = System.currentTimeMillis();
        // The host is read from the URL before any rewriting, so the Host header and
        // DnsHostnameVerifier still name the real server when the rewritten URL points at an IP
        // address.
        String host = new URL(httpRequest.getUrl()).getHost();
        // Extra headers go in first and the request's own headers second, so on a duplicate key
        // the request's value wins.
        Map hashMap = new HashMap();
        hashMap.putAll(map);
        hashMap.putAll(httpRequest.getHeaders());
        String requestUrl = httpRequest.getUrl();
        if (this.urlRewriter != null) {
            requestUrl = this.urlRewriter.rewriteUrl(requestUrl);
            // A null from the rewriter blocks the request: an IOException is thrown before any
            // connection is opened.
            if (requestUrl == null) {
                WeatherLog.info("DnsHurlStack", "rewritten null");
                throw new IOException(CommonUtils.concat("URL blocked by rewriter: ", httpRequest.getUrl()));
            }
        }
        URL url = new URL(requestUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connection follows redirects according to the JVM-wide default; after this line the
        // variable is reused only as the flag described below.
        boolean followRedirects = HttpURLConnection.getFollowRedirects();
        connection.setInstanceFollowRedirects(followRedirects);
        // The request's single timeout value is used for both connect and read, cast to int.
        long timeout = (long) httpRequest.getTimeoutMs();
        // Set before the header loop, so a "Host" entry in the merged headers would overwrite this
        // value.
        connection.setRequestProperty("Host", host);
        connection.setConnectTimeout((int) timeout);
        connection.setReadTimeout((int) timeout);
        // from here on: true once the response body owns the open connection
        followRedirects = false;
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Only HTTPS URLs get the SNI socket factory and host verifier; plain HTTP connections use
        // the defaults.
        if ("https".equals(url.getProtocol())) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            httpsConnection.setSSLSocketFactory(new TlsSniSocketFactory(httpsConnection));
            httpsConnection.setHostnameVerifier(new DnsHostnameVerifier(host));
        }
        try {
            for (String header : (Set<String>) hashMap.keySet()) {
                connection.setRequestProperty(header, (String) hashMap.get(header));
            }
            // The method is applied after all headers are set, because writeBody only adds a
            // default Content-Type when none is present yet.
            applyRequestMethod(httpRequest, connection);
            // Reading the response code sends the request and waits for the status line.
            int responseCode = connection.getResponseCode();
            WeatherLog.info("DnsHurlStack", logPrefix + requestUrl + " response cost time " + (System.currentTimeMillis() - currentTimeMillis) + " ms response code:" + responseCode);
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            } else if (httpRequest.getMethod() == 4 || ((100 <= responseCode && responseCode < 200) || responseCode == 204 || responseCode == 304)) {
                return new HttpResponse(responseCode, toHeaderList(connection.getHeaderFields()));
            } else {
                // Set before the response is built so the finally block leaves the connection
                // open; closing the ConnectionBody disconnects it later.
                followRedirects = true;
                return new HttpResponse(responseCode, toHeaderList(connection.getHeaderFields()), connection.getContentLength(), new ConnectionBody(connection));
            }
        } finally {
            if (!followRedirects) {
                connection.disconnect();
            }
        }
    }

    /**
     * Maps Volley method codes to HTTP verbs. Only POST, PUT and PATCH send getBody, and only when
     * it is non-null. Code -1 sends POST only when getPostBody returns data; otherwise no method
     * is set and the connection keeps its default of GET. Any other code throws
     * IllegalStateException, and executeRequest's finally block still disconnects.
     */
    public final void applyRequestMethod(Request httpRequest, HttpURLConnection httpURLConnection) throws IOException, AuthFailureError {
        switch (httpRequest.getMethod()) {
            case -1:
                byte[] postBody = httpRequest.getPostBody();
                if (postBody != null) {
                    httpURLConnection.setRequestMethod("POST");
                    writeBody(httpURLConnection, httpRequest, postBody);
                    return;
                }
                return;
            case 0:
                httpURLConnection.setRequestMethod("GET");
                return;
            case 1: {
                httpURLConnection.setRequestMethod("POST");
                byte[] body = httpRequest.getBody();
                if (body != null) {
                    writeBody(httpURLConnection, httpRequest, body);
                    return;
                }
                return;
            }
            case 2: {
                httpURLConnection.setRequestMethod("PUT");
                byte[] body = httpRequest.getBody();
                if (body != null) {
                    writeBody(httpURLConnection, httpRequest, body);
                    return;
                }
                return;
            }
            case 3:
                httpURLConnection.setRequestMethod("DELETE");
                return;
            case 4:
                httpURLConnection.setRequestMethod("HEAD");
                return;
            case 5:
                httpURLConnection.setRequestMethod("OPTIONS");
                return;
            case 6:
                httpURLConnection.setRequestMethod("TRACE");
                return;
            case 7: {
                httpURLConnection.setRequestMethod("PATCH");
                byte[] body = httpRequest.getBody();
                if (body != null) {
                    writeBody(httpURLConnection, httpRequest, body);
                    return;
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Enables output, adds a form-encoded Content-Type only if none was set, then writes the whole
     * body in one call.
     */
    public static void writeBody(HttpURLConnection httpURLConnection, Request httpRequest, byte[] body) throws IOException {
        httpURLConnection.setDoOutput(true);
        if (!httpURLConnection.getRequestProperties().containsKey("Content-Type")) {
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
        String tag = "DnsHurlStack";
        String errorMessage = "DataOutputStream write error!";
        DataOutputStream dataOutputStream = null;
        try {
            dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.write(body);
        } catch (Exception e) {
            WeatherLog.errorWithException(tag, "url:" + (httpRequest != null ? httpRequest.getUrl() + errorMessage : errorMessage), e);
        } finally {
            // The stream is closed even after a failed write; an IOException from close does
            // propagate to the caller.
            if (dataOutputStream != null) {
                dataOutputStream.close();
            }
        }
    }

    /**
     * Converts HttpURLConnection's header map to Volley headers, one Header per value. For
     * example, two Set-Cookie values become two Header entries. Entries with a null key are
     * skipped; HttpURLConnection uses that key for the status line.
     */
    public static ArrayList toHeaderList(Map map) {
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry.getKey() != null) {
                for (String value : (List<String>) entry.getValue()) {
                    arrayList.add(new Header((String) entry.getKey(), value));
                }
            }
        }
        return arrayList;
    }

    /**
     * The response body: the connection's stream (its error stream for an error status), and
     * closing it disconnects the connection.
     */
    public static final class ConnectionBody extends FilterInputStream {
        public final HttpURLConnection connection;

        public ConnectionBody(HttpURLConnection connection) {
            super(open(connection));
            this.connection = connection;
        }

        /**
         * getInputStream throws for error statuses such as 404, so the error stream is used
         * instead and the body still holds the server's error content.
         */
        public static InputStream open(HttpURLConnection connection) {
            try {
                return connection.getInputStream();
            } catch (IOException e) {
                return connection.getErrorStream();
            }
        }

        @Override
        public final void close() throws IOException {
            // The stream is closed before the connection is disconnected.
            super.close();
            connection.disconnect();
        }
    }
}

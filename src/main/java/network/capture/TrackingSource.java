/*
 * Forwards reads from a response body while counting bytes and the time spent reading. A failed
 * read evicts the cached entry for the request's host, reports the error and rethrows. A finished
 * body sets the read-complete time on the listener, and close reports the download totals. Elapsed
 * time in every report is measured from when this source was created.
 */
package network.capture;

import android.text.TextUtils;

import app.talralin.DefaultConfig;
import app.gartavia.HostCacheDataBase;
import app.gartavia.HostCacheDeleteCallback;

import com.vivo.network.okhttp3.ReportableCall;
import okhttp3.Request;

import hostcache.HostCacheHolder;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

import sqlitedao.SQLiteManager;

import app.expose.ViewUtils;

public final class TrackingSource extends ForwardingSource {
    public final TrackedResponseBody response;
    /**
     * Sum of bytes returned by reads; the -1 end marker adds nothing.
     */
    public long bytesRead = 0;
    /**
     * Milliseconds spent inside read calls only, excluding the time between them.
     */
    public long readTime = 0;
    /**
     * Start of the elapsed time sent with every report, taken at construction.
     */
    public final long startTime = System.currentTimeMillis();

    public TrackingSource(TrackedResponseBody body, BufferedSource source) {
        super(source);
        this.response = body;
    }

    @Override public void close() throws IOException {
        TrackedResponseBody resp = response;
        long time = startTime;
        try {
            super.close();
        } finally {
            // Reporting sits in finally so the totals are sent even when closing throws.
            ReportHolder.manager.reportDownload(resp.request, resp.call, resp.response, resp.key, bytesRead, readTime, System.currentTimeMillis() - time);
        }
    }

    @Override public long read(Buffer sink, long byteCount) throws IOException {
        TrackedResponseBody resp = response;
        long time = startTime;
        long current = System.currentTimeMillis();
        long read = 0;
        try {
            read = super.read(sink, byteCount);
        } catch (IOException e) {
            if (resp.call != null) {
                // The host comes from the call's original request; a null call, or a request
                // without a URL or host, skips the cache eviction.
                Request request = ((ReportableCall) resp.call).originalRequest;
                if (request != null && request.url() != null) {
                    String host = request.url().host();
                    if (!TextUtils.isEmpty(host)) {
                        int cNetType = DefaultConfig.defaultConfig.getNetworkId();
                        HostCacheDataBase dataBase = HostCacheDataBase.getInstance();
                        // forget the cached entry of the host that failed
                        dataBase.cache.remove(HostCacheDataBase.buildKey(cNetType, host));
                        // Besides the in-memory removal, a HostCacheDeleteCallback for the same
                        // network id and host is passed to SQLiteManager.asyncInit.
                        SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, new HostCacheDeleteCallback(dataBase, host, cNetType));
                    }
                }
            }
            // The error text is the exception's class, for example "class
            // java.net.SocketTimeoutException", and the same exception is rethrown afterwards.
            ReportHolder.manager.reportDownloadError(resp.request, resp.call, resp.response, resp.key, bytesRead, readTime, System.currentTimeMillis() - time, e.getClass().toString());
            e.printStackTrace();
            throw e;
        }

        // Only successful reads add time: a read that starts at 100 ms and ends at 130 ms adds 30.
        readTime += (System.currentTimeMillis() - current);
        // read返回-1为全部读取完成
        bytesRead += read == -1 ? 0 : read;
        // A negative contentLength() means the length is unknown, so only end of stream (-1) marks completion.
        // With a known length of 1000, p fires on the read that brings bytesRead to 1000. It also
        // fires on any later read while the total still equals 1000.
        long length = resp.contentLength();
        if (length < 0) {
            if (read == -1) {
                resp.listener.putReadCompleteTime(System.currentTimeMillis());
            }
        } else {
            if (bytesRead == length) {
                resp.listener.putReadCompleteTime(System.currentTimeMillis());
            } else {
                // A known length the stream never matched ends in an error report: with length
                // 1000 and the end reached at 800 bytes, "Content-length dismatch" is sent.
                if (read == -1) {
                    ReportHolder.manager.reportDownloadError(resp.request, resp.call, resp.response, resp.key, bytesRead, readTime, System.currentTimeMillis() - time,
                            "Content-length dismatch");
                }
            }
        }
        return read;
    }
}

/*
 * Intercepts OkHttp calls in one of two modes fixed at construction. In mode 0 a MultiListener
 * supplies a request to send and a cached candidate. Depending on which of them is present, the
 * interceptor builds a 504 without any network call, returns the cached response alone, or
 * proceeds and attaches stripped copies of both responses to the network result; when the network
 * reports 304, it merges the two sets of headers instead. In mode 1 the user request gets default
 * framing, Host, Connection, Accept-Encoding and User-Agent headers, plus Base64 package headers
 * for listed hosts, and is then sent. The reply's headers go to HttpHeaderUtils.receiveHeaders
 * with the payload cookie jar, and a gzip or Brotli body is decoded only when this interceptor
 * asked for that encoding. stripCacheBody and isEndToEndHeader are static helpers used by the mode
 * 0 paths.
 */
package network.cache;

import netutil.ConnectionCloser;

import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.LogStringUtils;

import app.expose.ViewUtils;

import com.google.common.reflect.DefaultCallbackSet;
import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import nethttp.HttpHeaderUtils;
import nethttp.RealChain;

import netcache.CacheHeaderPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import eventbus.MultiListener;

import network.capture.CaptureInfoRecorder;
import network.config.NoticeCityCallback;
import network.config.ServerConfigUtils;
import app.gartavia.HttpDnsManager;
import app.common.KNBaseManager;

import okio.GzipSource;
import okio.Okio;

import torsafen.UgcSdkHelper;
import okhttp3.Protocol;

/**
 * Mode 0 answers from the cache strategy, mode 1 adds the default request headers and
 * decodes compressed responses; any other mode fails as an unresolvable host.
 */
public final class CacheInterceptor implements Interceptor {
    /**
     * The mode is fixed at construction and decides how payload is read. Mode 1 casts it to CookieJar,
     * so another type fails with ClassCastException.
     */
    public final int mode;
    public final Object payload;

    /**
     * Nothing is checked here, so an unsupported mode or a payload of the wrong type is accepted
     * and only fails once intercept runs.
     */
    public CacheInterceptor(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        switch (mode) {
            case 0: {
                LogStringUtils.r(this.payload);
                System.currentTimeMillis();
                RealChain realChain = (RealChain) chain;
                Request request = realChain.request;
                // This starts from the request with no cached response. If flag j of the request's
                // CacheControl is set, it is rebuilt without the request, so neither network nor cache can
                // answer.
                MultiListener multiListener = new MultiListener(request, 19, null);
                // A null request skips the cache-control check and keeps the pair built just
                // above.
                if (request != null) {
                    CacheControl cached = request.cacheControl();
                    // CacheControl is parsed from headers c once and stored on request.cacheControl(), so later reads
                    // reuse it.
                    if (cached == null) {
                        cached = CacheControl.parse(request.headers());
                        request.f = cached;
                    }
                    if (cached.j) {
                        multiListener = new MultiListener((Request) null, 19, null);
                    }
                }
                // The branches below are chosen by which of these two is null: neither, only the
                // request, or a request with or without a cached candidate.
                Request networkRequest = (Request) multiListener.target;
                Response cacheResponse = (Response) multiListener.extra;
                LogStringUtils.r(this.payload);
                // With nothing to send and nothing cached, the response is built locally without
                // calling proceed, using the chain's request, HTTP/1.1, 504, the only-if-cached
                // message, ConnectionCloser.emptyBody, -1 and the current clock.
                if (networkRequest == null && cacheResponse == null) {
                    Response.Builder builder = new Response.Builder();
                    builder.a = realChain.request;
                    builder.b = Protocol.HTTP_1_1;
                    builder.c = 504;
                    builder.d = "Unsatisfiable Request (only-if-cached)";
                    builder.g = ConnectionCloser.emptyBody;
                    builder.k = -1L;
                    builder.l = System.currentTimeMillis();
                    return builder.build();
                } else if (networkRequest == null) {
                    Response.Builder builder2 = cacheResponse.newBuilder();
                    Response strippedCacheResponse = stripCacheBody(cacheResponse);
                    if (strippedCacheResponse != null) {
                        Response.Builder.b("cacheResponse", strippedCacheResponse);
                    }
                    builder2.i = strippedCacheResponse;
                    return builder2.build();
                } else {
                    // This point is reached whenever there is a request to send, whether or not a
                    // cached candidate exists; exceptions from proceed propagate to the caller.
                    Response networkResponse = realChain.proceed(networkRequest);
                    if (cacheResponse != null) {
                        // A cached header is kept unless it is a Warning whose value starts with
                        // 1, or it is an end-to-end header other than Content-Length,
                        // Content-Encoding or Content-Type that the network response also carries.
                        // For example, a cached ETag is dropped when the 304 sends its own ETag,
                        // while a cached Content-Type or Connection header is kept.
                        if (networkResponse.t == 304) {
                            Response.Builder builder3 = cacheResponse.newBuilder();
                            ArrayList arrayList = new ArrayList(20);
                            Headers responseHeaders = cacheResponse.headers();
                            int size = responseHeaders.size();
                            for (int i = 0; i < size; i++) {
                                String name = responseHeaders.name(i);
                                String value = responseHeaders.value(i);
                                if ((!"Warning".equalsIgnoreCase(name) || !value.startsWith("1")) && (("Content-Length".equalsIgnoreCase(name) || "Content-Encoding".equalsIgnoreCase(name) || "Content-Type".equalsIgnoreCase(name) || !isEndToEndHeader(name) || networkResponse.headers().get(name) == null))) {
                                    CacheHeaderPolicy cacheHeaderPolicy = CacheHeaderPolicy.instance;
                                    cacheHeaderPolicy.getClass();
                                    arrayList.add(name);
                                    arrayList.add(value.trim());
                                }
                            }
                            Headers networkHeaders = networkResponse.headers();
                            int size2 = networkHeaders.size();
                            // Network headers are appended only when they are end-to-end and not
                            // one of the three content headers, so a fresh ETag from the 304
                            // replaces the dropped cached one, while its Connection or
                            // Content-Length never reach the merged list.
                            for (int i2 = 0; i2 < size2; i2++) {
                                String name2 = networkHeaders.name(i2);
                                if (!"Content-Length".equalsIgnoreCase(name2) && !"Content-Encoding".equalsIgnoreCase(name2) && !"Content-Type".equalsIgnoreCase(name2) && isEndToEndHeader(name2)) {
                                    CacheHeaderPolicy cacheHeaderPolicy2 = CacheHeaderPolicy.instance;
                                    String value2 = networkHeaders.value(i2);
                                    cacheHeaderPolicy2.getClass();
                                    arrayList.add(name2);
                                    arrayList.add(value2.trim());
                                }
                            }
                            // The flat list alternates names and values, for example [ETag, v2,
                            // Date, d2], and this order must be kept when it is copied into the
                            // target list of the KNBaseManager assigned to f.
                            String[] namesAndValues = (String[]) arrayList.toArray(new String[arrayList.size()]);
                            KNBaseManager headersBuilder = new KNBaseManager(6);
                            Collections.addAll((List) headersBuilder.target, namesAndValues);
                            builder3.f = headersBuilder;
                            // k and l come from the network response's B and C, not from the
                            // cached candidate.
                            builder3.k = networkResponse.B;
                            builder3.l = networkResponse.C;
                            Response strippedCacheResponse2 = stripCacheBody(cacheResponse);
                            if (strippedCacheResponse2 != null) {
                                Response.Builder.b("cacheResponse", strippedCacheResponse2);
                            }
                            builder3.i = strippedCacheResponse2;
                            Response strippedNetworkResponse = stripCacheBody(networkResponse);
                            if (strippedNetworkResponse != null) {
                                Response.Builder.b("networkResponse", strippedNetworkResponse);
                            }
                            builder3.h = strippedNetworkResponse;
                            builder3.build();
                            // Only the headers of the network response are used in the merge, so
                            // its body is closed here.
                            networkResponse.body().close();
                            LogStringUtils.r(this.payload);
                            throw null;
                        }
                        // For any answer other than 304 the cached candidate is discarded, and its
                        // body is closed through ConnectionCloser before the network response is
                        // used.
                        ConnectionCloser.closeQuietly(cacheResponse.body());
                    }
                    // The result is the network response itself, with i set to the stripped cached
                    // candidate (null when there was none) and h set to a stripped copy of the
                    // network response.
                    Response.Builder builder4 = networkResponse.newBuilder();
                    Response strippedCacheResponse3 = stripCacheBody(cacheResponse);
                    if (strippedCacheResponse3 != null) {
                        Response.Builder.b("cacheResponse", strippedCacheResponse3);
                    }
                    builder4.i = strippedCacheResponse3;
                    Response strippedNetworkResponse2 = stripCacheBody(networkResponse);
                    if (strippedNetworkResponse2 != null) {
                        Response.Builder.b("networkResponse", strippedNetworkResponse2);
                    }
                    builder4.h = strippedNetworkResponse2;
                    Response response = builder4.build();
                    LogStringUtils.r(this.payload);
                    return response;
                }
            }
            case 1: {
                boolean z;
                RealChain chain2 = (RealChain) chain;
                Request userRequest = chain2.request;
                // The headers are set on requestBuilder, but every presence check reads
                // userRequest, so Host, Connection, Accept-Encoding, User-Agent and the package
                // headers set by the caller are left alone, while Content-Type and the length
                // headers always follow the body.
                UgcSdkHelper requestBuilder = userRequest.a();
                RequestBody body = userRequest.body();
                if (body != null) {
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        requestBuilder.header("Content-Type", contentType.a);
                    }
                    long contentLength = body.contentLength();
                    // A known length such as 512 sets Content-Length: 512 and removes
                    // Transfer-Encoding; -1 means the length is unknown and switches to chunked,
                    // so exactly one framing header remains.
                    if (contentLength != -1) {
                        requestBuilder.header("Content-Length", Long.toString(contentLength));
                        requestBuilder.removeHeader("Transfer-Encoding");
                    } else {
                        requestBuilder.header("Transfer-Encoding", "chunked");
                        requestBuilder.removeHeader("Content-Length");
                    }
                }
                if (userRequest.headers().get("Host") == null) {
                    requestBuilder.header("Host", ConnectionCloser.hostHeader(userRequest.url(), false));
                }
                if (userRequest.headers().get("Connection") == null) {
                    requestBuilder.header("Connection", "Keep-Alive");
                }
                // These flags record whether this interceptor itself offered compression, and only
                // then is the reply decoded below. A caller who set Accept-Encoding gets the
                // encoded body untouched, and a request carrying Range gets no default
                // Accept-Encoding.
                boolean isAcceptEncoding = false;
                boolean supportBrotli = false;
                // With brEnabled the offer is br,gzip and only supportBrotli is set; otherwise the
                // offer is gzip alone and only isAcceptEncoding is set.
                if (HttpDnsManager.getInstance().brEnabled) {
                    if (userRequest.headers().get("Accept-Encoding") == null && userRequest.headers().get("Range") == null) {
                        requestBuilder.header("Accept-Encoding", "br,gzip");
                        supportBrotli = true;
                        isAcceptEncoding = false;
                    }
                } else if (userRequest.headers().get("Accept-Encoding") == null && userRequest.headers().get("Range") == null) {
                    requestBuilder.header("Accept-Encoding", "gzip");
                    isAcceptEncoding = true;
                }
                CookieJar cookieJar = (CookieJar) this.payload;
                ((DefaultCallbackSet) cookieJar).getClass();
                List cookies = Collections.emptyList();
                if (!cookies.isEmpty()) {
                    StringBuilder cookieHeader = new StringBuilder();
                    int size = cookies.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        if (i3 > 0) {
                            cookieHeader.append("; ");
                        }
                        Cookie cookie = (Cookie) cookies.get(i3);
                        cookieHeader.append(cookie.a);
                        cookieHeader.append('=');
                        cookieHeader.append(cookie.b);
                    }
                    requestBuilder.header("Cookie", cookieHeader.toString());
                }
                if (userRequest.headers().get("User-Agent") == null) {
                    requestBuilder.header("User-Agent", "okhttp/${okhttp-4.3.53}");
                }
                // The host list is copied from NoticeCityCallback's context, and z becomes true
                // when the request host contains any entry as a substring, so the entry
                // example.com matches api.example.com; an empty list or an empty host gives false.
                CopyOnWriteArrayList<String> corsList = new CopyOnWriteArrayList<>((CopyOnWriteArrayList) NoticeCityCallback.getInstance().context);
                String afterUrl = userRequest.url().host();
                if (corsList.size() == 0 || TextUtils.isEmpty(afterUrl)) {
                    z = false;
                } else {
                    Iterator<String> it = corsList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            z = false;
                            break;
                        } else if (afterUrl.contains(it.next())) {
                            z = true;
                            break;
                        }
                    }
                }
                // For matching hosts the package name and version code are added as Base64 text,
                // each only if the caller has not set that header. ViewUtils.filePath and
                // outputDir are filled lazily from appContext and reused on later requests; a null
                // appContext leaves them null, so the header is skipped.
                if (z) {
                    if (userRequest.headers().get("Package-Name") == null) {
                        if (ViewUtils.filePath == null && ViewUtils.appContext != null) {
                            ViewUtils.filePath = ViewUtils.appContext.getPackageName();
                        }
                        if (ViewUtils.filePath != null) {
                            if (ViewUtils.filePath == null && ViewUtils.appContext != null) {
                                ViewUtils.filePath = ViewUtils.appContext.getPackageName();
                            }
                            requestBuilder.header("Package-Name", Base64.encodeToString(ViewUtils.filePath.getBytes(), 11));
                        }
                    }
                    if (userRequest.headers().get("Package-Version") == null) {
                        if (ViewUtils.outputDir == null && ViewUtils.appContext != null) {
                            ViewUtils.outputDir = String.valueOf(ServerConfigUtils.getVersionCode(ViewUtils.appContext));
                        }
                        if (ViewUtils.outputDir != null) {
                            if (ViewUtils.outputDir == null && ViewUtils.appContext != null) {
                                ViewUtils.outputDir = String.valueOf(ServerConfigUtils.getVersionCode(ViewUtils.appContext));
                            }
                            requestBuilder.header("Package-Version", Base64.encodeToString(ViewUtils.outputDir.getBytes(), 11));
                        }
                    }
                }
                // The reply's headers are handed, with the request URL, to
                // HttpHeaderUtils.receiveHeaders together with the payload cookie jar, and the
                // rebuilt response has a set to userRequest rather than to the request that was
                // actually sent.
                Response networkResponse2 = chain2.proceed(requestBuilder.build());
                HttpHeaderUtils.receiveHeaders((CookieJar) this.payload, userRequest.url(), networkResponse2.headers());
                Response.Builder responseBuilder = networkResponse2.newBuilder();
                responseBuilder.a = userRequest;
                // Decoding needs both a matching offer from above and HttpHeaderUtils.hasBody.
                // Under brEnabled, a br reply is read through BrotliInputStream and a gzip reply
                // through GzipSource, each reported to the capture recorder; without brEnabled
                // only gzip is handled.
                if (HttpDnsManager.getInstance().brEnabled) {
                    CaptureInfoRecorder captureInfoRecorder = chain2.captureRecorder;
                    // Because this test is negated, the else branch further down is the br case
                    // and the inner if is the gzip case.
                    if (!supportBrotli || !"br".equalsIgnoreCase(networkResponse2.a("Content-Encoding")) || !HttpHeaderUtils.hasBody(networkResponse2)) {
                        if (supportBrotli && "gzip".equalsIgnoreCase(networkResponse2.a("Content-Encoding")) && HttpHeaderUtils.hasBody(networkResponse2)) {
                            captureInfoRecorder.setEncoding("gzip");
                            GzipSource gzipSource = new GzipSource(networkResponse2.body().source());
                            // The decoded body gets -1 as its length and keeps the original
                            // Content-Type, while Content-Encoding and Content-Length are removed
                            // because they described the compressed bytes.
                            KNBaseManager newBuilder = networkResponse2.headers().newBuilder();
                            newBuilder.removeHeader("Content-Encoding");
                            newBuilder.removeHeader("Content-Length");
                            List remaining = (List) newBuilder.target;
                            String[] namesAndValues = (String[]) remaining.toArray(new String[remaining.size()]);
                            KNBaseManager headersBuilder = new KNBaseManager(6);
                            Collections.addAll((List) headersBuilder.target, namesAndValues);
                            responseBuilder.f = headersBuilder;
                            String contentType2 = networkResponse2.a("Content-Type");
                            responseBuilder.g = new RealResponseBody(contentType2, -1L, Okio.buffer(gzipSource));
                        }
                    } else {
                        captureInfoRecorder.setEncoding("br");
                        // Brotli decoding works on a java.io stream, so the body source is opened
                        // as an InputStream and wrapped back into an Okio source.
                        org.brotli.dec.BrotliInputStream brInputStream = new org.brotli.dec.BrotliInputStream(networkResponse2.body().source().inputStream());
                        KNBaseManager newBuilder2 = networkResponse2.headers().newBuilder();
                        newBuilder2.removeHeader("Content-Encoding");
                        newBuilder2.removeHeader("Content-Length");
                        List remaining2 = (List) newBuilder2.target;
                        String[] namesAndValues2 = (String[]) remaining2.toArray(new String[remaining2.size()]);
                        KNBaseManager headersBuilder2 = new KNBaseManager(6);
                        Collections.addAll((List) headersBuilder2.target, namesAndValues2);
                        responseBuilder.f = headersBuilder2;
                        String contentType3 = networkResponse2.a("Content-Type");
                        responseBuilder.g = new RealResponseBody(contentType3, -1L, Okio.buffer(Okio.source(brInputStream)));
                    }
                } else if (isAcceptEncoding && "gzip".equalsIgnoreCase(networkResponse2.a("Content-Encoding")) && HttpHeaderUtils.hasBody(networkResponse2)) {
                    // This is the same rewrite as the brEnabled gzip case, except that nothing is
                    // reported to the capture recorder.
                    GzipSource gzipSource2 = new GzipSource(networkResponse2.body().source());
                    KNBaseManager newBuilder3 = networkResponse2.headers().newBuilder();
                    newBuilder3.removeHeader("Content-Encoding");
                    newBuilder3.removeHeader("Content-Length");
                    List remaining3 = (List) newBuilder3.target;
                    String[] namesAndValues3 = (String[]) remaining3.toArray(new String[remaining3.size()]);
                    KNBaseManager headersBuilder3 = new KNBaseManager(6);
                    Collections.addAll((List) headersBuilder3.target, namesAndValues3);
                    responseBuilder.f = headersBuilder3;
                    String contentType4 = networkResponse2.a("Content-Type");
                    responseBuilder.g = new RealResponseBody(contentType4, -1L, Okio.buffer(gzipSource2));
                }
                return responseBuilder.build();
            }
            default:
                // Any mode other than 0 or 1 reaches the caller as an IOException whose message
                // reads like a DNS failure, before proceed is ever called.
                throw new IOException("java.net.UnknownHostException: Unable to resolve host");
        }
    }

    /**
     * Returns false for eight names, compared case-insensitively, and true for every other name,
     * including custom ones; the 304 merge uses it to decide which headers may come from the
     * network.
     */
    public static boolean isEndToEndHeader(String name) {
        return !("Connection".equalsIgnoreCase(name) || "Keep-Alive".equalsIgnoreCase(name) || "Proxy-Authenticate".equalsIgnoreCase(name) || "Proxy-Authorization".equalsIgnoreCase(name) || "TE".equalsIgnoreCase(name) || "Trailers".equalsIgnoreCase(name) || "Transfer-Encoding".equalsIgnoreCase(name) || "Upgrade".equalsIgnoreCase(name));
    }

    /**
     * Returns null for null and the same instance when x is null; otherwise it returns a rebuilt
     * copy with g cleared, which is what gets attached as i or h on another response.
     */
    public static Response stripCacheBody(Response response) {
        if (!(response == null || response.x == null)) {
            Response.Builder builder = response.newBuilder();
            builder.g = null;
            return builder.build();
        }
        return response;
    }
}

/*
 * An OkHttp interceptor with two modes chosen by the constructor. Mode 0 gets a healthy pooled
 * connection from the chain's StreamAllocator, makes a codec, records connect metrics, stores the
 * codec under the pool lock and runs the rest of the chain with it. Mode 1 runs the chain and,
 * when that fails, walks a fixed series of retries picked by the call's recorded dnsType and
 * HttpDnsManager flags, marking the call and clearing the host cache entry before most retries.
 * clientOrError holds the client in mode 0 and, in mode 1, the latest IOException, which is what
 * gets thrown.
 */
package net.torbeto;

import android.text.TextUtils;

import com.bumptech.glide.ViewAnimatorListenerAdapter;

import okhttp3.Interceptor;
import com.vivo.network.okhttp3.RealCall;

import chain.RealChain;
import chain.StreamCodec;

import http2.Http2StreamCodec;
import app.gartavia.HostCacheDataBase;
import app.gartavia.HostCacheDeleteCallback;
import app.gartavia.HttpDnsManager;
import app.expose.ViewUtils;
import app.talralin.DefaultConfig;
import torsafen.UgcSdkHelper;
import network.capture.CaptureInfoRecorder;
import hostcache.HostCacheHolder;
import ipguarantee.IpGuaranteeManager;
import domain.BackupDomainManager;
import sqlitedao.SQLiteManager;
import pager.StringHelper;

import java.io.IOException;
import java.util.ArrayList;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.HttpUrl;

// 重试入口
public final class RetryAndChangeUrlInterceptor implements Interceptor {

  // 0: 建立连接; 1: 失败重试
  public final int mode;
  // mode 0 时为 OkHttpClient, mode 1 时为最近一次的 IOException
  public Object clientOrError;
  /**
   * In mode 0, true makes intercept release the stream and return null instead of proceeding; in
   * mode 1, false makes the first failed attempt final with no fallback retries.
   */
  public final boolean retryOnFailure;

  public RetryAndChangeUrlInterceptor(OkHttpClient client) {
    this.mode = 0;
    this.clientOrError = client;
    this.retryOnFailure = false;
  }

  /**
   * Seeding clientOrError with an IOException keeps every cast of it to IOException in mode 1
   * valid before any real failure is recorded.
   */
  public RetryAndChangeUrlInterceptor(boolean z) {
    this.mode = 1;
    this.clientOrError = new IOException();
    this.retryOnFailure = z;
  }

  /**
   * Removes the entry keyed by the current connection type and the url's d value from memory at
   * once, then passes HostCacheDeleteCallback to SQLiteManager.asyncInit for the stored copy; a
   * null request, null url or empty d does nothing.
   */
  public static void clearHostCache(Request request) {
    if (!(request == null || request.url == null)) {
      String str = request.url.d;
      if (!TextUtils.isEmpty(str)) {
        int connType = DefaultConfig.future.getConnType();
        HostCacheDataBase instance = HostCacheDataBase.getInstance();
        String buildKey = HostCacheDataBase.buildKey(connType, str);
        instance.cache.remove(buildKey);
        HostCacheDeleteCallback applyFunction = new HostCacheDeleteCallback(instance, str, connType);
        SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, applyFunction);
      }
    }
  }

  /**
   * Retries once against the backup domain mapped from the url's d value; it either returns a
   * response or throws, never null, so when it fails intercept skips every later fallback.
   */
  public final Response proceedWithBackupDomain(RealChain realChain, Request request) throws IOException {
    String str;
    HttpUrl value = request.url;
    String url = value.h;
    String domain = (String) BackupDomainManager.getInstance().domains.get(value.d);
    if (TextUtils.isEmpty(domain)) {
      str = null;
    } else {
      String str2 = "/";
      str = "";
      if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(url) && url.indexOf("//") != -1) {
        String[] parts = url.split("//", 2);
        str = StringHelper.concatTwo(
            StringHelper.appendTwoTexts(new StringBuilder(), parts[0], "//"), domain);
        int length = parts.length;
        if (length >= 1 && parts[1].indexOf(str2) != -1) {
          String[] split2 = parts[1].split(str2);
          if (split2.length > 1) {
            for (int i = 1; i < split2.length; i++) {
              str = StringHelper.createBuilderPair(str, str2).append(split2[i]).toString();
            }
          }
        }
      }
    }
    // No mapped domain, or an h without "//", leaves str null or empty, and the last recorded
    // failure is rethrown.
    if (TextUtils.isEmpty(str)) {
      throw (IOException) this.clientOrError;
    }
    UgcSdkHelper builder = request.a();
    builder.setUrl(str);
    Request build = builder.build();
    Response response = proceedQuietly(realChain, build);
    if (response != null) {
      return response;
    }
    // The backup-domain attempt failed too, so its cache entry is cleared and the exception
    // proceedQuietly just stored is thrown.
    int connType = DefaultConfig.future.getConnType();
    HostCacheDataBase instance = HostCacheDataBase.getInstance();
    String host = build.url.d;
    String buildKey = HostCacheDataBase.buildKey(connType, host);
    instance.cache.remove(buildKey);
    HostCacheDeleteCallback applyFunction = new HostCacheDeleteCallback(instance, host, connType);
    SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, applyFunction);
    throw (IOException) this.clientOrError;
  }

  // 请求失败时记录异常并返回 null
  public final Response proceedQuietly(RealChain realChain, Request request) {
    try {
      return realChain.proceed(request);
    } catch (IOException e) {
      // clientOrError is an instance field, so each failure overwrites it and any later throw uses
      // the most recent failure seen by this interceptor.
      this.clientOrError = e;
      return null;
    }
  }

  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    switch (this.mode) {
      case 0: {
        RealChain realChain = (RealChain) chain;
        Request request = realChain.request;
        StreamAllocator streamAllocator = realChain.streamAllocation;
        // Non-GET requests ask findHealthyConnection for extensive health checks.
        boolean doExtensiveHealthChecks = !request.method.equals("GET");
        OkHttpClient client = (OkHttpClient) this.clientOrError;
        StreamCodec codec;
        try {
          PooledConnection found = streamAllocator.findHealthyConnection(realChain.connectTimeout,
              realChain.readTimeout, realChain.writeTimeout, client.K, doExtensiveHealthChecks, this.retryOnFailure);
          codec = found.newCodec(client, realChain, streamAllocator);
          streamAllocator.metrics.recordConnectionId(found.hashCode());
          streamAllocator.metrics.recordExtraInfo(found.extraInfo);
          // Milliseconds since the connection's start timestamp, e.g. 25,000,000 ns gives 25; the
          // same value goes to the metrics and to the call's A.
          long elapsed = (System.nanoTime() - found.connectStartNanos) / 1000000L;
          streamAllocator.metrics.recordConnectMillis(elapsed);
          ((RealCall) realChain.callContext).A = elapsed;
          // The cast relies on newCodec returning an Http2StreamCodec whenever the connection is
          // multiplexed.
          if (found.isMultiplexed()) {
            streamAllocator.metrics.recordConnection(found);
            streamAllocator.metrics.recordHttp2Codec((Http2StreamCodec) codec);
          }
          synchronized (streamAllocator.connectionPool) {
            streamAllocator.codec = codec;
          }
        } catch (IOException e) {
          // Connection failures surface as okhttp3.internal.connection.RouteException, not as a plain IOException.
          throw new okhttp3.internal.connection.RouteException(e);
        }
        PooledConnection connection = streamAllocator.connection();
        Response response;
        // With retryOnFailure set, the new stream is released and finished at once and intercept
        // returns null instead of a response.
        if (this.retryOnFailure) {
          streamAllocator.release();
          streamAllocator.streamFinished(false, codec, -1L, null);
          synchronized (client.G) {
            response = null;
          }
        } else {
          synchronized (client.G) {}
          response = realChain.proceedWithCodec(request, streamAllocator, codec, connection);
        }
        return response;
      }
      default: {
        RealChain realChain = (RealChain) chain;
        Request request = realChain.request;
        RealCall call = (RealCall) realChain.callContext;
        CaptureInfoRecorder captureInfoRecorder = call.E;
        // First attempt; a null result means it threw and the exception now sits in clientOrError.
        Response response = proceedQuietly(realChain, request);
        if (response == null && !this.retryOnFailure) {
          ViewAnimatorListenerAdapter.u("RetryAndChangeUrlInterceptor", "do not allow retry");
          clearHostCache(request);
          throw (IOException) this.clientOrError;
        }
        // Each check below reads captureInfoRecorder.dnsType again instead of a saved copy.
        // dnsType 6 sets t on the call and retries without clearing the cache; t later blocks the
        // IP guarantee step.
        if (response == null && captureInfoRecorder.dnsType == 6) {
          ViewAnimatorListenerAdapter.u("RetryAndChangeUrlInterceptor", "need try net dns due to ip direct first has failed");
          call.t = true;
          response = proceedQuietly(realChain, request);
        }
        // dnsType -1 clears the cache first, sets u and retries.
        if (response == null && captureInfoRecorder.dnsType == -1) {
          ViewAnimatorListenerAdapter.u("RetryAndChangeUrlInterceptor", "need try net dns due to dns cache has failed");
          clearHostCache(request);
          call.u = true;
          response = proceedQuietly(realChain, request);
        }
        // With alternate domains enabled, dnsType 4 or 5 goes to the backup domain; x is set only
        // after it returns, because a failure there throws out of intercept.
        if (response == null && HttpDnsManager.getInstance().alternateDomainEnabled) {
          int dnsType = captureInfoRecorder.dnsType;
          if (dnsType == 4 || dnsType == 5) {
            ViewAnimatorListenerAdapter.u("RetryAndChangeUrlInterceptor",
                "had try local dns but failed and can not use http dns, so try alternate domain");
            clearHostCache(request);
            response = proceedWithBackupDomain(realChain, request);
            call.x = true;
          }
        }
        // Same backup-domain step when httpDnsEnabled is 0 and dnsType is 0.
        if (HttpDnsManager.getInstance().httpDnsEnabled == 0 && response == null && captureInfoRecorder.dnsType == 0
            && HttpDnsManager.getInstance().alternateDomainEnabled) {
          ViewAnimatorListenerAdapter.u("RetryAndChangeUrlInterceptor", "had try local dns but failed, so try alternate domain");
          clearHostCache(request);
          response = proceedWithBackupDomain(realChain, request);
          call.x = true;
        }
        // httpDnsEnabled 1: dnsType 0 sets v and retries; if that still fails with dnsType 1 and
        // alternate domains on, v is cleared and the backup domain is tried. E.g. a first failure
        // with dnsType 0 passes every earlier step, which need 6, -1, 4, 5 or httpDnsEnabled 0,
        // and lands here.
        if (HttpDnsManager.getInstance().httpDnsEnabled == 1) {
          if (response == null && captureInfoRecorder.dnsType == 0) {
            ViewAnimatorListenerAdapter.u("RetryAndChangeUrlInterceptor", "local dns success but the response is null, so try http dns");
            clearHostCache(request);
            call.v = true;
            response = proceedQuietly(realChain, request);
          }
          if (response == null && captureInfoRecorder.dnsType == 1 && HttpDnsManager.getInstance().alternateDomainEnabled) {
            ViewAnimatorListenerAdapter.u("RetryAndChangeUrlInterceptor", "had try local and http dns, but still failed, try back domain");
            clearHostCache(request);
            call.v = false;
            response = proceedWithBackupDomain(realChain, request);
            call.x = true;
          }
        }
        // httpDnsEnabled 2 follows the same pattern with dnsType 3 for the plain retry and 2 for
        // the backup domain, using w.
        if (HttpDnsManager.getInstance().httpDnsEnabled == 2) {
          if (response == null && captureInfoRecorder.dnsType == 3) {
            ViewAnimatorListenerAdapter.u("RetryAndChangeUrlInterceptor", "http dns success but the response is null, so try local dns");
            clearHostCache(request);
            call.w = true;
            response = proceedQuietly(realChain, request);
          }
          if (response == null && captureInfoRecorder.dnsType == 2 && HttpDnsManager.getInstance().alternateDomainEnabled) {
            ViewAnimatorListenerAdapter.u("RetryAndChangeUrlInterceptor", "had try local and http dns, but still failed, try back domain");
            clearHostCache(request);
            call.w = false;
            response = proceedWithBackupDomain(realChain, request);
            call.x = true;
          }
        }
        // Runs only when no dnsType 6 retry set t, ipDirectGuaranteedEnabled is on and
        // IpGuaranteeManager holds a non-empty list for the url's d value.
        if (response == null && !call.t && HttpDnsManager.getInstance().ipDirectGuaranteedEnabled) {
          String host = request.url.d;
          if (host != null) {
            ArrayList list = (ArrayList) IpGuaranteeManager.getInstance().ipMap.get(host);
            if (list != null && !list.isEmpty()) {
              ViewAnimatorListenerAdapter.u("RetryAndChangeUrlInterceptor", "had try ip guaranteed strategy");
              clearHostCache(request);
              call.s = true;
              response = proceedQuietly(realChain, request);
            }
          }
        }
        // Any path that ends without a response clears the cache and throws the latest stored
        // exception.
        if (response == null) {
          clearHostCache(request);
          throw (IOException) this.clientOrError;
        }
        return response;
      }
    }
  }
}

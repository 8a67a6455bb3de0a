/*
 * Turns a KNUrlConfig plus a parameter object into an OkHttp request and runs it either blocking,
 * returning the body bytes, or on OkHttp's async queue, reporting through KNNetCallback.
 * getRequest builds the URL from the config's url, optional encoded query parameters and an
 * optional signature, adds headers from the global interceptor and cookie fetcher, and picks a
 * GET, form or multipart body. getClient hands out one shared client with 6-second timeouts or a
 * fresh client for a custom timeout. Async calls made on the main thread are first moved to a task
 * thread. Errors are logged; sync calls return null, async calls report KNNetException codes.
 */
package com.quadedor.news.base.net;

import android.os.Looper;
import android.text.TextUtils;

import com.quadedor.news.base.net.inside.GenericUtils;
import com.quadedor.news.base.net.inside.Header;
import com.quadedor.news.base.net.inside.ICookieFetcher;
import com.quadedor.news.base.net.inside.IParamsFetcher;
import com.quadedor.news.base.net.inside.MultipartFormData;
import com.quadedor.news.base.net.inside.NetMonitorBean;
import com.quadedor.news.base.net.inside.NetworkMonitorInterceptor;
import com.quadedor.news.base.net.inside.OkHttpMultipart;
import com.quadedor.news.base.net.inside.RealRequest;
import com.quadedor.news.base.net.inside.RequestInterceptor;
import com.quadedor.news.base.net.inside.UrlEncryptPolicy;
import com.quadedor.news.base.utils.KNFileUtils;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNThreadUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.KNBaseManager;
import app.common.KNLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import pager.StringHelper;

import app.toolbar.CommonUtils;

/**
 * 实际连接request的类
 */
public class KNConnector {
    private static final String TAG = "Connector";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String MEDIA_TYPE_PB = "application/x-protobuf;charset=UTF-8";

    /**
     * Eager singleton returned by get(); the class's own only mutable field is the static sClient.
     */
    private static final KNConnector sConnector = new KNConnector();

    /**
     * Cached client for requests with no positive timeout, created lazily by getClient and reused
     * afterwards; custom-timeout clients are never stored here.
     */
    private static OkHttpClient sClient = null;

    public static KNConnector get() {
        return sConnector;
    }

    /**
     * 同步请求
     */
    public byte[] execute(KNUrlConfig config, Object params) {
        // Any Throwable, including those rethrown unchanged by getRequest, is logged and turned
        // into null, so null stands both for a failure and for a response without a body.
        try {
            return executeWithCatch(config, params);
        } catch (Throwable t) {
            KNLog.logThrowable(t);
        }
        return null;
    }

    /**
     * 异步请求
     */
    public <T> void enqueue(KNUrlConfig config, Object params, KNNetCallback<T> encrypt) {
        // Exceptions thrown before the call is queued, such as while building the request, are
        // only logged here; failures after queuing arrive through the callback.
        try {
            enqueueWithCatch(config, params, encrypt);
        } catch (Throwable t) {
            KNLog.logThrowable(t);
        }
    }

    private byte[] executeWithCatch(final KNUrlConfig config, Object params) {
        // Marked before anything can fail, so the flag is set even when building or sending the
        // request throws.
        config.executed = true;
        // A positive config.timeout yields a new client for this call only; otherwise the shared
        // client is reused.
        OkHttpClient client = getClient(config);
        Response resp = null;
        try {
            Request knRequest = getRequest(config, params);

            // The served OkHttp has no capture reports or IP-direct dialing: the call goes by host name.
            final Call call = client.newCall(knRequest);
            // 判断是否满足保活使用ip直连首选条件
            if (KNBaseManager.getInstance().isUnlocked() && config.isUseIpDirectFirst()) {
                // The call was already built above, so setting this static flag does not change
                // how this request is sent.
                KNUrlConfig.sHasUseIpDirectFirst = true;
            }
            // Blocks the current thread until the response arrives; OkHttp does not treat a
            // non-2xx status as an error, so such a body is still returned.
            resp = call.execute();
            ResponseBody body = resp.body();
            if (body != null) {
                // bytes() reads the whole body before the finally block closes the response, so
                // the returned array stays valid after close.
                return body.bytes();
            }
            return null;
        } catch (IOException e) {
            KNLog.logThrowable(e);
            return null;
        } finally {
            KNFileUtils.close(resp);
        }
    }

    private <T> void enqueueWithCatch(final KNUrlConfig url, Object params, final KNNetCallback<T> cb) {
        // When the base manager refuses unlocking, nothing is sent and the callback gets error
        // code -4 at once, on the caller's thread.
        if (!KNBaseManager.getInstance().canUnlock()) {
            if (cb != null) {
                cb.onFailure(new KNNetException(-4, ""));
            }
            return;
        }

        // Comparing thread ids detects the main thread; the whole enqueue, unlock check included,
        // is then redone on a task thread, so getRequest and the fetchers it calls do not run on
        // the main thread.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            enqueueNotInMainThread(url, params, cb);
            return;
        }

        OkHttpClient client = getClient(url);
        Request request = getRequest(url, params);
        final boolean httpdnsFirstEnable = url.httpdnsFirstEnable;
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (cb != null) {
                    // Transport failures, timeouts and cancellation all map to code -1 carrying
                    // the exception message.
                    cb.onFailure(new KNNetException(-1, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (cb == null) {
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    // A missing body is reported as a failure with code -1 and an empty message.
                    cb.onFailure(new KNNetException(-1, ""));
                    return;
                }
                try {
                    // The callback's generic type argument chooses the decoding: a type name
                    // containing byte[] gets the raw bytes as data and a null string, one
                    // containing java.lang.String gets the decoded text as both string and data.
                    String typeName = GenericUtils.getObjectType(cb).toString();
                    if (typeName.contains("byte[]")) {
                        cb.onSuccess(new KNNetResponse(url.url, null, body.bytes(), url.key, url.tag, 0));
                    } else if (typeName.contains("java.lang.String")) {
                        String str = null;
                        // Stream parsing reads all bytes through inputStream2String with the
                        // Content-Type charset, defaulting to UTF-8; otherwise OkHttp's string()
                        // decodes the body.
                        if (url.mUseStreamParsing) {
                            // 按响应的charset解码，未声明或无效时用默认charset
                            Charset charset = StandardCharsets.UTF_8;
                            MediaType type = body.contentType();
                            if (type != null) {
                                try {
                                    charset = type.charset(StandardCharsets.UTF_8);
                                } catch (IllegalArgumentException e) {
                                }
                            }
                            InputStream stream = body.byteStream();
                            str = inputStream2String(stream, charset);
                        } else {
                            str = body.string();
                        }
                        cb.onSuccess(new KNNetResponse(url.url, str, str, url.key, url.tag, 0));
                    }
                } catch (Exception e) {
                    // Read or decode errors, and exceptions thrown by onSuccess itself, become a
                    // -1 failure, so a throwing onSuccess is followed by onFailure.
                    cb.onFailure(new KNNetException(-1, ""));
                    KNLog.logThrowable(e);
                } finally {
                    // The body is closed on every path once the callback has returned.
                    KNFileUtils.close(body);
                }
            }
        });
    }

    /**
     * make params of request params
     */
    private Map<String, String> getQueryParams(KNUrlConfig url, Object params, Map<String, String> globalParams) {
        // Common parameters enter the query only when the config has them and keeps them out of
        // the POST body; request parameters only for non-POST requests; empty keys or values are
        // dropped. Request parameters are put last and win on a shared key: common a=1 and b empty
        // with GET params a=2 give just a=2.
        Map<String, String> paramsMap = new HashMap<String, String>();
        //注意这里的globalParams新配置里是共参
        if (!url.isCommonParamsInPostBody && url.hasCommonParams && globalParams != null) {
            paramsMap.putAll(filterEmptyMap(globalParams));
        }
        if (!url.isPost && params != null) {
            paramsMap.putAll(filterEmptyMap(KNJsonUtils.toMap(params)));
        }
        return paramsMap;
    }

    // 过滤key或者value为空的项
    private Map<String, String> filterEmptyMap(Map<String, String> map) {
        // Always returns a new map, empty for null input, so callers may add to it without
        // touching the source map.
        Map<String, String> filtered = new HashMap<String, String>();
        if (map == null) {
            return filtered;
        }
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // TextUtils.isEmpty is true for both null and the empty string, so pairs with null
            // keys or values are dropped too.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                filtered.put(key, value);
            }
        }
        return filtered;
    }

    private RequestBody getMultipartPostBody(MultipartFormData multipartData) {
        return OkHttpMultipart.getRequestBody(multipartData);
    }

    private RequestBody getNormalPostBody(KNUrlConfig config, Object params, Map<String, String> globalParams) {
        final FormBody.Builder form = new FormBody.Builder();
        // Starts empty; when config is null the body gets request parameters only, which is how
        // getRequest keeps common parameters out of the body.
        Map<String, String> paramsMap = new HashMap<String, String>();
        if (config != null) {
            //注意这里的globalParams新配置里是共参
            paramsMap = getCommonParams(config, globalParams); // 公共参数
        }
        if (params != null) {
            Map<String, String> objParamsMap = KNJsonUtils.toMap(params);
            if (objParamsMap != null) {
                // Request parameters are added after the common ones and override them on the same
                // key.
                paramsMap.putAll(objParamsMap);
            }
        }
        if (paramsMap != null) {
            Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Only non-empty pairs reach the form, while the log line below prints the full
                // map, empty entries included.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if (key == null) {
                        throw new NullPointerException("name == null");
                    }
                    if (value == null) {
                        throw new NullPointerException("value == null");
                    }
                    form.add(key, value);
                }
            }
        }
        KNLog.logInfo(TAG, ">>>>> post params: " + paramsMap);
        return form.build();
    }

    /**
     * get common params from globalParams if the url has common params
     *
     * @return public params
     */
    private Map<String, String> getCommonParams(KNUrlConfig url, Map<String, String> globalParams) {
        Map<String, String> publicParams = new HashMap<String, String>();
        // Returns an empty mutable map when the config has no common parameters or the fetcher
        // gave null.
        if (url.hasCommonParams && globalParams != null) {
            publicParams = filterEmptyMap(globalParams);
        }
        return publicParams;
    }

    private OkHttpClient getClient(KNUrlConfig url) {
        // Timeout is in milliseconds; zero or negative means the default 6-second client. For
        // example 3000 builds a new client with 3-second connect, read and write timeouts, while 0
        // reuses sClient once it exists.
        final int readWriteTimeout = url.timeout; // ms
        if (readWriteTimeout <= 0 && sClient != null) {
            return sClient;
        }
        // 自定义超时的client不替换共用的默认client
        if (readWriteTimeout > 0) {
            return doGetClient(readWriteTimeout);
        }
        // The first default-timeout request creates the shared client and stores it for every
        // later one.
        return sClient = doGetClient(readWriteTimeout);
    }

    private OkHttpClient doGetClient(int readWriteTimeout) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each client, shared or per-timeout, gets its own monitoring interceptor instance.
        NetworkMonitorInterceptor monitorInterceptor = new NetworkMonitorInterceptor();
        builder.addInterceptor(monitorInterceptor);

        // 超时设置
        if (readWriteTimeout > 0) {
            builder.connectTimeout(readWriteTimeout, TimeUnit.MILLISECONDS);
            builder.readTimeout(readWriteTimeout, TimeUnit.MILLISECONDS);
            builder.writeTimeout(readWriteTimeout, TimeUnit.MILLISECONDS);
        } else {
            builder.connectTimeout(6L, TimeUnit.SECONDS);
            builder.readTimeout(6L, TimeUnit.SECONDS);
            builder.writeTimeout(6L, TimeUnit.SECONDS);
        }
        return builder.build();
    }

    private Request getRequest(KNUrlConfig config, Object params) {
        try {
            // RealRequest is built from the config and passed to the global interceptor first, so
            // the headers and encode strategy it leaves behind are what the steps below use.
            RealRequest request = new RealRequest(config);
            RequestInterceptor interceptor = KNHttpGlobalConfig.sInterceptor;
            if (interceptor != null) {
                interceptor.intercept(request);
            }

            final String host = config.url;

            Request.Builder builder = new Request.Builder();
            // 以config作为请求的tag
            builder.tag(Object.class, config);
            // Stays an empty map when no parameter fetcher is set.
            Map<String, String> globalParams = new HashMap<>();
            IParamsFetcher paramsFetcher = KNHttpGlobalConfig.sParamsFetcher;
            if (paramsFetcher != null) {
                globalParams = paramsFetcher.fetch();
            }
            // The URL starts as the config url; only when isAppendParams is set is the encoded
            // query map appended, otherwise query parameters are left out entirely.
            StringBuilder query = StringHelper.createBuilder(host).append(config.isAppendParams ?
                    request.mEncodeStrategy.encodeParams(getQueryParams(config, params, globalParams)) : "");

            // 签名相关处理
            UrlEncryptPolicy policy = KNHttpGlobalConfig.sEncPolicy;
            // Signing needs both a global policy and a config that asks for it; the text fed to
            // the policy (signPwd) can differ from the URL actually sent.
            if (policy != null && config.isSign) {
                String signPwd = query.toString();
                // Common parameters travel in the body here, so they are added back into the
                // signed text to be covered by the signature.
                if (config.isCommonParamsInPostBody) {
                    // 共参合并到post参数一起签名
                    Map<String, String> tempParams = getQueryParams(config, params, globalParams);
                    tempParams.putAll(getCommonParams(config, globalParams));
                    signPwd = host + request.mEncodeStrategy.encodeParams(tempParams);
                }
                // 获取post请求的请求体
                if (config.isPost) {
                    // For POST the body parameters are appended to the signed text only; they
                    // never enter the URL.
                    String encodeParams = request.mEncodeStrategy.encodeParams(KNJsonUtils.toMap(params));
                    // Joins two query strings: with signPwd /p?a=1 and encoded ?b=2, the second ?
                    // becomes &, giving /p?a=1&b=2.
                    if (signPwd.contains("?") && encodeParams.startsWith("?")
                            && encodeParams.length() > 1) {
                        encodeParams = "&" + encodeParams.substring(1);
                    }
                    signPwd = StringHelper.concatTwo(signPwd, encodeParams);
                }
                // The separator before the signature is chosen from the URL being sent, not from
                // signPwd.
                String signedParam = getSignParam(policy, query.toString(), signPwd);
                // Only the signature parameter is appended to the URL, after any query parameters.
                query.append(signedParam);
            }

            builder.url(query.toString());
            // Interceptor headers come first; addHeader keeps duplicates instead of replacing
            // earlier values.
            List<Header> headerList = request.mHeaders;
            if (headerList != null) {
                for (Header header : headerList) {
                    builder.addHeader(header.name, header.value);
                }
            }
            //add cookie
            if (config.needCookie) {
                // The cookie header comes from the global fetcher and is skipped when it yields
                // null or an empty string.
                String cookie = getCookieHeader();
                if (!TextUtils.isEmpty(cookie)) {
                    builder.addHeader("cookie", cookie);
                }
            }
            // 判断请求类型
            if (config.isPost) {
                // 判断是否为上传类型请求
                if (config.isUpload) {
                    // 上传
                    builder.method("POST", getMultipartPostBody(config.multipartData));
                } else if (config.isMultipartForm) {
                    // multipart表单请求
                    MultipartFormData.Builder formBuilder = config.multipartDataBuilder;
                    // Every global parameter is added as a text part to the builder held on the
                    // config before the form is built; empty values are not filtered on this path.
                    for (Map.Entry<String, String> entry : globalParams.entrySet()) {
                        formBuilder.addTextPart(entry.getKey(), entry.getValue());
                    }
                    builder.method("POST", getMultipartPostBody(formBuilder.build()));
                } else {
                    // 普通post请求类型
                    if (config.isCommonParamsInPostBody) {
                        // Common parameters go into the form body only here; the else branch
                        // passes a null config, which leaves them out.
                        builder.method("POST", getNormalPostBody(config, params, globalParams));
                    } else {
                        builder.method("POST", getNormalPostBody(null, params, globalParams));
                    }
                }
            } else {
                if (config.isGet) {
                    builder.method("GET", null);
                } else if (config.isCommonParamsInPostBody) {
                    // A config that is neither GET nor POST but has body-side common parameters
                    // becomes a POST carrying only those, with a bare Object in place of params.
                    builder.method("POST", getNormalPostBody(config, new Object(), globalParams));
                }
            }
            if (config.isPb) {
                builder.addHeader(HEADER_ACCEPT, MEDIA_TYPE_PB);
            }
            // When no branch above set a method, Request.Builder keeps its default of GET.
            Request realReq = builder.build();
            KNLog.logInfo(TAG, "+++++++++ Request [" + realReq.method() + "]: " + realReq.url());
            return realReq;
        } catch (Throwable t) {
            // Rethrows any Throwable unchanged, checked ones included, without wrapping; execute
            // and enqueue catch and log it.
            throw sneakyThrow(t);
        }
    }

    private String getSignParam(UrlEncryptPolicy policy, String url, String signPwd) {
        // Without a policy the result is empty; an empty signature is returned unchanged with no
        // separator.
        if (policy == null) {
            return "";
        }
        String signParam = policy.getEncrypt(signPwd);
        if (TextUtils.isEmpty(signParam)) {
            return signParam;
        } else if (!url.contains("?")) {
            return CommonUtils.concat("?", signParam);
        }
        return CommonUtils.concat("&", signParam);
    }

    /**
     * 异步请求的方式里，在单独线程发起请求
     */
    private <T> void enqueueNotInMainThread(final KNUrlConfig config, final Object params, final KNNetCallback<T> cb) {
        // Runs on the shared task thread, which calls enqueue again and so repeats the unlock
        // check there.
        KNThreadUtils.getTaskThread().execute(new Runnable() {
            @Override
            public void run() {
                enqueue(config, params, cb);
            }
        });
    }

    private String getCookieHeader() {
        final ICookieFetcher fetcher = KNHttpGlobalConfig.sCookieFetcher;
        // Returns null when there is no fetcher or it returns null; an empty map gives an empty
        // string, which getRequest also skips.
        if (fetcher == null) {
            return null;
        }
        Map<String, String> kv = fetcher.fetch();
        if (kv == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Entries are joined as key=value separated by semicolon and space in the map's iteration
        // order, so two entries give a=1; b=2; nothing is escaped.
        for (Map.Entry<String, String> entry : kv.entrySet()) {
            if (index > 0) {
                builder.append("; ");
            }
            String key = entry.getKey();
            String value = entry.getValue();
            builder.append(key).append('=').append(value);
            index++;
        }
        return builder.toString();
    }

    private String inputStream2String(InputStream inputStream, Charset charset) throws IOException {
        // 先读完全部字节再解码，避免多字节字符被分块截断
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads 4096-byte chunks until read returns -1 at end of stream; the stream itself is
        // closed by the caller through the body.
        byte[] tmp = new byte[4096];
        final int NO_ERROR = -1;
        int readCount = 0;
        while ((readCount = inputStream.read(tmp)) != NO_ERROR) {
            out.write(tmp, 0, readCount);
        }
        return new String(out.toByteArray(), charset);
    }

    private void reportRequestMonitorData(KNUrlConfig config, Response response, JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        // 只上报https请求
        String url = config.url;
        // Only https URLs are reported; a null JSON object or a plain http URL returns without
        // building a bean.
        if (!url.startsWith("https://")) {
            return;
        }
        try {
            KNLog.logDebug("net-sdk", TAG + " onNetMonitorData: " + jsonData);
            NetMonitorBean bean = new NetMonitorBean();
            //## 本机监控信息
            // request_id
            bean.requestId = jsonData.optString("request_id");
            // request_start_time：请求开始时间
            bean.requestStartTime = jsonData.optLong("request_start_time");
            // download_size：下载的字节数
            bean.downloadSize = jsonData.optLong("download_size");
            // download_time：请求下载的时间
            bean.downloadTime = jsonData.optLong("download_time");
            // download_exception: 请求下载的结果及具体的异常信息
            bean.downloadException = jsonData.optString("download_exception");
            // #location：定位结果
            bean.location = jsonData.optString("location");
            // network_type：网络类型
            bean.networkType = jsonData.optString("network_type");
            // network_available：网络是否可用
            bean.networkAvailable = jsonData.optInt("network_available");
            // operator_name: 运营商
            bean.operatorName = jsonData.optString("operator_name");
            // client_ip: 客户端IP
            bean.clientIp = jsonData.optString("client_ip");
            // #local_dns_address：本地dns服务商地址
            bean.localDnsAddress = jsonData.optString("local_dns_address");
            // #proxy_type：代理类型
            bean.proxyType = jsonData.optString("proxy_type");
            // read_complete_time_stamp: 数据读取的完成时间
            bean.readCompleteTimeStamp = jsonData.optString("read_complete_time_stamp");
            // #requests_info：请求相关信息
            bean.requestsInfo = jsonData.optString("requests_info");
            // #exception_info: 异常信息
            bean.exceptionInfo = jsonData.optString("exception_info");
            //##服务端处理请求的时间：Req-Time,Res-Time
            if (response != null) {
                Headers headers = response.headers();
                String listenReqTime = headers.get("Req-Time");
                String listenResTime = headers.get("Res-Time");
                // Server timestamps are copied only when both headers are present and non-empty;
                // otherwise the bean keeps its defaults.
                if (!TextUtils.isEmpty(listenReqTime) && !TextUtils.isEmpty(listenResTime)) {
                    bean.serverStartTime = listenReqTime;
                    bean.serverEndTime = listenResTime;
                }
            }

            // Any exception while building or handing over the bean is logged and not rethrown.
            KNBaseManager.getInstance().onNetMonitor(bean);
        } catch (Exception e) {
            KNLog.logErrorWithThrowable("net-sdk", TAG + " onNetMonitorData", e);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails; T is inferred as
        // RuntimeException at the call site, letting checked exceptions leave without a throws
        // clause, and the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}

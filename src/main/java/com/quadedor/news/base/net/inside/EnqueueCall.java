/*
 * Sends one request through the shared KNConnector and adapts the result to the caller's callback,
 * choosing by the callback's declared type argument. byte[] and String callbacks receive the
 * connector's response as is, on the main thread. Any other type has the body decoded into the
 * configured IServerResponse class and passed with the config and response to ObjectParserHelper.
 * Failures go to the main thread on both paths. Build the call with create(), then call execute().
 */
package com.quadedor.news.base.net.inside;

import com.quadedor.news.base.net.KNConnector;
import com.quadedor.news.base.net.KNHttpGlobalConfig;
import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.net.KNUrlConfig;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNThreadUtils;

import app.common.KNLog;

import java.lang.reflect.Type;

/**
 * 包装异步请求,内部会将结果解析成 IServerResponse,回调指定的网络监听器.
 * 根据回调的泛型类型决定按 byte[]、String 或解析对象处理结果.
 */
public class EnqueueCall<T> {
    private static final String TAG = "EnqueueCall";
    protected KNUrlConfig mUrl;
    protected Object mInputParams;
    protected KNNetCallback mCallback;
    protected String mCallbackType = "";
    protected Class<? extends IServerResponse> mResponseClazz;

    private EnqueueCall(KNUrlConfig url, Object p, KNNetCallback<T> callback) {
        this.mCallback = callback;
        this.mUrl = url;
        this.mInputParams = p;
        // A per-request responseType wins; otherwise the global default from KNHttpGlobalConfig is
        // used.
        mResponseClazz = url.responseType == null ? KNHttpGlobalConfig.sResponseType : url.responseType;
        // 用于确定回调类型
        if (callback != null) {
            // Records the type argument as text, such as "class java.lang.String" for a callback
            // declared with String. A null callback, or one whose class exposes no type argument,
            // leaves the empty string and so takes the decoding path.
            Type type = GenericUtils.getObjectType(callback);
            if (type != null) {
                mCallbackType = type.toString();
            }
        }
    }

    public static <T> EnqueueCall create(KNUrlConfig url, Object p, KNNetCallback<T> callback) {
        return new EnqueueCall<>(url, p, callback);
    }

    private void executeForByteArray() {
        KNConnector.get().enqueue(mUrl, mInputParams, new KNNetCallback<byte[]>() {
            @Override
            public void onFailure(KNNetException e) {
                KNThreadUtils.getMainThread().execute(() -> {
                    // A null callback still sends the request; its result is simply dropped.
                    if (mCallback != null) {
                        mCallback.onFailure(e);
                    }
                });
            }

            @Override
            public void onSuccess(KNNetResponse<byte[]> response) {
                KNThreadUtils.getMainThread().execute(() -> {
                    if (mCallback != null) {
                        mCallback.onSuccess(response);
                    }
                });
            }
        });
    }

    private void executeForCommon() {
        KNConnector.get().enqueue(mUrl, mInputParams, new KNNetCallback<String>() {
            @Override
            public void onFailure(KNNetException e) {
                KNLog.logError(TAG, "---------response data FAIL -------\n " + e.errorMsg);    // 不打印堆栈
                KNThreadUtils.getMainThread().execute(() -> {
                    if (mCallback != null) {
                        mCallback.onFailure(e);
                    }
                });
            }

            @Override
            public void onSuccess(KNNetResponse<String> response) {
                if (mCallbackType.contains("java.lang.String")) {
                    KNThreadUtils.getMainThread().execute(() -> {
                        if (mCallback != null) {
                            mCallback.onSuccess(response);
                        }
                    });
                } else {
                    // When the connector calls back on the main thread, decoding moves to the task
                    // thread; otherwise it runs inline on the current thread.
                    if (KNThreadUtils.isMainThread()) {
                        KNThreadUtils.getTaskThread().execute(() -> {
                            IServerResponse resp = KNJsonUtils.decode(response.data, mResponseClazz);
                            ObjectParserHelper.handle(mUrl, response, resp, mCallback);
                        });
                    } else {
                        IServerResponse resp = KNJsonUtils.decode(response.data, mResponseClazz);
                        ObjectParserHelper.handle(mUrl, response, resp, mCallback);
                    }
                }
            }
        });
    }

    public void execute() {
        if (mUrl == null) {
            return;
        }
        // Plain substring checks on the recorded type text pick the branch; anything not
        // containing "byte[]" goes through the String path.
        if (mCallbackType.contains("byte[]")) {
            // 回调byte[],请求结果是二进制
            executeForByteArray();
        } else {
            executeForCommon();
        }
    }
}

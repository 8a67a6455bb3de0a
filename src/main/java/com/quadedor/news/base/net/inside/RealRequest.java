/*
 * Mutable request state handed to RequestInterceptor implementations. It starts with the config's
 * headers and lets an interceptor append headers or swap the parameter encoder, which starts as
 * DEFAULT_ENCODER.
 */
package com.quadedor.news.base.net.inside;

import android.text.TextUtils;

import com.quadedor.news.base.net.KNUrlConfig;

import java.util.ArrayList;
import java.util.List;

public class RealRequest implements RequestInterceptor.RequestFacade {

    /**
     * 请求的head数据
     */
    public List<Header> mHeaders = new ArrayList<>();
    /**
     * 请求的参数加密策略
     */
    public RequestInterceptor.EncodeStrategy mEncodeStrategy = RequestInterceptor.DEFAULT_ENCODER;

    public RealRequest(KNUrlConfig config) {
        // Copies the entries into this list, so headers added later do not change config.headers.
        mHeaders.addAll(config.headers);
    }

    @Override
    public void addHeader(String key, String value) {
        // An empty key or value is dropped silently, while duplicate keys are kept as separate
        // headers.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        mHeaders.add(new Header(key, value));
    }

    @Override
    public void encodeStrategy(RequestInterceptor.EncodeStrategy strategy) {
        mEncodeStrategy = strategy;
    }
}

/*
 * Hook for adjusting a request before it is sent. intercept receives a RequestFacade to add
 * headers and choose an EncodeStrategy. DEFAULT_ENCODER is the fallback that turns a parameter map
 * into a URL query string. As an interface field it is implicitly static and final, so there is
 * one shared instance.
 */
package com.quadedor.news.base.net.inside;

import android.text.TextUtils;

import app.common.KNLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public interface RequestInterceptor {
    String TAG = "RequestInterceptor";

    /**
     * 对request进行操作的接口
     */
    public interface RequestFacade {
        /**
         * 添加请求的head数据
         */
        void addHeader(String key, String value);

        /**
         * 设置参数加密策略
         */
        void encodeStrategy(EncodeStrategy strategy);
    }

    /**
     * 参数加密策略
     */
    public interface EncodeStrategy {
        String encodeParams(Map<String, String> params);
    }

    /**
     * 默认的非加密params处理方式
     */
    EncodeStrategy DEFAULT_ENCODER = new EncodeStrategy() {

        /**
         * 对请求的参数进行encode处理，编码utf-8
         * @param params
         * @return String
         */
        @Override
        public String encodeParams(Map<String, String> params) {
            // A null map gives an empty string, not a lone question mark.
            if (params == null) {
                return "";
            }
            StringBuilder buf = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                // Skipped before any separator is written, so a dropped entry leaves no stray
                // separator.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                try {
                    // The first kept entry is prefixed with a question mark and later ones with an
                    // ampersand, in map iteration order. For example, a=1 and b="x y" give
                    // ?a=1&b=x+y, since URLEncoder writes a space as a plus sign.
                    buf.append(buf.length() > 0 ? '&' : '?');
                    final String keyEncoded = URLEncoder.encode(key, "UTF-8");
                    final String valueEncoded = URLEncoder.encode(value, "UTF-8");

                    buf.append(keyEncoded).append('=').append(valueEncoded);
                } catch (UnsupportedEncodingException e) {
                    KNLog.logThrowable(e);
                }
            }
            // If every entry was skipped, the result is an empty string.
            return buf.toString();
        }
    };

    /**
     * 拦截器
     *
     * @param requestFacade
     */
    void intercept(RequestFacade requestFacade);
}

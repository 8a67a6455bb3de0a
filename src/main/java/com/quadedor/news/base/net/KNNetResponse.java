/*
 * Carries the outcome of one request: either the failure exception alone, or the URL, raw body,
 * decoded data, key, tag and status code of a reply, with two optional server-side IDs. Every
 * field is public and mutable, so any receiver may read or overwrite it.
 */
package com.quadedor.news.base.net;

import androidx.annotation.Keep;
@Keep
public class KNNetResponse<T> {
    public String url;
    public String rawString;
    public T data;
    public String key;
    public Object tag;
    public int code;
    public KNNetException netException;
    public String realReqId;
    public String serverTraceId;

    /**
     * Failure form: all other fields keep their defaults, so data and every string are null and
     * code is 0.
     */
    public KNNetResponse(KNNetException netException) {
        this.netException = netException;
    }

    public KNNetResponse(String url, String rawString, T data, String key, Object tag, int code) {
        this.url = url;
        this.rawString = rawString;
        this.data = data;
        this.key = key;
        this.tag = tag;
        this.code = code;
    }

    public KNNetResponse(String url, String rawString, T data, String key, Object tag, int code, String realReqId, String serverTraceId) {
        this.url = url;
        this.rawString = rawString;
        this.data = data;
        this.key = key;
        this.tag = tag;
        this.code = code;
        this.realReqId = realReqId;
        this.serverTraceId = serverTraceId;
    }
}

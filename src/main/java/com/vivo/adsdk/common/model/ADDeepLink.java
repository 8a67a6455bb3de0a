/*
 * Holds a deep-link status and URL parsed from a JSONObject, together with the JSON text it came
 * from.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class ADDeepLink implements Serializable {
    /**
     * Status values for comparison with getStatus; the default argument used when reading status,
     * Integer.MIN_VALUE, equals neither of them.
     */
    public static final int NORMAL = 1;
    public static final int ABNORMAL = 0;
    /**
     * deeplink的状态：
     * 1：正常
     * 0: 不正常
     */
    private int status;
    private String url;
    /**
     * Set once in the constructor and with no setter, so it keeps the text as received even after
     * setStatus or setUrl.
     */
    private String jsonStr;

    /**
     * toString is called on jsonObject first, so null input throws NullPointerException.
     */
    public ADDeepLink(JSONObject jsonObject) {
        // 获取原始json
        this.jsonStr = jsonObject.toString();
        this.status = JsonFieldReader.getInt("status", jsonObject, Integer.MIN_VALUE);
        this.url = JsonFieldReader.getString("url", jsonObject);
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ADDeepLink{");
        sb.append("status=").append(status);
        sb.append(", url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Holds an ad's quick-app link URL and its status, read from a JSONObject whose text form is also
 * kept.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class AdQuickLink implements Serializable {
    /**
     * 广告快应用链接异常
     */
    public static final int ABNORMAL= 0;
    /**
     * 广告快应用链接正常
     */
    public static final int NORMAL= 1;
    private String jsonStr;
    private String url;
    private int status;
    public AdQuickLink(JSONObject adQuickLinkObject) {
        // toString is called on the argument first, so a null argument throws NullPointerException
        // before any field is read.
        jsonStr = adQuickLinkObject.toString();
        status = JsonFieldReader.getInt("status", adQuickLinkObject, Integer.MIN_VALUE);
        url = JsonFieldReader.getString("url", adQuickLinkObject);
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

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

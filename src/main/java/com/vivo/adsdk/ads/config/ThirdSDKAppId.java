/*
 * Holds one app id and its integer type, which jsonToThirdSDKAppId fills in place.
 */
package com.vivo.adsdk.ads.config;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class ThirdSDKAppId {

    private String appId;
    private int type;

    public String getAppId() {
        return appId;
    }

    public int getType() {
        return type;
    }

    public void jsonToThirdSDKAppId(JSONObject jsonObject) {
        appId = JsonFieldReader.getString("appId", jsonObject);
        // The type falls back to Integer.MIN_VALUE when the key is absent.
        type = JsonFieldReader.getInt("type", jsonObject, Integer.MIN_VALUE);
    }
}

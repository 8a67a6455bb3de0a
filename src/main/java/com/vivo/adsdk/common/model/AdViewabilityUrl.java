/*
 * Holds one viewability-tracking URL with its level, action and SDK type. Each is read by key from
 * a JSONObject in the constructor and can be changed afterwards through setters.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class AdViewabilityUrl implements Serializable {
    private int level;
    private int action;
    private String url;
    private int sdkType;

    /**
     * All three int fields pass Integer.MIN_VALUE as the reader's default argument. ADReportUrl
     * passes 0 for its own "sdkType", so the same key gets different defaults in the two classes.
     */
    public AdViewabilityUrl(JSONObject viewabilityUrlObject) {
        level = JsonFieldReader.getInt("level", viewabilityUrlObject, Integer.MIN_VALUE);
        action = JsonFieldReader.getInt("action", viewabilityUrlObject, Integer.MIN_VALUE);
        url = JsonFieldReader.getString("url", viewabilityUrlObject);
        sdkType = JsonFieldReader.getInt("sdkType", viewabilityUrlObject, Integer.MIN_VALUE);
    }

    public int getAction() {
        return action;
    }

    public int getLevel() {
        return level;
    }

    public int getSdkType() {
        return sdkType;
    }

    public String getUrl() {
        return url;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

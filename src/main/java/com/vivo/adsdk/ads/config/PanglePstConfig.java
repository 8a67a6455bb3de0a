/*
 * Holds the settings for one ad position that come from a single JSON object. The static parser
 * reads each field with a default and passes the values to the constructor. The getters return the
 * stored values unchanged, except for the app name, which falls back to the literal "appName" when
 * it is blank. The setters overwrite fields without any checks, so the constructor and the setters
 * can still store blank or null values.
 */
package com.vivo.adsdk.ads.config;

import android.text.TextUtils;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class PanglePstConfig {
    /**
     * Ends up -1 when the parser finds no clientTimeout key.
     */
    private Integer clientTimeout;   // 超时时长
    private Integer displayType;     // 投放的广告类型
    private Integer enable;
    private String pangleAppId;         // 穿山甲应用id
    private String pangleAppName;       // 穿山甲应用名称
    private String pstId;
    private Integer supportDeeplink;    // 是否支持穿山甲deeplink功能

    public PanglePstConfig(String pstId, Integer displayType, Integer clientTimeout,
                    Integer supportDeeplink, String pangleAppId, String pangleAppName, Integer enable) {
        this.pstId = pstId;
        this.displayType = displayType;
        this.clientTimeout = clientTimeout;
        this.supportDeeplink = supportDeeplink;
        this.pangleAppId = pangleAppId;
        this.pangleAppName = pangleAppName;
        this.enable = enable;
    }

    /**
     * The integer keys get defaults: displayType 1, clientTimeout -1, supportDeeplink 1 and enable
     * 0. The string keys pstId, appId and appName are read with no default argument. The JSON keys
     * appId and appName fill the fields pangleAppId and pangleAppName.
     */
    public static PanglePstConfig parseJsonObjectToPanglePstConfig(JSONObject panglePstConfigJson) {
        String pstId = JsonFieldReader.getString("pstId", panglePstConfigJson);
        Integer displayType = JsonFieldReader.getInt("displayType", panglePstConfigJson, 1);
        Integer clientTimeout = JsonFieldReader.getInt("clientTimeout", panglePstConfigJson, -1);
        Integer supportDeeplink = JsonFieldReader.getInt("supportDeeplink", panglePstConfigJson, 1);
        String pangleAppId = JsonFieldReader.getString("appId", panglePstConfigJson);
        String appName = JsonFieldReader.getString("appName", panglePstConfigJson);
        // A null or empty name is replaced with the placeholder, so {"appName":""} produces a
        // config whose name is "appName".
        if (TextUtils.isEmpty(appName)) {
            appName = "appName";
        }
        Integer enable = JsonFieldReader.getInt("enable", panglePstConfigJson, 0);

        PanglePstConfig panglePstConfig = new PanglePstConfig(pstId, displayType, clientTimeout,
                supportDeeplink, pangleAppId, appName, enable);
        return panglePstConfig;
    }

    public Integer getClientTimeout() {
        return clientTimeout;
    }

    public Integer getDisplayType() {
        return displayType;
    }

    public Integer getEnable() {
        return enable;
    }

    public String getPangleAppId() {
        return pangleAppId;
    }

    public String getPangleAppName() {
        // Repeats the parser's fallback because the constructor and setPangleAppName can still
        // store a null or empty name.
        if (!TextUtils.isEmpty(pangleAppName)) {
            return pangleAppName;
        }
        return "appName";
    }

    public String getPstId() {
        return pstId;
    }

    public Integer getSupportDeeplink() {
        return supportDeeplink;
    }

    public void setClientTimeout(Integer clientTimeout) {
        this.clientTimeout = clientTimeout;
    }

    public void setDisplayType(Integer displayType) {
        this.displayType = displayType;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setPangleAppId(String pangleAppId) {
        this.pangleAppId = pangleAppId;
    }

    public void setPangleAppName(String pangleAppName) {
        this.pangleAppName = pangleAppName;
    }

    public void setPstId(String pstId) {
        this.pstId = pstId;
    }

    public void setSupportDeeplink(Integer supportDeeplink) {
        this.supportDeeplink = supportDeeplink;
    }
}

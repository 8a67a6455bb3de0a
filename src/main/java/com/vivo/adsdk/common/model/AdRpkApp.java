/*
 * Describes an app referenced by an ad: ID, name, package, icon URL and version code, read from a
 * JSONObject whose serialized text is also kept in jsonStr. The setters change the parsed fields
 * but not jsonStr, so after a setter call getJsonStr and the getters can disagree.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class AdRpkApp implements Serializable {
    private String jsonStr;
    private String id;
    private String name;
    private String appPackage;
    private String iconUrl;
    private long versionCode;
    public AdRpkApp(JSONObject appObject) {
        jsonStr = appObject.toString();
        id = JsonFieldReader.getString("id", appObject);
        name = JsonFieldReader.getString("name", appObject);
        appPackage = JsonFieldReader.getString("appPackage", appObject);
        iconUrl = JsonFieldReader.getString("iconUrl", appObject);
        // versionCode is a long, and Long.MIN_VALUE is passed as the reader's default argument.
        versionCode = JsonFieldReader.getLong("versionCode", appObject, Long.MIN_VALUE);
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public String getName() {
        return name;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        // Prints the parsed fields and then jsonStr, so the same data appears twice in one log
        // line.
        return "AdRpkApp{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", appPackage='" + appPackage + '\'' + ", iconUrl='" + iconUrl + '\'' + ", versionCode=" + versionCode + ", jsonStr='" + jsonStr + '\'' + '}';
    }
}

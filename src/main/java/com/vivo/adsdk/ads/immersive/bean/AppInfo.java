/*
 * Builds an app record from one parsed JSON object, keeping the package name, size, Chinese title
 * and download URL as public fields. The other fields the constructor reads are not stored, and
 * size stays a string.
 */
package com.vivo.adsdk.ads.immersive.bean;

import java.io.Serializable;

import org.json.JSONObject;

import app.gfx.util.JsonFieldReader;

public class AppInfo implements Serializable {
    public AppInfo(JSONObject jsonObject) {

        this.packageName = JsonFieldReader.getString("package_name", jsonObject);
        JsonFieldReader.getString("version_code", jsonObject);
        JsonFieldReader.getString("version_name", jsonObject);
        this.size = JsonFieldReader.getString("size", jsonObject);
        JsonFieldReader.getInt("id", jsonObject, Integer.MIN_VALUE);
        // The display title comes from the "title_zh" key.
        this.title = JsonFieldReader.getString("title_zh", jsonObject);
        this.downloadUrl = JsonFieldReader.getString("download_url", jsonObject);
    }

    public String packageName;
    public String size;
    public String title;
    public String downloadUrl;
}

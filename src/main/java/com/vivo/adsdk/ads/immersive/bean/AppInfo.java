package com.vivo.adsdk.ads.immersive.bean;

import java.io.Serializable;

import org.json.JSONObject;

import app.gfx.util.JsonFieldReader;

/**
 * Keeps only package name, size, title and download URL, all as strings; the title comes from the
 * "title_zh" key.
 */
public class AppInfo implements Serializable {
    public AppInfo(JSONObject jsonObject) {

        this.packageName = JsonFieldReader.readString("package_name", jsonObject);
        JsonFieldReader.readString("version_code", jsonObject);
        JsonFieldReader.readString("version_name", jsonObject);
        this.size = JsonFieldReader.readString("size", jsonObject);
        JsonFieldReader.readInt("id", jsonObject, Integer.MIN_VALUE);
        this.title = JsonFieldReader.readString("title_zh", jsonObject);
        this.downloadUrl = JsonFieldReader.readString("download_url", jsonObject);
    }

    public String packageName;
    public String size;
    public String title;
    public String downloadUrl;
}

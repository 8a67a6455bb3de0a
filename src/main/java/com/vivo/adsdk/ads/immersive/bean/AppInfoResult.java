/*
 * Unwraps a response whose nested objects arrive as JSON text: the top-level "info" string holds
 * an object whose "appInfo" string holds the app object, which becomes an AppInfo.
 */
package com.vivo.adsdk.ads.immersive.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.gfx.util.JsonFieldReader;

public class AppInfoResult  implements Serializable {

    private AppInfo appInfo;

    public AppInfoResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String value = JsonFieldReader.getString("info", jsonObject);

            // Each level is read as a string, so it must be parsed again before the next key can
            // be looked up.
            jsonObject = new JSONObject(value);
            value = JsonFieldReader.getString("appInfo", jsonObject);


            jsonObject = new JSONObject(value);
            appInfo = new AppInfo(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public AppInfo getAppInfo() {
        return appInfo;
    }
}

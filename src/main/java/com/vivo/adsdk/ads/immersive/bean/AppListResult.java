/*
 * Parses a callback response: it keeps the "callback" string and, when "info" is non-empty, parses
 * it as JSON text. That text's "value" field is itself an array text of app objects, each turned
 * into an AppInfo.
 */
package com.vivo.adsdk.ads.immersive.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.gfx.util.JsonFieldReader;

public class AppListResult  implements Serializable {

    private String callback;

    private List<AppInfo> apps;


    public AppListResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            callback = JsonFieldReader.getString("callback", jsonObject);
            String info = JsonFieldReader.getString("info", jsonObject);
            // With an empty or null "info", apps is never created and getApps returns null, not an
            // empty list.
            if (info != null && !TextUtils.isEmpty(info)) {
                String value = JsonFieldReader.getString("value", new JSONObject(info));
                JSONArray array = new JSONArray(value);
                // The list is created only after the array parses, but a bad element later on
                // leaves a partly filled list.
                apps = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject v = array.getJSONObject(i);
                    apps.add(new AppInfo(v));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getCallback() {
        return callback;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

}

/*
 * Parses a callback response like the app list one, except that the nested "value" array holds
 * plain strings, collected in order.
 */
package com.vivo.adsdk.ads.immersive.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.gfx.util.JsonFieldReader;

public class StringListResult implements Serializable {

    private String callback;

    private List<String> values;

    public StringListResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            callback = JsonFieldReader.getString("callback", jsonObject);
            String info = JsonFieldReader.getString("info", jsonObject);
            // "info" is not checked for emptiness here, so an empty value fails to parse and
            // values stays null.
            String value = JsonFieldReader.getString("value", new JSONObject(info));
            JSONArray array = new JSONArray(value);
            values = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // The strings are added in array order.
                values.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getCallback() {
        return callback;
    }

    public List<String> getValues() {
        return values;
    }
}

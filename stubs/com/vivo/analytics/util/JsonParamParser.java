package com.vivo.analytics.util;

import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's JSON parameter reader (com.vivo.analytics.util
 * .JsonParamParser): a value of a command's parameters, or the default when it is absent.
 */
public final class JsonParamParser {
    private JsonParamParser() {
    }

    public static boolean getBoolean(String key, JSONObject json, Boolean defValue) {
        return json.optBoolean(key, defValue != null && defValue);
    }

    public static String getString(String key, JSONObject json, String defValue) {
        return json.optString(key, defValue);
    }
}

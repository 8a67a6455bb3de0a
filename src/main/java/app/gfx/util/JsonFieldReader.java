package app.gfx.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Null-safe reads of one field of a JSON object (the ad SDK's parsers and models): a missing
 * object, a missing key or a JSON null give the default (null for objects and strings).
 */
public final class JsonFieldReader {
    private JsonFieldReader() {
    }

    private static boolean absent(String key, JSONObject object) {
        return object == null || key == null || !object.has(key) || object.isNull(key);
    }

    public static String getString(String key, JSONObject object) {
        return absent(key, object) ? null : object.optString(key);
    }

    public static int getInt(String key, JSONObject object, int defaultValue) {
        return absent(key, object) ? defaultValue : object.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject object, long defaultValue) {
        return absent(key, object) ? defaultValue : object.optLong(key, defaultValue);
    }

    public static double getDouble(String key, JSONObject object, double defaultValue) {
        return absent(key, object) ? defaultValue : object.optDouble(key, defaultValue);
    }

    public static float getFloat(String key, JSONObject object, float defaultValue) {
        return (float) getDouble(key, object, defaultValue);
    }

    public static boolean getBoolean(String key, JSONObject object) {
        return !absent(key, object) && object.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(String key, JSONObject object) {
        return absent(key, object) ? null : object.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject object) {
        return absent(key, object) ? null : object.optJSONArray(key);
    }

    /** The strings of an array field; null when the field is missing or no array. */
    public static ArrayList<String> getStringList(String key, JSONObject object) {
        JSONArray array = getJSONArray(key, object);
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}

/*
 * Wraps one shared Gson instance that turns objects into JSON and JSON back into beans, typed
 * lists and string-keyed maps. It also offers a cheap first-character check of a string's JSON
 * shape.
 */
package com.vivo.weather.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Json修改成实体bean或者List<T>的工具
 *
 */
public class JsonUtils {
    /**
     * Created once when the class loads and shared by all methods; its date format applies to
     * java.util.Date fields on both write and read.
     */
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public enum JsonType {NULL, OBJECT, ARRAY, ILLEGAL};

    /**
     * Looks only at the first character, so "{x" counts as OBJECT without being parsed and " {}"
     * with a leading space is ILLEGAL. Null and "" both give NULL.
     */
    public static JsonType checkJson(String json) {
        JsonType jsonType = JsonType.NULL;
        if (TextUtils.isEmpty(json)) {
            jsonType = JsonType.NULL;
        } else if (json.startsWith("{")) {
            jsonType = JsonType.OBJECT;
        } else if (json.startsWith("[")) {
            jsonType = JsonType.ARRAY;
        } else {
            jsonType = JsonType.ILLEGAL;
        }
        return jsonType;
    }

    public static String gsonString(Object src) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(src);
        }
        return gsonString;
    }

    public static <T> T gsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    public static <T> List<T> gsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // getParameterized builds List<cls> at run time, so each element is read as cls
            // instead of in Gson's generic map form.
            Type types = TypeToken.getParameterized(List.class, cls).getType();
            list = gson.fromJson(gsonString, types);
        }
        return list;
    }

    public static <T>List<Map<String,T>> gsonToListMaps(String gsonString){
        List<Map<String,T>> list = null;
        if (gson != null) {
            Type types = new TypeToken<List<Map<String, T>>>(){}.getType();
            list = gson.fromJson(gsonString, types);
        }
        return list;
    }

    public static <T> Map<String,T> gsonToMaps(String gsonString){
        Map<String,T> map = null;
        if (gson != null) {
            Type types = new TypeToken<Map<String, T>>(){}.getType();
            map = gson.fromJson(gsonString, types);
        }
        return map;
    }
}

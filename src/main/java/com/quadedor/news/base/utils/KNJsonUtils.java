/*
 * Converts between JSON text, objects, lists and string maps. The decode, encode and toMap methods
 * use one shared Gson, log any failure and return null instead of throwing. That Gson registers
 * IntTypeAdapter for int and Integer and turns off HTML escaping, so characters such as < and =
 * stay literal in output. jsonToList builds a plain Gson without those settings.
 */
package com.quadedor.news.base.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quadedor.news.base.net.inside.IntTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.KNLog;

public class KNJsonUtils {
    /**
     * One instance is reused across calls, which Gson supports because it is thread-safe once
     * built.
     */
    private static final Gson sGson = new GsonBuilder()
            .registerTypeAdapter(int.class, new IntTypeAdapter()) // 容错
            .registerTypeAdapter(Integer.class, new IntTypeAdapter())
            .disableHtmlEscaping() // 不编码html特殊字符
            .create();

    public static <T> T decode(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (Throwable throwable) {
            KNLog.logThrowable(throwable);
            return null;
        }
    }

    public static <T> T decode(String json, Type type) {
        try {
            return sGson.fromJson(json, type);
        } catch (Throwable throwable) {
            KNLog.logThrowable(throwable);
            return null;
        }
    }

    /**
     * 调用者手上的不是String时，先转成json，再解析成目标类型
     *
     * @param src  原始数据
     * @param type 目标类型
     */
    public static <T> T decode(Object src, Type type) {
        // Round-trips through JSON text, which lets a Map or another bean be converted into the
        // target type field by field.
        try {
            String fromSrc = sGson.toJson(src);
            return sGson.fromJson(fromSrc, type);
        } catch (Throwable throwable) {
            KNLog.logThrowable(throwable);
        }
        return null;
    }

    public static String encode(Object obj) {
        // A null object returns null here rather than the text "null" that Gson would produce.
        if (obj == null) {
            return null;
        }
        try {
            return sGson.toJson(obj);
        } catch (Throwable throwable) {
            KNLog.logThrowable(throwable);
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        // Null or empty input gives null. Input that isn't an array gives an empty list. A bad
        // element keeps the elements parsed before it and drops the rest.
        if (TextUtils.isEmpty(json))
            return null;
        // A plain Gson, so the int adapters and HTML setting of sGson don't apply to list
        // elements.
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement elem : array) {
                list.add(gson.fromJson(elem, clazz));
            }
        } catch (Throwable throwable) {
            KNLog.logThrowable(throwable);
        }
        return list;
    }

    public static Map<String, String> toMap(Object src) {
        if (src == null) {
            return null;
        }
        try {
            String json = sGson.toJson(src);

            // A String is used as the JSON itself, because toJson would wrap it as a quoted string
            // that can't be read as an object.
            if (src instanceof String) {
                json = (String) src;
            }
           return sGson.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Throwable throwable) {
            KNLog.logThrowable(throwable);
            return null;
        }
    }
}

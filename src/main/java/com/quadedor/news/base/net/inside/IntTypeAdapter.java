/*
 * Gson deserializer that reads a JSON number as an int and caps values above Integer.MAX_VALUE.
 */
package com.quadedor.news.base.net.inside;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quadedor.news.base.utils.KNDebugUtils;

import java.lang.reflect.Type;

/**
 * 防止int类型溢出问题
 */
public class IntTypeAdapter implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        int result = 0;
        try {
            result = json.getAsInt();
            // getAsInt narrows a large number, so comparing it with getAsLong detects overflow:
            // 3000000000 no longer matches its int form and becomes Integer.MAX_VALUE.
            if (json.getAsLong() != result) {
                if (json.getAsLong() > Integer.MAX_VALUE) {
                    result = Integer.MAX_VALUE;

                    KNDebugUtils.throwDebugException("IntTypeAdapter deserialize() NumberFormatException,int result > Integer.MAX_VALUE");
                }
            }
        } catch (NumberFormatException e) {
            // Non-numeric text lands here, and 0 is returned if the debug hook returns normally.
            KNDebugUtils.throwDebugException(e.getMessage());
        }
        return result;
    }
}

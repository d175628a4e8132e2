/*
 * Wraps one shared Gson instance for object and JSON conversion, and turns a parsed JsonObject
 * into nested plain Java maps and lists. toJson and fromJson swallow exceptions and return null,
 * while parseJsonObject lets parse errors escape.
 */
package com.sollalix.zhuishushenqi.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JsonUtils {
    private static Gson gson;

    static {
        gson = new Gson();
    }

    /**
     * Returns null instead of throwing when Gson cannot serialize the object.
     */
    public static String toJson(Object objectData) {
        try {
            return gson.toJson(objectData);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the text is not valid JSON for beanClass, after logging the exception
     * message.
     */
    public static <T> T fromJson(String jsonString, Class<T> beanClass) {
        try {
            gson.fromJson(jsonString, beanClass);
            return gson.fromJson(jsonString, beanClass);
        } catch (Exception e) {
            Log.e("AAA", e.getMessage());
            return null;
        }
    }

    public static JsonObject parseJsonObject(String value) {
        // getAsJsonObject throws IllegalStateException when the text parses to an array or a
        // primitive rather than an object.
        return new JsonParser().parse(value).getAsJsonObject();
    }

    /**
     * Nested objects become maps and arrays become lists; a JSON null is not a JsonPrimitive, so
     * it is stored as the string "null".
     */
    public static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof JsonArray) {
                map.put(key, toList((JsonArray) value));
            } else if (value instanceof JsonObject) {
                map.put(key, toMap((JsonObject) value));
            } else {
                // Primitive values are stored as their text, without JSON quotes or escapes
                map.put(key, value instanceof JsonPrimitive ? ((JsonPrimitive) value).getAsString() : value.toString());
            }
        }
        return map;
    }

    /**
     * Unlike toMap, primitive elements are added as JsonPrimitive objects, not strings; only
     * objects and arrays are converted.
     */
    private static List<Object> toList(JsonArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Object value = array.get(i);
            if (value instanceof JsonArray) {
                value = toList((JsonArray) value);
            }
            if (value instanceof JsonObject) {
                list.add(toMap((JsonObject) value));
            } else {
                list.add(value);
            }
        }
        return list;
    }
}

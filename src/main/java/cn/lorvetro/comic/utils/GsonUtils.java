/*
 * Parses a JSON string into the given class through one shared Gson, and turns missing or
 * malformed input into null instead of an exception.
 */
package cn.lorvetro.comic.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON 解析：json 为空或格式不对时返回 null
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LogUtils.e("GsonUtils parseObject error==" + e.getMessage());
            return null;
        }
    }
}

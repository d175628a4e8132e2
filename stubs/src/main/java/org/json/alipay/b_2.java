/*
 * Stand-in for the Alipay SDK's copy of org.json (obfuscated org.json.alipay.b, renamed b_2; not
 * served by any registry): a JSON object over android's org.json. Nested objects and arrays are
 * handed out as b_2 and a_2.
 */
package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    private final JSONObject json;

    public b_2(String text) throws JSONException {
        this(new JSONObject(text));
    }

    public b_2(JSONObject json) {
        this.json = json;
    }

    /** The value under the name, or null when absent or JSON null. */
    public Object a(String name) {
        return wrap(json.opt(name));
    }

    /** Whether the object has the name. */
    public boolean b(String name) {
        return json.has(name);
    }

    static Object wrap(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return new b_2((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new a_2((JSONArray) value);
        }
        return value;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

/*
 * Stand-in for the Alipay SDK's copy of org.json (obfuscated org.json.alipay.a, renamed a_2; not
 * served by any registry): a JSON array over android's org.json.
 */
package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;

public class a_2 {
    private final JSONArray array;

    public a_2(String text) throws JSONException {
        this(new JSONArray(text));
    }

    public a_2(JSONArray array) {
        this.array = array;
    }

    /** The length. */
    public int a() {
        return array.length();
    }

    /** The value at the index (objects and arrays wrapped), or null. */
    public Object a(int index) {
        return b_2.wrap(array.opt(index));
    }

    @Override
    public String toString() {
        return array.toString();
    }
}

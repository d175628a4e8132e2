/*
 * Stand-in for the Alipay SDK's JSON layer (obfuscated com.alipay.a.a.e; not served by any
 * registry): a converter from a JSON value to a Java value of a given type (see a_2.a).
 */
package com.alipay.a.a;

import java.lang.reflect.Type;

public interface e {
    /** Converts the JSON value (org.json.alipay.b_2, a_2, String, Number, Boolean) to the type. */
    Object a(Object json, Type type);

    /** Whether this converter handles the given class. */
    boolean a(Class<?> type);
}

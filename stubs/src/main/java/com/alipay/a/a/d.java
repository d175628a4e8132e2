/*
 * Stand-in for the Alipay SDK's JSON layer (obfuscated com.alipay.a.a.d; not served by any
 * registry): a converter from a Java value to a JSON-ready value (see b_2.b).
 */
package com.alipay.a.a;

public interface d {
    /** Converts the value to a JSON-ready value (String, Number, Boolean, Map, List). */
    Object a(Object value);

    /** Whether this converter handles the given class. */
    boolean a(Class<?> type);
}

/*
 * Stand-in for the Alipay SDK's JSON layer (obfuscated com.alipay.a.a.b, renamed b_2; not served by
 * any registry): turns a Java value into a JSON-ready value: text, numbers and booleans stay,
 * enums become their names, dates their epoch milliseconds, arrays and collections lists, maps
 * maps with text keys, and other objects a sorted map of their non-null fields.
 */
package com.alipay.a.a;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class b_2 {
    public static Object b(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(b(Array.get(value, i)));
            }
            return list;
        }
        if (value instanceof Iterable) {
            List<Object> list = new ArrayList<Object>();
            for (Object item : (Iterable<?>) value) {
                list.add(b(item));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), b(entry.getValue()));
            }
            return map;
        }
        Map<String, Object> fields = new TreeMap<String, Object>();
        try {
            for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || fields.containsKey(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object converted = b(f.get(value));
                    if (converted != null) {
                        fields.put(f.getName(), converted);
                    }
                }
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalArgumentException("cannot read " + value.getClass().getName(), ex);
        }
        return fields;
    }
}

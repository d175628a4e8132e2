/*
 * Stand-in for the Alipay SDK's JSON layer (obfuscated com.alipay.a.a.a, renamed a_2; not served by
 * any registry): turns a JSON value (org.json.alipay.b_2 / a_2, String, Number, Boolean) into a
 * Java value of the given type: text, numbers, booleans, enums, dates (epoch milliseconds),
 * arrays, collections and plain objects filled field by field.
 */
package com.alipay.a.a;

import org.json.alipay.b_2;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class a_2 {
    public static Object a(Object json, Type type) {
        if (json == null) {
            return null;
        }
        Class<?> raw = com.alipay.a.b.a_2.a(type);
        if (raw == Object.class || raw.isInstance(json) && !(json instanceof Number)) {
            return json;
        }
        if (raw == String.class) {
            return json.toString();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return json instanceof Boolean ? json : Boolean.valueOf(json.toString());
        }
        if (raw == char.class || raw == Character.class) {
            String s = json.toString();
            return s.isEmpty() ? null : Character.valueOf(s.charAt(0));
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            return number(json, raw);
        }
        if (raw.isEnum()) {
            return enumValue(raw, json.toString());
        }
        if (Date.class.isAssignableFrom(raw)) {
            return new Date(number(json, Long.class).longValue());
        }
        if (raw.isArray()) {
            org.json.alipay.a_2 arr = (org.json.alipay.a_2) json;
            Class<?> component = raw.getComponentType();
            Object out = Array.newInstance(component, arr.a());
            for (int i = 0; i < arr.a(); i++) {
                Array.set(out, i, a(arr.a(i), component));
            }
            return out;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            org.json.alipay.a_2 arr = (org.json.alipay.a_2) json;
            Type element = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            Collection<Object> out = newCollection(raw);
            for (int i = 0; i < arr.a(); i++) {
                out.add(a(arr.a(i), element));
            }
            return out;
        }
        if (json instanceof b_2) {
            return bean((b_2) json, raw);
        }
        throw new IllegalArgumentException("cannot convert " + json.getClass().getName() + " to " + raw.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> raw, String name) {
        return Enum.valueOf((Class) raw, name);
    }

    private static Number number(Object json, Class<?> raw) {
        BigDecimal value = json instanceof Number ? new BigDecimal(json.toString()) : new BigDecimal(json.toString().trim());
        if (raw == int.class || raw == Integer.class) {
            return value.intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return value.longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return value.doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return value.floatValue();
        }
        if (raw == short.class || raw == Short.class) {
            return value.shortValue();
        }
        if (raw == byte.class || raw == Byte.class) {
            return value.byteValue();
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> raw) {
        if (raw.isInterface() || java.lang.reflect.Modifier.isAbstract(raw.getModifiers())) {
            if (SortedSet.class.isAssignableFrom(raw)) {
                return new TreeSet<Object>();
            }
            if (Set.class.isAssignableFrom(raw)) {
                return raw.isAssignableFrom(LinkedHashSet.class) ? new LinkedHashSet<Object>() : new HashSet<Object>();
            }
            List<Object> list = new ArrayList<Object>();
            return list;
        }
        try {
            return (Collection<Object>) raw.newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException("cannot create " + raw.getName(), ex);
        }
    }

    private static Object bean(b_2 json, Class<?> raw) {
        try {
            Object instance = raw.newInstance();
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !json.b(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object value = a(json.a(f.getName()), f.getGenericType());
                    if (value != null || !f.getType().isPrimitive()) {
                        f.set(instance, value);
                    }
                }
            }
            return instance;
        } catch (IllegalArgumentException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new IllegalArgumentException("cannot fill " + raw.getName(), ex);
        }
    }
}

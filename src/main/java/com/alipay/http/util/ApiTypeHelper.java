/*
 * Holds a per-instance token and offers static checks on reflected types. getRawClass reduces a
 * generic Type to its Class, and isSimpleType tells whether a class is a primitive, String, Void
 * or a primitive wrapper. getHeaders and isDisabled return fixed values, null and false.
 */
package com.alipay.http.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 特殊类型的判断等辅助方法
 * 
 */
public class ApiTypeHelper {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 处理范型类
     */
    public static Class<?> getRawClass(Type type) {
        // Loops until a Class is reached. Example: List<String> is a ParameterizedType whose raw
        // type is List.class, which ends the loop. Wildcards, type variables and generic array
        // types throw IllegalArgumentException.
        while (!(type instanceof Class)) {
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            } else {
                throw new IllegalArgumentException("TODO");
            }
        }
        return (Class<?>) type;
    }

    /**
     * 判断是否是简单类型
     */
    public static boolean isSimpleType(Class<?> type) {
        // isPrimitive is also true for void.class, so both void and Void count as simple.
        if (type.isPrimitive()) {
            return true;
        }
        if (type.equals(String.class)) {
            return true;
        }
        if (type.equals(Integer.class)) {
            return true;
        }
        if (type.equals(Long.class)) {
            return true;
        }
        if (type.equals(Double.class)) {
            return true;
        }
        if (type.equals(Float.class)) {
            return true;
        }
        if (type.equals(Boolean.class)) {
            return true;
        }
        if (type.equals(Short.class)) {
            return true;
        }
        if (type.equals(Character.class)) {
            return true;
        }
        if (type.equals(Byte.class)) {
            return true;
        }
        if (type.equals(Void.class)) {
            return true;
        }
        // Any other class, such as Object, Number, BigDecimal or an array type, is not simple.
        return false;
    }

    public List<Header> getHeaders() {
        return null;
    }

    public boolean isDisabled() {
        return false;
    }
}

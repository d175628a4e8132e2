/*
 * Same pattern as the other callbacks, but failures carry an untyped Object, and CallbackDispatch
 * looks for the override that takes an Object parameter.
 */
package com.sollalix.zhuishushenqi.interfaceutil;

/**
 * Result of an API call handed back to a screen. A failure may be reported as onFailure or
 * onError; an implementer that handles only one of them receives failures under both names.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    default void onFailure(Object error) {
        // An override that takes a narrower parameter type than Object is not found here, so
        // failures never reach it.
        if (CallbackDispatch.declares(this, "onError", Object.class)) {
            onError(error);
        }
    }

    default void onError(Object error) {
        if (CallbackDispatch.declares(this, "onFailure", Object.class)) {
            onFailure(error);
        }
    }
}

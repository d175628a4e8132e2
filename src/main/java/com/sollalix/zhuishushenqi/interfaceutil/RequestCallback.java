/*
 * Unlike the other callbacks here, it has no onError alias and no defaults, so implementers must
 * write both methods.
 */
package com.sollalix.zhuishushenqi.interfaceutil;

import com.sollalix.zhuishushenqi.httputils.HttpError;

/**
 * Result of a plain HTTP request: the parsed result, or the error that stopped it.
 */
public interface RequestCallback {
    void onSuccess(Object result);

    void onFailure(HttpError error);
}

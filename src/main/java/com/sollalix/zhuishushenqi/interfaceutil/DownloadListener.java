/*
 * Reports a download's progress and its end. The two failure defaults forward to each other
 * through CallbackDispatch, so whichever name the downloader calls reaches the method the
 * implementer wrote.
 */
package com.sollalix.zhuishushenqi.interfaceutil;

import com.sollalix.zhuishushenqi.httputils.HttpParams;

/**
 * Progress and result of a file download. A failure may be reported as onFailure or onError; an
 * implementer that handles only one of them receives failures under both names.
 */
public interface DownloadListener {
    void onSuccess(Object result);

    void onProgress(long current, long total);

    default void onFailure(HttpParams params) {
        // Forwards only when onError is overridden; if neither method is overridden, the failure
        // is dropped silently.
        if (CallbackDispatch.declares(this, "onError", HttpParams.class)) {
            onError(params);
        }
    }

    default void onError(HttpParams params) {
        if (CallbackDispatch.declares(this, "onFailure", HttpParams.class)) {
            onFailure(params);
        }
    }
}

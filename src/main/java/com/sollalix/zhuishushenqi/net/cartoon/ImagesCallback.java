/*
 * Adapter for CartoonApi.fetchImages that relays the picture-list response and any failure
 * unchanged to the caller's ResultCallback.
 */
package com.sollalix.zhuishushenqi.net.cartoon;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class ImagesCallback implements ResponseCallback {
    private ResultCallback callback;

    /**
     * Both methods use the callback without a check, so it must be non-null.
     */
    ImagesCallback(CartoonApi api, ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onSuccess(Object object) {
        callback.onSuccess(object);
    }

    @Override
    public final void onFailure(HttpParams httpParams) {
        callback.onFailure(httpParams);
    }
}

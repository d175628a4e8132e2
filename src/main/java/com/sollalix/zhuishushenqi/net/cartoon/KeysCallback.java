/*
 * Adapter for PurchaseApi.fetchBoughtChapterKeys that relays bought-chapter key results to the
 * caller's ResultCallback.
 */
package com.sollalix.zhuishushenqi.net.cartoon;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class KeysCallback implements ResponseCallback {
    private ResultCallback callback;

    KeysCallback(PurchaseApi api, ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onSuccess(Object object) {
        // A null result triggers no callback at all, so the caller sees neither success nor
        // failure.
        if (object != null) {
            callback.onSuccess(object);
        }
    }

    // The error details are not passed on
    @Override
    public final void onFailure(HttpParams httpParams) {
        callback.onFailure(null);
    }
}

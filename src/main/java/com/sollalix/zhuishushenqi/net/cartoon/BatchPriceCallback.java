/*
 * Adapter for PurchaseApi.fetchBatchPrice that relays price responses and failures to the caller's
 * ResultCallback.
 */
package com.sollalix.zhuishushenqi.net.cartoon;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class BatchPriceCallback implements ResponseCallback {
    private ResultCallback callback;

    BatchPriceCallback(PurchaseApi api, ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onSuccess(Object object) {
        // A null result produces no callback at all, so the caller hears neither success nor
        // failure for that response.
        if (object != null) {
            callback.onSuccess(object);

        }
    }

    @Override
    public final void onFailure(HttpParams httpParams) {
        callback.onFailure(httpParams);
    }
}

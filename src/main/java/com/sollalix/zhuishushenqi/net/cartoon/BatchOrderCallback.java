/*
 * Adapter used by PurchaseApi.batchBuyByOrders that relays success objects and failure parameters
 * unchanged to the caller's ResultCallback.
 */
package com.sollalix.zhuishushenqi.net.cartoon;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class BatchOrderCallback implements ResponseCallback {

    private ResultCallback callback;

    /**
     * A null ResultCallback would make either response throw, since it is used without a check.
     */
    BatchOrderCallback(PurchaseApi purchaseApi, ResultCallback resultCallback) {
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

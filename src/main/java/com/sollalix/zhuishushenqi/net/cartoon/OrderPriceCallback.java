/*
 * Adapter for PurchaseApi.fetchOrdersPrice; only a non-null price response reaches the caller's
 * ResultCallback.
 */
package com.sollalix.zhuishushenqi.net.cartoon;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class OrderPriceCallback implements ResponseCallback {

    private ResultCallback callback;

    OrderPriceCallback(PurchaseApi purchaseApi, ResultCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public final void onSuccess(Object object) {
        if (object != null) {
            callback.onSuccess(object);
        }
    }

    /**
     * Failures end here without reaching the ResultCallback.
     */
    @Override
    public final void onFailure(HttpParams httpParams) {
    }
}

/*
 * Relays both outcomes of the batch chapter purchase request straight to the caller's
 * ResultCallback. The balance and price adapters, by contrast, drop errors.
 */
package com.sollalix.zhuishushenqi.purchase;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class BatchBuyCallback implements ResponseCallback {
    private ResultCallback listener;

    BatchBuyCallback(PurchaseApi api, ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onError(HttpParams httpParams) {
        // The HttpParams of the failed request is handed over unchanged as the failure object.
        this.listener.onFailure(httpParams);
    }

    @Override
    public final void onSuccess(Object object) {
        // Null results are forwarded too, with no check.
        this.listener.onSuccess(object);
    }
}

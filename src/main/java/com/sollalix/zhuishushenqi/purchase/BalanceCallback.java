/*
 * Adapts the account-balance response from fetchAccountBalance to the caller's ResultCallback.
 * Only non-null results are passed on, and request errors are dropped, so the caller gets no call
 * when the request fails.
 */
package com.sollalix.zhuishushenqi.purchase;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class BalanceCallback implements ResponseCallback {
    private ResultCallback listener;

    BalanceCallback(PurchaseApi api, ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onError(HttpParams httpParams) {
    }

    @Override
    public final void onSuccess(Object object) {
        // A null result is swallowed, so in that case the listener gets neither a success nor a
        // failure call.
        if (object != null) {
            this.listener.onSuccess(object);
        }
    }
}

/*
 * Wraps the caller's ResultCallback for the free-buy path of fetchBoughtChapters. It implements
 * ResultCallback, so PurchaseManager calls it directly, and it forwards only non-null successes.
 */
package com.sollalix.zhuishushenqi.purchase;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class BoughtChaptersCallback implements ResultCallback {
    private ResultCallback listener;

    BoughtChaptersCallback(PurchaseApi api, ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onFailure(Object object) {
    }

    @Override
    public final void onSuccess(Object object) {
        // A null success is dropped just like a failure, so the caller gets no call at all.
        if (object != null) {
            this.listener.onSuccess(object);
        }
    }
}

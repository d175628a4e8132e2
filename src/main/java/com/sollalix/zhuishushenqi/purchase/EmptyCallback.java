/*
 * Discards both outcomes of a request whose result no caller needs. uploadReadRecords uses it when
 * posting reading records.
 */
package com.sollalix.zhuishushenqi.purchase;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;

final class EmptyCallback implements ResponseCallback {
    EmptyCallback(PurchaseApi api) {
    }

    @Override
    public final void onError(HttpParams httpParams) {
    }

    @Override
    public final void onSuccess(Object object) {
    }
}

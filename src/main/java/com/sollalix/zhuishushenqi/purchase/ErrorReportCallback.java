/*
 * Shows a toast when a chapter error report completes. It does the same thing whether the request
 * succeeded or failed.
 */
package com.sollalix.zhuishushenqi.purchase;

import android.app.Activity;
import android.content.Context;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.util.ActivityStack;

final class ErrorReportCallback implements ResponseCallback {
    /**
     * Must be an Activity, because both handlers cast it to one; any other Context type throws a
     * ClassCastException when the response arrives.
     */
    private Context context;

    ErrorReportCallback(PurchaseApi api, Context context) {
        this.context = context;
    }

    @Override
    public final void onError(HttpParams httpParams) {
        ActivityStack.showToast((Activity) this.context, "");
    }

    @Override
    public final void onSuccess(Object object) {
        ActivityStack.showToast((Activity) this.context, "");
    }
}

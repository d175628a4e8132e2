/*
 * Receives the outcome of an error-log upload and ignores it: a non-null success result is only
 * converted to a string and discarded, and a failure does nothing.
 */
package com.sollalix.zhuishushenqi.errorreport;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.interfaceutil.RequestCallback;

final class ErrorReportCallback implements RequestCallback {
    ErrorReportCallback() {
    }

    @Override
    public final void onSuccess(Object result) {
        if (result != null) {
            result.toString();
        }
    }

    @Override
    public final void onFailure(HttpError error) {
    }
}

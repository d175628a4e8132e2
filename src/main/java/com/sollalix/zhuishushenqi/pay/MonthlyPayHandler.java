/*
 * A Handler on the main looper that keeps its manager only for the context, and leaves both
 * parsing and posting to AliPayHandler's static helpers.
 */
package com.sollalix.zhuishushenqi.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the Alipay SDK's result string (message what=1 from AliPayTask) for a monthly
 * subscription and posts the outcome the same way as a one-off charge (see AliPayHandler).
 */
final class MonthlyPayHandler extends Handler {
    private final MonthlyPayManager manager;

    MonthlyPayHandler(MonthlyPayManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what is dropped without a toast or an event.
        if (msg.what != 1) {
            return;
        }
        AliPayHandler.postResult(this.manager.context, AliPayHandler.resultStatus((String) msg.obj));
    }
}

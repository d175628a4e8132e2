/*
 * Runs the blocking Alipay SDK payment for one order on the current thread, then sends the SDK's
 * raw result string to a handler in a message whose what is 1. AliPayChargeTask starts it on a new
 * thread once it has a usable order.
 */
package com.sollalix.zhuishushenqi.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sollalix.zhuishushenqi.model.AliPayOrder;

final class AliPayRunnable implements Runnable {
    private Handler handler;
    private AliPayChargeManager.AliPayChargeTask task;
    private AliPayOrder order;

    AliPayRunnable(AliPayChargeManager.AliPayChargeTask task, AliPayOrder order, Handler handler) {
        this.task = task;
        this.order = order;
        this.handler = handler;
    }

    @Override
    public final void run() {
        PayTask payTask = new PayTask((Activity) this.task.context);
        // PayTask.pay blocks until the Alipay flow ends, so this must not run on the UI thread;
        // the true argument asks the SDK to show its loading view.
        String result = payTask.pay(this.order.getPayOrder().getPayString(), true);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        // Sending through the handler moves the result to the thread of the handler's looper,
        // where the outcome is handled.
        this.handler.sendMessage(message);
    }
}

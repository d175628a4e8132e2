/*
 * Runs an Alipay payment for one order and sends the SDK's result string to MonthlyPayManager's
 * handler as a message with what = 1, where it is handled on that handler's thread.
 */
package com.sollalix.zhuishushenqi.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sollalix.zhuishushenqi.model.AliPayOrder;

final class AliPayTask implements Runnable {

	private AliPayOrder order;
	private MonthlyPayManager.MonthlyPayTask holder;

	AliPayTask(MonthlyPayManager.MonthlyPayTask holder, AliPayOrder order) {
		this.holder = holder;
		this.order = order;
	}

	@Override
	public final void run() {
		// The holder's context must be an Activity, or this cast throws.
		PayTask payTask = new PayTask((Activity) this.holder.context);
		String result = payTask.pay(this.order.getPayOrder().getPayString(),
				true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		this.holder.manager.handler.sendMessage(msg);
	}
}

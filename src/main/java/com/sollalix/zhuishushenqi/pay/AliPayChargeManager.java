/*
 * Starts an Alipay recharge for one ChargePlan. startPay runs a BaseTask whose doTaskInBackground
 * asks the API for an order and whose doStuffWithResult checks it. An unusable order shows a toast
 * and posts PayResultEvent(false), and cancelling the task posts the same event. A usable order
 * goes to AliPayRunnable on a new thread, which sends the SDK result to this manager's handler,
 * and a PayStartEvent with the order id is posted.
 */
package com.sollalix.zhuishushenqi.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.model.AliPayOrder;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;

public final class AliPayChargeManager {
    Context context;
    /**
     * Shared with every AliPayRunnable this manager starts; each runnable sends its pay result to
     * this handler as a message.
     */
    Handler handler = new AliPayHandler(this);

    public AliPayChargeManager(Context context) {
        this.context = context;
    }

    public final void startPay(ChargePlan chargePlan) {
        // The context must be an Activity or this cast throws ClassCastException; the plan is
        // wrapped in an array because the task takes varargs.
        new AliPayChargeTask((Activity) this.context).start(new ChargePlan[]{chargePlan});
    }

    public final class AliPayChargeTask extends BaseTask {
        public AliPayChargeTask(Activity activity) {
            super(activity);
        }

        private AliPayOrder queryOrder(ChargePlan... chargePlans) {
            // getAccount() is dereferenced directly, so a user must be logged in before startPay
            // is called.
            String token = UserManager.getAccount().getToken();
            AliPayOrder order;
            try {
                ApiClient.getInstance();
                // Only the first plan is used; its id and the user token go to the API, which
                // returns an order or throws IOException.
                order = ApiClient.getApi().createAlipayOrder(token, chargePlans[0].get_id());
            } catch (IOException e) {
                // A network failure becomes a null order, which doStuffWithResult reports as a
                // failed start.
                order = null;
            }
            return order;
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
            BusProvider.getInstance().post(new PayResultEvent(false));
        }

        @Override
        public final void doStuffWithResult(Object obj) {
            AliPayOrder aliPayOrder = (AliPayOrder) obj;
            // An order is usable only when it is non-null, reports ok and carries a pay order; any
            // other result ends the attempt here.
            if (aliPayOrder == null || !aliPayOrder.isOk() || aliPayOrder.getPayOrder() == null) {
                // The TOKEN_INVALID code gets its own message asking the user to log in again;
                // every other failure, including a null order, gets the generic network message.
                if (aliPayOrder == null || !"TOKEN_INVALID".equals(aliPayOrder.getCode())) {
                    ActivityStack.showToast((Context) context, "发起支付失败，请重试或检查网络！");
                } else {
                    ActivityStack.showToast((Activity) context, "帐号无效或过期，请退出登录后重试");
                }
                BusProvider.getInstance().post(new PayResultEvent(false));
                return;
            }
            // The payment runs on a separate thread with the shared handler, and PayStartEvent is
            // posted as soon as that thread starts, before the payment finishes.
            new Thread(new AliPayRunnable(this, aliPayOrder, handler)).start();
            BusProvider.getInstance().post(new PayStartEvent(aliPayOrder.getOrderId()));
        }

        @Override
        public final Object doTaskInBackground(Object... objArr) {
            // The cast to ChargePlan[] works because startPay passes a ChargePlan array as the
            // varargs array.
            return queryOrder((ChargePlan[]) objArr);
        }
    }
}

/*
 * Starts an Alipay monthly-plan purchase for one MonthChargePlan through a BaseTask.
 * doTaskInBackground asks the API for a monthly order using the logged-in user's token and id.
 * doStuffWithResult then either shows a toast and posts PayResultEvent(false), or starts
 * AliPayTask on a new thread and posts PayStartEvent with the order id. Cancelling the task also
 * posts PayResultEvent(false).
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
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;

public final class MonthlyPayManager {
    Context context;
    Handler handler = new MonthlyPayHandler(this);

    public MonthlyPayManager(Context context) {
        this.context = context;
    }

    public final void startPay(MonthChargePlan monthChargePlan) {
        // The context must be an Activity or this cast throws ClassCastException; the plan is
        // wrapped in an array for the varargs task.
        new MonthlyPayTask((Activity) this.context).start(new MonthChargePlan[]{monthChargePlan});
    }

    public final class MonthlyPayTask extends BaseTask {
        final MonthlyPayManager manager = MonthlyPayManager.this;

        public MonthlyPayTask(Activity activity) {
            super(activity);
        }

        private AliPayOrder queryMonthlyOrder(MonthChargePlan... monthChargePlanArr) {
            AliPayOrder aliPayOrder = null;
            // With no account logged in the order is null, which later shows the generic failure
            // toast.
            if (UserManager.getAccount() == null) {
                return aliPayOrder;
            }
            String token = UserManager.getAccount().getToken();
            String id = UserManager.getAccount().getUser().getId();
            try {
                ApiClient.getInstance();
                // Only the first plan is sent, and its id is converted with String.valueOf before
                // the call.
                return ApiClient.getApi().createMonthlyAlipayOrder(token, id, String.valueOf(monthChargePlanArr[0].get_id()));
            } catch (IOException e) {
                // A network failure also yields a null order and so the generic failure path.
                return aliPayOrder;
            }
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
            BusProvider.getInstance().post(new PayResultEvent(false));
        }

        @Override
        public final void doStuffWithResult(Object obj) {
            AliPayOrder aliPayOrder = (AliPayOrder) obj;
            // An order is usable only when it is non-null, reports ok and carries a pay order.
            if (aliPayOrder == null || !aliPayOrder.isOk() || aliPayOrder.getPayOrder() == null) {
                // TOKEN_INVALID asks the user to log in again; every other failure, including
                // null, gets the network message.
                if (aliPayOrder == null || !"TOKEN_INVALID".equals(aliPayOrder.getCode())) {
                    ActivityStack.showToast((Context) context, "发起支付失败，请重试或检查网络！");
                } else {
                    ActivityStack.showToast((Activity) context, "帐号无效或过期，请退出登录后重试");
                }
                BusProvider.getInstance().post(new PayResultEvent(false));
                return;
            }
            // AliPayTask receives only the task and the order, with no handler; PayStartEvent is
            // posted once the thread starts, before the payment finishes.
            new Thread(new AliPayTask(this, aliPayOrder)).start();
            BusProvider.getInstance().post(new PayStartEvent(aliPayOrder.getOrderId()));
        }

        @Override
        public final Object doTaskInBackground(Object... objArr) {
            // The cast works because startPay passes a MonthChargePlan array as the varargs array.
            return queryMonthlyOrder((MonthChargePlan[]) objArr);
        }
    }
}

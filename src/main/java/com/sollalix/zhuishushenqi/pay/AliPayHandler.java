/*
 * Runs on the main looper, so its toasts and bus posts happen on the UI thread whichever thread
 * sends the message. handleMessage pulls the status out with resultStatus and hands it to
 * postResult. MonthlyPayHandler reuses both of these static helpers, which keep no state.
 */
package com.sollalix.zhuishushenqi.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.util.ActivityStack;

/**
 * Receives the Alipay SDK's result string (message what=1 from AliPayRunnable) for a one-off
 * charge and posts the outcome: only resultStatus 9000 counts as paid; 8000 (still being
 * confirmed) posts nothing yet; anything else, including a cancel (6001), is unpaid.
 */
final class AliPayHandler extends Handler {
    static final String STATUS_PAID = "9000";
    static final String STATUS_CONFIRMING = "8000";
    static final String STATUS_CANCELLED = "6001";

    /**
     * Read only for its context when a result arrives.
     */
    private final AliPayChargeManager manager;

    AliPayHandler(AliPayChargeManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what are ignored.
        if (msg.what != 1) {
            return;
        }
        postResult(this.manager.context, resultStatus((String) msg.obj));
    }

    /**
     * Posts the PayResultEvent for a result status and tells the user; returns whether it was
     * paid.
     */
    static boolean postResult(Context context, String status) {
        if (STATUS_PAID.equals(status)) {
            ActivityStack.showToast(context, "支付成功");
            BusProvider.getInstance().post(new PayResultEvent(true));
            return true;
        }
        if (STATUS_CONFIRMING.equals(status)) {
            ActivityStack.showToast(context, "支付结果确认中");
            return false;
        }
        // A null status, from an answer with no resultStatus part, also ends here and counts as
        // unpaid.
        ActivityStack.showToast(context, STATUS_CANCELLED.equals(status) ? "支付已取消" : "支付失败");
        BusProvider.getInstance().post(new PayResultEvent(false));
        return false;
    }

    /**
     * Reads resultStatus from the SDK's "resultStatus={..};memo={..};result={..}" answer; null
     * when the answer has none.
     */
    static String resultStatus(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        for (String part : result.split(";")) {
            String item = part.trim();
            // The first part starting with "resultStatus=" wins; later parts are not read.
            if (item.startsWith("resultStatus=")) {
                String value = item.substring("resultStatus=".length()).trim();
                // Braces around the value are optional: "resultStatus={9000};memo={}" gives
                // "9000", and "resultStatus=6001" gives "6001".
                if (value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value.trim();
            }
        }
        return null;
    }
}

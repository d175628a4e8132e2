/*
 * Gates and opens the charge screen. start and open send a signed-out user to the host's sign-in.
 * Otherwise they reach startCharge, which loads the charge products on a ChargeTypesTask using the
 * account token. When the result arrives, toSheetItems keeps the usable pay types, and the list
 * goes to ChargeActivity; each failure is shown as its own toast.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseTask;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.ChargeTypes;
import com.sollalix.zhuishushenqi.model.PaySheetItem;
import com.sollalix.zhuishushenqi.ui.ChargeActivity;

import java.util.ArrayList;

/**
 * Opens the charge screen: it loads the charge products of the signed-in user and hands the pay
 * options (Alipay id 0, WeChat id 1, in the server's order) to ChargeActivity as "items". A
 * signed-out user is sent to sign-in instead.
 */
public final class ChargeHelper {
    private final Activity activity;

    public ChargeHelper(Activity activity) {
        this.activity = activity;
    }

    /** Entry for the host and the H5 pages: sign-in first when nobody is signed in. */
    public final void start() {
        if (!UserManager.isLoggedIn()) {
            ZSReaderSDK.LoginListenerWrapper wrapper = ZSReaderSDK.get().getLoginListenerWrapper();
            if (wrapper != null) {
                wrapper.onLogin(true);
            }
            return;
        }
        // Reached only when isLoggedIn is true, which means the account has a non-empty token and
        // a user.
        startCharge();
    }

    /** Entry for the first-charge dialog; the same gate as start(). */
    public final void open() {
        start();
    }

    /** Loads the products and opens the charge screen; the caller has checked the sign-in. */
    public final void startCharge() {
        Account account = UserManager.getAccount();
        // The fallback cannot loop. A null account or token makes isLoggedIn false, so start goes
        // to sign-in instead of calling back here.
        if (account == null || account.getToken() == null) {
            start();
            return;
        }
        new ChargeTypesTask(this.activity).start(account.getToken());
    }

    /**
     * Keeps types that have at least one plan and a known pay type, preserving the server's order.
     * For example, [alipay with 2 plans, weixinpay with no plans, another type] gives one item
     * with id 0. A null array gives an empty list.
     */
    static ArrayList<PaySheetItem> toSheetItems(ChargeType[] types) {
        ArrayList<PaySheetItem> items = new ArrayList<PaySheetItem>();
        if (types == null) {
            return items;
        }
        for (ChargeType type : types) {
            if (type == null || type.getPlan() == null || type.getPlan().length == 0) {
                continue;
            }
            int id;
            if ("alipay".equals(type.getType())) {
                id = 0;
            } else if ("weixinpay".equals(type.getType())) {
                id = 1;
            } else {
                continue;
            }
            PaySheetItem item = new PaySheetItem();
            item.setId(id);
            item.setChargeType(type);
            items.add(item);
        }
        return items;
    }

    /**
     * An inner class, so its result handler uses the outer activity for toasts and for the intent.
     */
    final class ChargeTypesTask extends BaseTask<String, ChargeTypes> {
        ChargeTypesTask(Activity activity) {
            super(activity);
        }

        @Override
        public ChargeTypes doTaskInBackground(String... params) {
            try {
                ApiClient.getInstance();
                // params[0] is the token that startCharge passed to start. Any exception becomes a
                // null result.
                return ApiClient.getApi().getChargeProducts(params[0]);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        public void doStuffWithResult(ChargeTypes result) {
            // A null result means the request itself failed, while a result that is not ok means
            // the server refused it. That is why the two toasts differ.
            if (result == null) {
                ActivityStack.showToast(activity, "获取充值信息失败，请检查网络后重试");
                return;
            }
            if (!result.isOk()) {
                ActivityStack.showToast(activity, "获取充值信息失败，请稍后重试");
                return;
            }
            ArrayList<PaySheetItem> items = toSheetItems(result.getTypes());
            // Even a successful answer can hold no usable pay type, and the charge screen is not
            // opened with an empty list.
            if (items.isEmpty()) {
                ActivityStack.showToast(activity, "暂无可用的充值方式");
                return;
            }
            Intent intent = new Intent(activity, ChargeActivity.class);
            intent.putExtra("items", items);
            activity.startActivity(intent);
        }
    }
}

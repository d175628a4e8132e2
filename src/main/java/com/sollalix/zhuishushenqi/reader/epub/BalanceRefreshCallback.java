/*
 * Receives an account balance result, copies the currency and voucher amounts onto the owning buy
 * page, saves them in shared preferences and then asks the page to refresh its price display. A
 * null result shows an error toast instead, and the success toast appears only when the callback
 * was built with show set to true.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class BalanceRefreshCallback implements ResultCallback {

    private EpubBuyPageView owner;
    private boolean showToast;

    BalanceRefreshCallback(EpubBuyPageView view, boolean show) {
        this.owner = view;
        this.showToast = show;
    }

    @Override
    public final void onSuccess(Object result) {
        if (result != null) {
            PayBalance balance = (PayBalance)result;
            // BuyResultCallback later reads these two owner fields to work out the balances left
            // after a purchase.
            owner.chapterCount = balance.getBalance();
            owner.voucherCount = balance.getVoucherBalance();

            // The combined key stores the sum of both amounts, so a balance of 30 plus 20 vouchers
            // stores 50.
            SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "user_account_balance",
                    balance.getBalance() + balance.getVoucherBalance());
            SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "user_corn_balance", owner.chapterCount);
            SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "user_voucher_balance", owner.voucherCount);

            EpubBuyPageView.runPriceUiTask(owner);
            if (showToast) {
                ActivityStack.showToast(owner.activity, "更新余额成功");
            }
        } else {
            ActivityStack.showToast(owner.activity, "获取账户余额失败");
        }
    }

    @Override
    public final void onFailure(Object err) {
    }
}

/*
 * Handles the outcome of a batch purchase request for a buy page. A response that is not OK, a
 * null result or a request failure each shows a toast and reports failure to the page. A
 * successful response stores the remaining balances, posts a balance-change event if anything was
 * spent, applies the result to the page and reports success.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.BalanceChangeEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class BuyResultCallback implements ResultCallback {

    final EpubBuyPageView callback;

    BuyResultCallback(EpubBuyPageView cb) {
        this.callback = cb;
    }

    @Override
    public final void onFailure(Object result) {
        ActivityStack.showToast(callback.activity, "购买失败");
        // This failure path goes through the activity's runOnUiThread, unlike the not-OK path in
        // onSuccess, which calls onBuyFailed directly.
        callback.activity.runOnUiThread(new BuyFailureRunnable(this));
    }

    @Override
    public final void onSuccess(Object result) {
        if (result != null) {
            BatchPayResponse response = (BatchPayResponse)result;
            if (!response.isOk()) {
                // Only the BALANCE_NOT_ENOUGH code gets the insufficient-balance message, and
                // every other error code gets the generic failure text.
                String msg = "BALANCE_NOT_ENOUGH".equals(response.getCode()) ? "账号余额不足" : "购买失败";
                ActivityStack.showToast(callback.activity, msg);
                EpubBuyPageView.onBuyFailed(callback);
                return;
            }

            // Store the balances left after deducting what this purchase spent
            SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "user_corn_balance",
                    callback.chapterCount - response.getUseCurrency());
            SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "user_voucher_balance",
                    callback.voucherCount - response.getUseVoucher());

            // The event is skipped when the purchase spent neither currency nor vouchers, for
            // example when both amounts are zero.
            if (response.getUseCurrency() > 0 || response.getUseVoucher() > 0) {
                BusProvider.getInstance().post(new BalanceChangeEvent());
            }

            EpubBuyPageView.applyBuyResult(callback, response);
            ActivityStack.showToast(callback.activity, "购买成功");
            EpubBuyPageView.onBuySucceeded(callback);
        } else {
            ActivityStack.showToast(callback.activity, "购买失败");
            EpubBuyPageView.onBuyFailed(callback);
        }
    }
}

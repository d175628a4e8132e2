/*
 * Receives price data for a batch purchase and hands it to ShowPriceRunnable on the activity's UI
 * thread. A null result or a failure leaves the page unchanged.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;

final class PriceResponseCallback implements ResultCallback {
    final EpubBuyPageView owner;

    PriceResponseCallback(EpubBuyPageView view) {
        this.owner = view;
    }

    @Override
    public final void onSuccess(Object data) {
        if (data != null) {
            BatchPayPriceResponse priceInfo = (BatchPayPriceResponse) data;
            owner.activity.runOnUiThread(new ShowPriceRunnable(this, priceInfo));
        }
    }

    @Override
    public final void onFailure(Object arg) {
    }
}

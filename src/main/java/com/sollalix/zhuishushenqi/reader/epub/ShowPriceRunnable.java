/*
 * Carries one price response from PriceResponseCallback to EpubBuyPageView.showPrice. It runs on
 * whichever thread posts it, and PriceResponseCallback posts it through runOnUiThread.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;

final class ShowPriceRunnable implements Runnable {
    private PriceResponseCallback callback;
    private BatchPayPriceResponse response;

    ShowPriceRunnable(PriceResponseCallback cb, BatchPayPriceResponse res) {
        this.callback = cb;
        this.response = res;
    }

    @Override
    public final void run() {
        EpubBuyPageView.showPrice(callback.owner, response);
    }
}

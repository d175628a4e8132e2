/*
 * Shows buyPageView, re-enables payButton and calls loadBatchPayPrice, skipping either view when
 * it is null.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.view.View;

/**
 * After a purchase attempt that did not go through: keeps the buy page open and enabled and reads
 * the balance and the price again.
 */
final class BuyUiTask implements Runnable {
    private final EpubBuyPageView buyPage;

    BuyUiTask(EpubBuyPageView buyPage) {
        this.buyPage = buyPage;
    }

    @Override
    public final void run() {
        if (buyPage.buyPageView != null) {
            buyPage.buyPageView.setVisibility(View.VISIBLE);
        }
        if (buyPage.payButton != null) {
            // Enabled again so another purchase can be tried.
            buyPage.payButton.setEnabled(true);
        }
        EpubBuyPageView.loadBatchPayPrice(buyPage);
    }
}

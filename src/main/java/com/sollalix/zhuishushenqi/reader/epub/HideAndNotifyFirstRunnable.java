/*
 * Hides the buy page view and then tells the page's callback that the purchase completed, skipping
 * either step whose field is null.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.view.View;

final class HideAndNotifyFirstRunnable implements Runnable {
    private EpubBuyPageView owner;

    HideAndNotifyFirstRunnable(EpubBuyPageView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        if (owner.buyPageView != null) {
            owner.buyPageView.setVisibility(View.GONE);
        }
        if (owner.callback != null) {
            owner.callback.onPurchaseCompleted();
        }
    }
}

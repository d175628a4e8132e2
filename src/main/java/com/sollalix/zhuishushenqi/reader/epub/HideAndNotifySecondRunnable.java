/*
 * Hides the buy page view and then tells the page's callback that it was dismissed, skipping
 * either step whose field is null.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.view.View;

final class HideAndNotifySecondRunnable implements Runnable {
    private EpubBuyPageView owner;

    HideAndNotifySecondRunnable(EpubBuyPageView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        if (owner.buyPageView != null) {
            owner.buyPageView.setVisibility(View.GONE);
        }
        if (owner.callback != null) {
            owner.callback.onDismissed();
        }
    }
}

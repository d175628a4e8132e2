/*
 * Wraps the buy page's failure handling so that BuyResultCallback.onFailure can post it to the
 * activity's UI thread.
 */
package com.sollalix.zhuishushenqi.reader.epub;

final class BuyFailureRunnable implements Runnable {

    private BuyResultCallback callback;

    BuyFailureRunnable(BuyResultCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        EpubBuyPageView.onBuyFailed(callback.callback);
    }
}

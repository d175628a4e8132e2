package com.sollalix.zhuishushenqi.reader.epub;

/**
 * Shows the balance just read on the buy page, then asks for the price of the chapters on sale.
 */
final class PriceUiTask implements Runnable {
    private final EpubBuyPageView buyPage;

    PriceUiTask(EpubBuyPageView buyPage) {
        this.buyPage = buyPage;
    }

    @Override
    public final void run() {
        if (buyPage.banView != null) {
            buyPage.banView.setText(String.valueOf(buyPage.chapterCount));
        }
        if (buyPage.voucherView != null) {
            buyPage.voucherView.setText(buyPage.voucherCount > 0 ? String.valueOf(buyPage.voucherCount) : "");
        }
        EpubBuyPageView.loadBatchPayPrice(buyPage);
    }
}

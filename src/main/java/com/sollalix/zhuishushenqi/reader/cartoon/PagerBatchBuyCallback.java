/*
 * Adds no behaviour of its own; PagerPurchaseCallback handles every outcome with the same chapter
 * and page.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * Result of the batch free-buy of a chapter that is being jumped to; handled like a purchase.
 */
final class PagerBatchBuyCallback extends PagerPurchaseCallback {

    PagerBatchBuyCallback(CartoonReaderActivity activity, int chapterIndex, int pagerIndex) {
        super(activity, chapterIndex, pagerIndex);
    }
}

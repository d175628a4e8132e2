/*
 * A PagerPurchaseCallback fixed to page 0; the base class handles every outcome.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * Result of buying one chapter from the reader; on success the chapter opens at its first page.
 */
final class SinglePurchaseCallback extends PagerPurchaseCallback {

    SinglePurchaseCallback(CartoonReaderActivity activity, int chapterIndex) {
        super(activity, chapterIndex, 0);
    }
}

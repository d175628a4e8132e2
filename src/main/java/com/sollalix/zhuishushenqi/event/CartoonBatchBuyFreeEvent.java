/*
 * Carries a fixed chapter count, set once in the constructor, to subscribers of a free comic batch
 * purchase.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * Posted after a comic batch purchase that cost nothing, with the number of chapters it covered.
 */
public class CartoonBatchBuyFreeEvent {
    private final int count;

    public CartoonBatchBuyFreeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

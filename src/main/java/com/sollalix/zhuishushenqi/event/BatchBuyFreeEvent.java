/*
 * Carries a fixed chapter count, set once in the constructor, to subscribers of a free novel batch
 * purchase.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * Posted after a novel batch purchase that cost nothing, with the number of chapters it covered.
 */
public class BatchBuyFreeEvent {
    private final int count;

    public BatchBuyFreeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

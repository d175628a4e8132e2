/*
 * Second step of the chain that ChapterChainCallback starts: it stores the next page in
 * binders[2], then syncs the pages once both slots are set.
 */
package com.sollalix.zhuishushenqi.reader;

final class ChapterChainNextCallback implements Callback2<ChapterPage> {
    private ChapterChainCallback owner;

    ChapterChainNextCallback(ChapterChainCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ChapterPage next) {
        this.owner.activity.binders[2].setPage(next);
        this.owner.activity.syncPages();
    }
}

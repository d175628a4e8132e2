/*
 * Finishes the chain begun by PageChainCallback by storing the previous page in binders[0] and
 * then syncing the pages.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageChainNextCallback implements Callback2<ChapterPage> {
    private PageChainCallback owner;

    PageChainNextCallback(PageChainCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ChapterPage previous) {
        this.owner.activity.binders[0].setPage(previous);
        this.owner.activity.syncPages();
    }
}

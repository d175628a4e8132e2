/*
 * Puts a page into binders[1], then loads its previous page into binders[0] through
 * PageChainNextCallback.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageChainCallback implements Callback2<ChapterPage> {
    final ReaderActivity activity;

    PageChainCallback(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ChapterPage previous) {
        this.activity.binders[1].setPage(previous);
        // The page must be non-null here because, unlike ChapterChainCallback, nothing guards it.
        previous.loadPrevious(new PageChainNextCallback(this));
    }
}

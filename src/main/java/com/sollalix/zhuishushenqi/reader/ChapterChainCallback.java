/*
 * Puts a loaded page into binders[1], and a non-null page then loads its next page, which
 * ChapterChainNextCallback puts into binders[2].
 */
package com.sollalix.zhuishushenqi.reader;

final class ChapterChainCallback implements Callback2<ChapterPage> {
    final ReaderActivity activity;

    ChapterChainCallback(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ChapterPage readerPage) {
        this.activity.binders[1].setPage(readerPage);
        // A null page still clears binders[1] but stops the chain here, so neither binders[2] nor
        // syncPages is touched.
        if (readerPage != null) {
            readerPage.loadNext(new ChapterChainNextCallback(this));
        }
    }
}

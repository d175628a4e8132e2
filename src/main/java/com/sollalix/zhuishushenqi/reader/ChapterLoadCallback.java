/*
 * Forwards each loaded chapter page, null included, unchanged to the activity's onChapterLoaded
 * handler.
 */
package com.sollalix.zhuishushenqi.reader;

final class ChapterLoadCallback implements Callback2<ChapterPage> {
    private ReaderActivity activity;

    ChapterLoadCallback(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ChapterPage readerPage) {
        this.activity.onChapterLoaded(readerPage);
    }
}

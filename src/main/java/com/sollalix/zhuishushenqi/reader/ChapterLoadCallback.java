package com.sollalix.zhuishushenqi.reader;

/**
 * Passes the loaded chapter page to the activity.
 */
final class ChapterLoadCallback implements Callback2<ReaderPage> {
    private ReaderActivity activity;

    ChapterLoadCallback(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ReaderPage readerPage) {
        ReaderActivity.access$12300(this.activity, readerPage);
    }
}

package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.model.ChapterLink;

/**
 * After the table of contents loads, opens the chapter it was given, or loads the next chapter outside
 * pageMode 0.
 */
final class ChapterEndListener implements Reader.TocLoadCallback {
    private ReaderActivity activity;
    private int chapterIndex;

    ChapterEndListener(ReaderActivity activity, int index) {
        this.activity = activity;
        this.chapterIndex = index;
    }

    @Override
    public final void onSuccess() {
        this.activity.hideLoadingView();
        ChapterLink[] chapterLinks = this.activity.reader.getChapterLinks();
        if (chapterLinks != null) {
            // When the index is within range, that chapter opens.
            if (this.chapterIndex < chapterLinks.length) {
                this.activity.openChapter(this.chapterIndex, false);
            } else if (this.activity.pageMode != 0) {
                this.activity.loadNextChapter();
            }
        }
    }

    @Override
    public final void onFailure() {
        this.activity.hideLoadingView();
    }
}

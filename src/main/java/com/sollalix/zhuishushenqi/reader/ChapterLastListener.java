/*
 * Reacts to the table of contents loading. Both outcomes hide the loading view, and on success the
 * stored index either opens its chapter or, when it is past the end, loads the next chapter.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.model.ChapterLink;

final class ChapterLastListener implements Reader.TocLoadCallback {
    private ReaderActivity activity;
    private int chapterIndex;

    ChapterLastListener(ReaderActivity activity, int index) {
        this.activity = activity;
        this.chapterIndex = index;
    }

    @Override
    public final void onSuccess() {
        this.activity.hideLoadingView();
        ChapterLink[] chapterLinks = this.activity.reader.getChapterLinks();
        // A null link list does nothing beyond hiding the loading view. For example, index 5 with
        // five links fails the range test and loads the next chapter.
        if (chapterLinks != null) {
            // When the index is within range, that chapter opens; otherwise the next
            // chapter loads.
            if (this.chapterIndex < chapterLinks.length) {
                this.activity.openChapter(this.chapterIndex, false);
            } else {
                this.activity.loadNextChapter();
            }
        }
    }

    @Override
    public final void onFailure() {
        this.activity.hideLoadingView();
    }
}

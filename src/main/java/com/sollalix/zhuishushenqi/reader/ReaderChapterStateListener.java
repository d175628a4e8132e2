/*
 * Tracks chapter loading on the activity. Start clears chapterLoaded and calls onTocReady. Finish
 * sets the flag, hides both loading indicators, refreshes the state and reloads the pages with
 * status -4.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderChapterStateListener implements Reader.LoadStateListener {
    private ReaderActivity activity;

    ReaderChapterStateListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        this.activity.chapterLoaded = false;
        this.activity.onTocReady();
    }

    @Override
    public final void onFinish() {
        this.activity.chapterLoaded = true;
        // 8 is View.GONE.
        this.activity.loadingView.setVisibility(8);
        this.activity.hideLoadingView();
        this.activity.refreshState();
        this.activity.reloadPagesWithStatus(-4);
    }
}

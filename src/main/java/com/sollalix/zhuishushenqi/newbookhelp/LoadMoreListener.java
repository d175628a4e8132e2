/*
 * Handles the comment list's load-more callback by calling loadComments(false) on the detail
 * activity, but only when there is no comment task or the last one has finished. This path never
 * starts a second request while one is running.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

final class LoadMoreListener implements ScrollLoadListView.OnLoadMoreListener {

    private BookHelpAnswerDetailActivity activity;

    LoadMoreListener(BookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        if (this.activity.commentTask == null || this.activity.commentTask.getStatus() == AsyncTask.Status.FINISHED) {
            this.activity.loadComments(false);
        }
    }
}

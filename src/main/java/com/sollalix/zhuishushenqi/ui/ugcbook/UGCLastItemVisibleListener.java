/*
 * Starts the next page of a book-list fragment when its last row shows, through the fragment's
 * loadMoreTask field, which it shares with UGCRefreshListener.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.os.AsyncTask;
import android.view.View;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;

/**
 * The last book list came into sight: the next page is loaded, unless a page is already loading.
 */
final class UGCLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private AbsUGCListFragment fragment;

    UGCLastItemVisibleListener(AbsUGCListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // A pending or running task blocks a second one; a new page starts only when there is no
        // task yet or the last one has finished.
        if (this.fragment.loadMoreTask != null
                && this.fragment.loadMoreTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        this.fragment.footerView.setVisibility(View.VISIBLE);
        // A fresh task is made each time because an AsyncTask can run only once.
        this.fragment.loadMoreTask = this.fragment.new LoadMoreTask();
        this.fragment.loadMoreTask.start(new String[0]);
    }
}

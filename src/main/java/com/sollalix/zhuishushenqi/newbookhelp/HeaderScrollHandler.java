/*
 * Drives paging of the book-help question list. Scroll callbacks store position values in the
 * fragment, and when scrolling stops at the end of the list a MoreQuestionsTask fetches the next
 * page. All state lives in the fragment, so the end check in onStateChanged relies on values that
 * onScrolled stored earlier.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.PlaceHoderHeaderLayout;

final class HeaderScrollHandler implements PlaceHoderHeaderLayout.HeaderScrollListener {
    private BookHelpFragment fragment;

    HeaderScrollHandler(BookHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(int i) {
        // Load the next page once scrolling stops at the end of the list
        if (this.fragment.pageNumber == this.fragment.pageCount && i == 0 && UserManager.isTaskDone(this.fragment.firstPageTask) && this.fragment.hasMore && (this.fragment.moreTask == null || this.fragment.moreTask.getStatus() == AsyncTask.Status.FINISHED)) {
            // Reached only when the state is 0, the first page task is done, hasMore is set and no
            // moreTask is running, so this path runs one more-request at a time. The footer is
            // made visible (0) first.
            this.fragment.loadingFooter.setVisibility(0);
            if (!UserManager.isTaskDone(this.fragment.firstPageTask)) {
                this.fragment.firstPageTask.cancel(true);
            }
            this.fragment.moreTask = this.fragment.new MoreQuestionsTask();
            // Arguments in order: token, the current tab's parameter, then the next-page value.
            this.fragment.moreTask.start(new String[]{this.fragment.token, this.fragment.tabParams[this.fragment.tabIndex], this.fragment.nextPage});
        }
    }

    @Override
    public final void onScrolled(int i, int i2, int i3) {
        // pageCount becomes i + i2, for example 5 + 10 = 15. The end check fires only when this
        // equals i3.
        this.fragment.pageCount = i + i2;
        this.fragment.pageNumber = i3;
    }
}

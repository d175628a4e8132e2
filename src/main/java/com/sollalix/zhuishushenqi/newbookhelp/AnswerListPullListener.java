/*
 * Resets the answer paging state on the detail activity and schedules a reload one second later
 * through DelayedReloadRunnable, after hiding the loading bar.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;

final class AnswerListPullListener implements PullToRefreshBase.b_2<ListView> {
    final BookHelpQuestionDetailActivity activity;

    AnswerListPullListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(PullToRefreshBase<ListView> refreshView) {
        activity.loadingBar.setVisibility(View.GONE);
        // Both cursors are cleared together, so whichever sort order is active next loads with an
        // empty cursor.
        activity.newestCursor = "";
        activity.trendCursor = "";
        new Handler().postDelayed(new DelayedReloadRunnable(this), 1000L);
    }
}

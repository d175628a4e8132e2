/*
 * Loads the next page of answers when a is called, but only if no LoadAnswersTask exists or the
 * last one has finished. It shows loadingFooter, creates a fresh task and passes it the question
 * id, the token, the sort order and the cursor kept for that order.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;
import android.view.View;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.UserManager;

final class LoadAnswersRefreshListener implements PullToRefreshBase.a_2 {

    private BookHelpQuestionDetailActivity activity;

    LoadAnswersRefreshListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (activity.loadAnswersTask == null
                || activity.loadAnswersTask.getStatus() == AsyncTask.Status.FINISHED) {
            activity.loadingFooter.setVisibility(View.VISIBLE);
            if (!UserManager.isTaskFinished(activity.loadAnswersTask)) {
                activity.loadAnswersTask.cancel(true);
            }
            activity.loadAnswersTask = activity.new LoadAnswersTask();
            // Only "trend" and "newest" start the task. Any other sortOrder leaves the fresh task
            // unstarted while the footer stays visible.
            if (activity.sortOrder.equals("trend")) {
                activity.loadAnswersTask.start(new String[] { activity.questionId, activity.token,
                        activity.sortOrder, activity.trendCursor });
            } else if (activity.sortOrder.equals("newest")) {
                activity.loadAnswersTask.start(new String[] { activity.questionId, activity.token,
                        activity.sortOrder, activity.newestCursor });
            }
        }
    }
}

/*
 * Logs the tap, switches to the trend tab, clears both paging cursors and then calls setRefreshing
 * on answerList.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class ResetListClickListener implements View.OnClickListener {

    private BookHelpQuestionDetailActivity activity;

    ResetListClickListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onNewBookHelp(activity, "");
        BookHelpQuestionDetailActivity.selectTrendTab(activity);
        // Because both cursors are cleared before setRefreshing, anything that call triggers reads
        // empty cursors.
        activity.newestCursor = "";
        activity.trendCursor = "";
        activity.answerList.setRefreshing();
    }
}

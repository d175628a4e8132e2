/*
 * Logs the tap with EventTracker, switches the detail activity to the trend tab through
 * selectTrendTab, and then calls setRefreshing on answerList. Unlike ResetListClickListener, it
 * leaves the cursors as they are.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class RefreshAndResetClickListener implements View.OnClickListener {

    private BookHelpQuestionDetailActivity activity;

    RefreshAndResetClickListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onNewBookHelp(activity, "");
        BookHelpQuestionDetailActivity.selectTrendTab(activity);
        activity.answerList.setRefreshing();
    }
}

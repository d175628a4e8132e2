/*
 * Logs the tap, switches the detail activity to the newest tab through selectNewestTab, and then
 * calls setRefreshing on answerList, leaving both paging cursors unchanged.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class RefreshClickListener implements View.OnClickListener {

    private BookHelpQuestionDetailActivity activity;

    RefreshClickListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onNewBookHelp(activity, "");
        BookHelpQuestionDetailActivity.selectNewestTab(activity);
        activity.answerList.setRefreshing();
    }

}

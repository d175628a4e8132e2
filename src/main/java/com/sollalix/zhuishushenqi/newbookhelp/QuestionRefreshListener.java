/*
 * On a tap, logs the event, reloads the question, clears both answer cursors and puts the answer
 * list into its refreshing state.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class QuestionRefreshListener implements View.OnClickListener {
	
	private BookHelpQuestionDetailActivity activity;

	QuestionRefreshListener(BookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EventTracker.onNewBookHelp(activity, "问题详情最新点击");
		this.activity.loadQuestion();
		
		// Both cursors are emptied before setRefreshing() is called.
		this.activity.newestCursor = "";
		this.activity.trendCursor = "";
		this.activity.answerList.setRefreshing();
	}
}

/*
 * Shows the activity's answerContainer once the list has scrolled past its second row, hides it
 * otherwise, and calls loadQuestion while it is shown.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.AbsListView;

final class QuestionScrollListener implements AbsListView.OnScrollListener {
	private BookHelpQuestionDetailActivity activity;

	QuestionScrollListener(BookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		// onScroll fires repeatedly during a scroll, so with firstVisibleItem at 2 or more,
		// loadQuestion runs on each call, and twice when both the trend and newest flags are set.
		if(firstVisibleItem > 1){
			this.activity.answerContainer.setVisibility(View.VISIBLE);
			if(this.activity.trendSelected){
				this.activity.loadQuestion();
			}
			if(this.activity.newestSelected){
				this.activity.loadQuestion();
			}
		}else{
			this.activity.answerContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}

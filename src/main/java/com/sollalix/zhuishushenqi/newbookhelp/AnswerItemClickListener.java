/*
 * Opens the detail screen for one answer in a list, passing the answer's id and the adapter's
 * answer count, then logs the tap according to the adapter's sort order.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class AnswerItemClickListener implements View.OnClickListener {

	private AnswerItemAdapter adapter;
	private NewBookHelpAnswers.AnswersBean answer;

	AnswerItemClickListener(AnswerItemAdapter adapter, NewBookHelpAnswers.AnswersBean answer) {
		this.adapter = adapter;
		this.answer = answer;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, BookHelpAnswerDetailActivity.class);
		intent.putExtra("answerId", answer.getId());
		intent.putExtra("answerCount", adapter.answerCount);
		// Launched through the adapter's activity, not its context, so the result for request code
		// 101 returns to that activity's onActivityResult.
		adapter.activity.startActivityForResult(intent, 101);

		// A sort order other than these two values logs nothing, and a null sortOrder throws here.
		if (adapter.sortOrder.equals("trend")) {
			EventTracker.onNewBookHelp(adapter.context, "");
		} else if (adapter.sortOrder.equals("newest")) {
			EventTracker.onNewBookHelp(adapter.context, "");
		}
	}
}

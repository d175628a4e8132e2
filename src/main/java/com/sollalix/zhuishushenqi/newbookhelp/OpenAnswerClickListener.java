/*
 * Opens the answer detail screen for one answer and passes the answer's id and the adapter's
 * answer count as extras. It then records a tracking event if the adapter's sort order is "trend"
 * or "newest".
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class OpenAnswerClickListener implements View.OnClickListener {
	
	private AnswerItemAdapter adapter;
	private NewBookHelpAnswers.AnswersBean answer;

	OpenAnswerClickListener(AnswerItemAdapter answerItemAdapter,
			NewBookHelpAnswers.AnswersBean answersBean) {
		this.adapter = answerItemAdapter;
		this.answer = answersBean;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.adapter.context, BookHelpAnswerDetailActivity.class);
		intent.putExtra("answerId", this.answer.getId());
		intent.putExtra("answerCount", adapter.answerCount);
		this.adapter.context.startActivity(intent);
		// Any other sort order still opens the screen but records no event.
		if (adapter.sortOrder.equals("trend")) {
			EventTracker.onNewBookHelp(adapter.context, "");
		} else if (adapter.sortOrder.equals("newest")) {
			EventTracker.onNewBookHelp(adapter.context, "");
		}
	}
}

/*
 * Handles a tap on an answer's upvote box. For a logged-in user the box locks at once, the count
 * goes up by one, and the upvote is sent through the adapter's PraiseAnswerTask. Otherwise the box
 * is unchecked again and a toast is shown.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.util.UserManager;

final class UpvoteClickListener implements View.OnClickListener {
	
	private AnswerItemAdapter adapter;
	private CheckBox checkBox;
	private TextView countView;
	private NewBookHelpAnswers.AnswersBean answer;

	UpvoteClickListener(AnswerItemAdapter owner, CheckBox viewParam,
			TextView count, NewBookHelpAnswers.AnswersBean answersBean) {
		this.adapter = owner;
		this.checkBox = viewParam;
		this.countView = count;
		this.answer = answersBean;
	}

	@Override
	public final void onClick(View view) {
		if (UserManager.isLogin()) {
			// The box and count change before the request finishes, and PraiseAnswerTask only
			// shows a toast, so a failed upvote leaves them as set here.
			this.checkBox.setChecked(true);
			this.checkBox.setEnabled(false);
			this.checkBox.setClickable(false);
			this.countView.setText(String.format("", com.handmark2.pulltorefresh.library.internal.e.g(answer.getUpvoteCount() + 1)));
			// Passes the answer id first and the token second, the order in which praiseAnswer
			// reads them.
			adapter.new PraiseAnswerTask(answer, adapter.context).start(new String[]{answer.getId(),
					UserManager.getUser().getToken()});
		} else {
			this.checkBox.setChecked(false);
			Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT)
					.show();
		}
	}
}

/*
 * Toggles the follow state of a question from its checkbox. It updates the follower text at once
 * and starts FollowTask or CancelFollowTask on the adapter with the question id and the account
 * token, in that order. The count shown is always worked out from the bean, which this listener
 * never changes.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean;
import com.sollalix.zhuishushenqi.util.UserManager;

final class FollowClickListener implements View.OnClickListener {

	private NewBookHelpAdapter adapter;
	private CheckBox checkBox;
	private TextView countView;
	private QuestionsBean question;

	FollowClickListener(NewBookHelpAdapter adapter, CheckBox checkBox, TextView countView, QuestionsBean question) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.countView = countView;
		this.question = question;
	}

	@Override
	public final void onClick(View v) {
		// A logged-out user gets the box forced back to unchecked and a toast, and no request is
		// sent.
		if(!UserManager.isLoggedIn()) {
			checkBox.setChecked(false);
			Toast.makeText(this.adapter.context, "请先登录哦～～", Toast.LENGTH_SHORT).show();
			return;
		}

		// A CheckBox flips its own checked state before the click listener runs, so isChecked()
		// here is already the state the user asked for.
		if (checkBox.isChecked()) {
			checkBox.setChecked(true);
			
			// Computed from the unchanged bean count and its own follow state, so repeated toggles
			// never drift: 10 shows 11 on follow and 10 again on unfollow.
			countView.setText(String.format("%s 人关注问题", e.g(question.getFollowCount() + (question.isIsFollow() ? 0 : 1))));
			
			this.adapter.new FollowTask(question, this.adapter.context).start(new String[] {question.getId(), UserManager.getAccount().getToken()});
		} else {
			checkBox.setChecked(false);

			// This mirrors the follow branch. With the bean following and a count of 10, the text
			// drops to 9; when the bean is not following, it stays at 10.
			countView.setText(String.format("%s 人关注问题", e.g((question.getFollowCount() - (question.isIsFollow() ? 1 : 0)))));
			
			this.adapter.new CancelFollowTask(question, this.adapter.context).start(new String[] {question.getId(), UserManager.getAccount().getToken()});
		}
	}

}

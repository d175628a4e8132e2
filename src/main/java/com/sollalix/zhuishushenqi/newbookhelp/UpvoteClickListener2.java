/*
 * Upvotes a best answer from its checkbox. For a logged-in user it shows the upvoted state and a
 * count one higher at once, then starts the adapter's PriseAnswerTask with the answer id and the
 * token. A logged-out user gets the box unchecked and a login toast.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean;
import com.sollalix.zhuishushenqi.util.UserManager;

final class UpvoteClickListener2 implements View.OnClickListener {
	private NewBookHelpAdapter adapter;
	private CheckBox checkBox;
	private TextView countView;
	private QuestionsBean.BestAnswerBean answerBean;
	
	UpvoteClickListener2(NewBookHelpAdapter adapter, CheckBox checkBox, TextView countView, QuestionsBean.BestAnswerBean answerBean) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.countView = countView;
		this.answerBean = answerBean;
	}
	
	@Override
	public final void onClick(View v) {
		if (UserManager.isLoggedIn()) {
			// The box is left checked and disabled, matching how the adapter binds an answer that
			// is already upvoted, so no second request can start from it.
			checkBox.setChecked(true);
			checkBox.setEnabled(false);
			checkBox.setClickable(false);
			
			countView.setVisibility(View.VISIBLE);
			// The count comes from the unchanged bean: 4 upvotes show as 5, and a hidden zero
			// count becomes visible as 1.
			countView.setText(String.format("%s ", e.g(answerBean.getUpvoteCount() + 1)));
			
			this.adapter.new PriseAnswerTask(answerBean, this.adapter.context).start(new String[] {answerBean.getId(), UserManager.getAccount().getToken()});
		} else {
			checkBox.setChecked(false);
			Toast.makeText(this.adapter.context, "请先登录哦～～", Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Handles a tap on a question row that has no best answer. A logged-in user is sent to
 * AddAnswerActivity with the question id, and the tap is then logged with a label chosen by the
 * adapter's tabType; a logged-out user is sent to the login screen instead.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

final class AddAnswerClickListener implements View.OnClickListener {
	private NewBookHelpAdapter adapter;
	private QuestionsBean question;
	
	AddAnswerClickListener(NewBookHelpAdapter adapter, QuestionsBean question) {
		this.adapter = adapter;
		this.question = question;
	}
	
	@Override
	public final void onClick(View v) {
		// When the user is not logged in, only the login screen opens and no event is logged.
		if (UserManager.isLoggedIn()) {
			Intent intent = new Intent(this.adapter.context, AddAnswerActivity.class);
			intent.putExtra("questionId", this.question.getId());
			this.adapter.context.startActivity(intent);
			
			// tabType 1, and any value outside 0 to 3, logs no event.
			switch(adapter.tabType){
				case 0:
					// 热门tab
					EventTracker.onNewBookHelp(adapter.context, "热门tab回答");
					break;
				case 1:
					// 全部tab
					
					break;
				case 2:
					// 待回答
					EventTracker.onNewBookHelp(adapter.context, "待回答tab回答");
					break;
				case 3:
					// 搜索结果
					EventTracker.onNewBookHelp(adapter.context, "搜索结果回答");
					break;
			}
		} else {
			this.adapter.context.startActivity(AuthLoginActivity.createIntent(adapter.context));
		}
	}
}

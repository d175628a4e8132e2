/*
 * Opens question detail when a whole row is tapped, carrying the question id, the answer count,
 * the row position and, if there is one, the author's id. The screen is started for a result
 * through the adapter's activity, and the tap is logged for the current tab.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class QuestionItemClickListener implements View.OnClickListener {
	
	private NewBookHelpAdapter adapter;
	private QuestionsBean questionBean;
	private int position;

	QuestionItemClickListener(NewBookHelpAdapter adapter, QuestionsBean questionBean, int position) {
		this.adapter = adapter;
		this.questionBean = questionBean;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		
		// Taps are ignored while a BookHelpIndexActivity host reports touched; other host contexts
		// always proceed.
		if (adapter.context instanceof BookHelpIndexActivity) {
			if(((BookHelpIndexActivity) adapter.context).touched) return;
		}
		
		
		Intent intent = new Intent(adapter.context, BookHelpQuestionDetailActivity.class);
		intent.putExtra("questionId", this.questionBean.getId());
		intent.putExtra("answerCount", questionBean.getAnswerCount());
		intent.putExtra("pos", position);
		if(questionBean.getAuthor() != null){
			intent.putExtra("questionUser", questionBean.getAuthor().get_id());
		}
		// This goes through adapter.activity rather than context, so the result for request code
		// 101 returns to that activity's onActivityResult.
		adapter.activity.startActivityForResult(intent, 101);

		switch(adapter.tabType){
			case 0:
				// 热门tab
				EventTracker.onNewBookHelp(adapter.context, "热门tab跳转提问详情");
				break;
			case 1:
				// 全部tab
				EventTracker.onNewBookHelp(adapter.context, "全部tab跳转提问详情");
				break;
			case 2:
				// 待回答
				EventTracker.onNewBookHelp(adapter.context, "待回答tab跳转提问详情");
				break;
			case 3:
				// 搜索结果
				EventTracker.onNewBookHelp(adapter.context, "搜索结果跳转提问详情");
				break;
		}

	}

}

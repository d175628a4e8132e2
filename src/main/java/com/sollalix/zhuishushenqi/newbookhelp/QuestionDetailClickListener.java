/*
 * Opens the question-detail screen when the answer-count text is tapped. It passes the question
 * id, the answer count and, when the question has an author, the author's id as "questionUser".
 * The tap is then logged with a label chosen by the adapter's tabType.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class QuestionDetailClickListener implements View.OnClickListener {

	private NewBookHelpAdapter adapter;
	private QuestionsBean question;
	
	QuestionDetailClickListener(NewBookHelpAdapter adapter, QuestionsBean question) {
		this.adapter = adapter;
		this.question = question;
	}
	
	@Override
	public final void onClick(View v) {
		// Unlike the row listener, this starts the screen from the adapter's context with no
		// request code and no "pos", so no result comes back.
		Intent intent = new Intent(this.adapter.context, BookHelpQuestionDetailActivity.class);
		intent.putExtra("questionId", this.question.getId());
		intent.putExtra("answerCount", question.getAnswerCount());
		if(question.getAuthor() != null){
			intent.putExtra("questionUser", question.getAuthor().get_id());
		}
		this.adapter.context.startActivity(intent);
		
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

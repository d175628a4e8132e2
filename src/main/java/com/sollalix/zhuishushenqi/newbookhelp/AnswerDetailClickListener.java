/*
 * Opens the answer-detail screen when a best answer's preview text is tapped, passing the answer
 * id and the question's answer count. The tap is then logged with a label chosen by the adapter's
 * tabType.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class AnswerDetailClickListener implements View.OnClickListener {
	
	private NewBookHelpAdapter adapter;
	private QuestionsBean.BestAnswerBean bestAnswer;
	private QuestionsBean question;

	AnswerDetailClickListener(NewBookHelpAdapter adapter, QuestionsBean.BestAnswerBean bestAnswer, QuestionsBean question) {
		this.adapter = adapter;
		this.bestAnswer = bestAnswer;
		this.question = question;
	}

	@Override
	public final void onClick(View v) {
		
		// A tap is dropped while a BookHelpIndexActivity host has its touched flag set; any other
		// host context skips this check and always proceeds.
		if (adapter.context instanceof BookHelpIndexActivity) {
			if(((BookHelpIndexActivity) adapter.context).touched) return;
		}
		
		Intent intent = new Intent(adapter.context, BookHelpAnswerDetailActivity.class);
		intent.putExtra("answerId", bestAnswer.getId());
		intent.putExtra("answerCount", question.getAnswerCount());
		adapter.context.startActivity(intent);
		
		// tabType 2, and any value outside 0 to 3, logs nothing here.
		switch(adapter.tabType){
			case 0:
				// 热门
				EventTracker.onNewBookHelp(adapter.context, "热门tab跳转回答详情");
				break;
			case 1:
				// 全部
				EventTracker.onNewBookHelp(adapter.context, "全部tab跳转回答详情");
				break;
			case 2:
				// 待回答
				
				break;
			case 3:
				// 搜索结果
				EventTracker.onNewBookHelp(adapter.context, "搜索结果跳转回答详情");
				break;
		}
	}

}

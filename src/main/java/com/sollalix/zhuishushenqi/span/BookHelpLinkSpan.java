/*
 * Link span that opens a book's detail page from the book-help area. It passes the stored
 * shuhuang_position and shuhuang_title preferences as param7 and param8 and records two tracking
 * events each time the intent is built.
 */
package com.sollalix.zhuishushenqi.span;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.model.BookDetailRange;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

public final class BookHelpLinkSpan extends BaseLinkSpan {
	private BookDetailRange bookDetail;
	private String question;
	private String answer;
	public BookHelpLinkSpan(Context ctx, BookDetailRange bookDetail,String question,String answer) {
		super(ctx);
		this.bookDetail = bookDetail;
		this.question=question;
		this.answer=answer;
	}

	@Override
	final Intent createIntent() {
		Intent intent = BookInfoActivity.newIntent(context,
				bookDetail.getBookId());
		intent.putExtra("isFromBookHelp", true);
		// Missing preferences default to empty strings.
		String shuhuang_title = SharedPreferencesUtil.get(ZSReaderSDK.getApp(),
				"shuhuang_title", "");
		String shuhuang_position = SharedPreferencesUtil.get(
				ZSReaderSDK.getApp(), "shuhuang_position", "");
		intent.putExtra("param7", shuhuang_position);
		intent.putExtra("param8", shuhuang_title);
		EventTracker.onNewBookHelp(this.context, "书荒首页跳转书籍详情");
		EventTracker.onBookHelpToBookInfo(this.context, "书荒区点击进入书籍详情页次数");
		// An empty question sets is_question_user. A non-empty question with a non-empty answer
		// sets is_no_question_or_answer_user. A non-empty question with an empty answer sets
		// neither flag.
		if(UserManager.isEmpty(question)){
			intent.putExtra("is_question_user", true);
		}else if(!UserManager.isEmpty(answer)){
			intent.putExtra("is_no_question_or_answer_user", true);
		}
		return intent;
	}

}

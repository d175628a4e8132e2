/*
 * Image span showing a bitmap that opens the book's detail page when a caller invokes
 * openBookInfo; the span does not react to clicks by itself. It sets the same question and answer
 * flags as BookHelpLinkSpan, but records no events and adds no preference extras.
 */
package com.sollalix.zhuishushenqi.span;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

import com.sollalix.zhuishushenqi.model.BookDetailRange;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

public class BookImageSpan extends ImageSpan {

	private BookDetailRange bookDetail;
	private Context context;
	private String question;
	private String answer;
	public BookImageSpan(Context context, Bitmap b,BookDetailRange bookDetail,String question,String answer) {
		super(context, b);
		this.context=context;
		this.bookDetail=bookDetail;
		this.question=question;
		this.answer=answer;
	}

	
	public final void openBookInfo(){
		Intent intent = BookInfoActivity.newIntent(context,
			bookDetail.getBookId());
		// An empty question sets is_question_user; otherwise a non-empty answer sets
		// is_no_question_or_answer_user.
		if(UserManager.isEmpty(question)){
			intent.putExtra("is_question_user", true);
		}else if(!UserManager.isEmpty(answer)){
			intent.putExtra("is_no_question_or_answer_user", true);
		}
		context.startActivity(intent);
	}
}

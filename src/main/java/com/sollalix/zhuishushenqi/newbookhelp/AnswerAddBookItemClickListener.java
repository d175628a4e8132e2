/*
 * Tapping a book-picker row starts a task that fetches that book's info.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;

final class AnswerAddBookItemClickListener implements AdapterView.OnItemClickListener
{
	private AnswerAddBookActivity activity;
	
	AnswerAddBookItemClickListener(AnswerAddBookActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// The position indexes activity.records, so the list rows must match that list in order;
		// the book id is passed to the constructor and as the start argument.
		activity.new BookInfoTask(activity, R.string.get_book_info, ((BookReadRecord) activity.records.get(position)).getBookId()).
            start(new String[] {
            	((BookReadRecord) activity.records.get(position)).getBookId()
            });
	}
}

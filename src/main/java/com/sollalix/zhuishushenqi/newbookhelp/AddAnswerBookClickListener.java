/*
 * Click handler that launches the book-picker screen from the answer screen and waits for its
 * result.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

final class AddAnswerBookClickListener implements View.OnClickListener
{
	private AddAnswerActivity activity;
	
	AddAnswerBookClickListener(AddAnswerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
    {
		Intent intent = new Intent(activity, AnswerAddBookActivity.class);
        // The result returns with request code 89.
        activity.startActivityForResult(intent, 89);
    }
}

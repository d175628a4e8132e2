/*
 * Item click on the my book help screen that opens the book help index screen and records a
 * tracking event for it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class MyBookHelpIndexClickListener implements BaseActivity.ActionClickListener
{
	private MyBookHelpActivity activity;
	
	MyBookHelpIndexClickListener(MyBookHelpActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick()
    {
        Intent intent = new Intent(activity, BookHelpIndexActivity.class);
        activity.startActivity(intent);
        // The event is logged after the start call returns.
        EventTracker.onNewBookHelp(activity, "\u6211-\u4E66\u8352\u63D0\u95EE-\u4E66\u8352\u533A");
    }
}

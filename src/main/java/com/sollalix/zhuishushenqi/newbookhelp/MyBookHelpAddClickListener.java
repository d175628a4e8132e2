/*
 * Click handler for the add button of the my book help page: on the first tab it opens the
 * ask-question screen, on any other tab the book help index screen, logging a tracking event
 * either way.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class MyBookHelpAddClickListener implements View.OnClickListener
{
	private MyBookHelpFragment fragment;
	
	MyBookHelpAddClickListener(MyBookHelpFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
    {
		Intent intent;
        // Only tabIndex 0 takes the question branch; any other value, e.g. 1, opens the index
        // screen.
        if(fragment.tabIndex == 0)
        {
        	intent = new Intent(fragment.getActivity(), AddQuestionActivity.class);
        	fragment.getActivity().startActivity(intent);
            EventTracker.onNewBookHelp(fragment.getActivity(), "\u6211-\u4E66\u8352\u63D0\u95EE-\u63D0\u95EE");
        } else
        {
        	intent = new Intent(fragment.getActivity(), BookHelpIndexActivity.class);
        	fragment.getActivity().startActivity(intent);
            EventTracker.onNewBookHelp(fragment.getActivity(), "\u6211-\u4E66\u8352\u63D0\u95EE-\u53BB\u4E66\u8352");
        }
    }
}

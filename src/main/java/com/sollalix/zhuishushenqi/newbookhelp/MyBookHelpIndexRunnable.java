/*
 * Refreshes one item of the first tab's fragment, using the position carried in the stored
 * intent's "pos" extra.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;

final class MyBookHelpIndexRunnable implements Runnable
{
	private MyBookHelpActivity activity;
	private Intent intent;
	
	MyBookHelpIndexRunnable(MyBookHelpActivity activity, Intent intent)
	{
		this.activity = activity;
		this.intent = intent;
	}
	
	@Override
	public final void run()
    {
        MyBookHelpFragment fragment = (MyBookHelpFragment)activity.getSupportFragmentManager().findFragmentByTag(activity.tabTitles[0]);
        // Nothing happens if no fragment is found under tabTitles[0] or the extra is missing,
        // since it then defaults to -1.
        if(fragment != null)
        {
            int index = intent.getIntExtra("pos", -1);
            if(index >= 0)
                fragment.refreshItem(index);
        }
    }
}

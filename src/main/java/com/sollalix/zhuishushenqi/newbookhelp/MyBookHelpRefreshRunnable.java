/*
 * Runs the delayed reload: cancels any unfinished load-more task, then reloads the fragment's
 * questions, so a stale page load is stopped before the reload.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.util.UserManager;

final class MyBookHelpRefreshRunnable implements Runnable
{
	private MyBookHelpRefreshListener refresher;
	
	MyBookHelpRefreshRunnable(MyBookHelpRefreshListener refresher)
	{
		this.refresher = refresher;
	}
	
	@Override
	public final void run()
	{
		if(!UserManager.isTaskFinished(refresher.fragment.loadMoreTask))
            refresher.fragment.loadMoreTask.cancel(true);
		refresher.fragment.loadQuestions();
	}
	
}

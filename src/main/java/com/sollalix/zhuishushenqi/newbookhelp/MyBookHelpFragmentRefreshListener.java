/*
 * Loads the next page of the fragment's question list, cancelling an unfinished full refresh first
 * so the two tasks do not overlap.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;
import android.view.View;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MyBookHelpFragmentRefreshListener implements PullToRefreshBase.a_2
{
	private MyBookHelpFragment fragment;
	
	MyBookHelpFragmentRefreshListener(MyBookHelpFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void a()
    {
        // Skipped while an earlier load-more task exists and has not FINISHED.
        if(fragment.loadMoreTask == null || fragment.loadMoreTask.getStatus() == android.os.AsyncTask.Status.FINISHED)
        {
            fragment.loadingFooter.setVisibility(View.VISIBLE);
            if(!UserManager.isTaskFinished(fragment.refreshTask))
                fragment.refreshTask.cancel(true);
            fragment.loadMoreTask = fragment.new LoadMoreQuestionsTask();
            // The current tab's parameter is looked up by tabIndex, so tabIndex must be a valid
            // index into tabParams.
            fragment.loadMoreTask.start(new String[] {
                fragment.token, fragment.tabParams[fragment.tabIndex], fragment.nextPage
            });
        }
    }
}

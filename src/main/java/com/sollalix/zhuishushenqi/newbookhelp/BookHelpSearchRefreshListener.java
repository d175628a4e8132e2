/*
 * Loads the next page of book help search results and shows the loading footer.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;
import android.view.View;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;

final class BookHelpSearchRefreshListener implements PullToRefreshBase.a_2
{
	private BookHelpSearchActivity activity;
	
	BookHelpSearchRefreshListener(BookHelpSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void a()
    {
        // A new LoadMoreTask starts only if none exists or the previous one has FINISHED;
        // otherwise the call does nothing.
        if(activity.loadMoreTask == null || activity.loadMoreTask.getStatus() == android.os.AsyncTask.Status.FINISHED)
        {
            activity.loadingFooter.setVisibility(View.VISIBLE);
            activity.loadMoreTask = activity.new LoadMoreTask();
            // Arguments: search type, keyword, token, next page, in that order.
            activity.loadMoreTask.start(new String[] {
                activity.searchType, activity.keyword, activity.token, activity.nextPage
            });
        }
    }
}

/*
 * When its callback runs, hides the fragment's progress bar and schedules a reload of the
 * questions one second later.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;

final class MyBookHelpRefreshListener implements PullToRefreshBase.b_2<ListView>
{
	final MyBookHelpFragment fragment;
	
	MyBookHelpRefreshListener(MyBookHelpFragment myBookHelpFragment)
	{
		fragment = myBookHelpFragment;
	}

	@Override
	public final void a(PullToRefreshBase<ListView> pullToRefreshBase)
    {
        fragment.progressBar.setVisibility(View.GONE);
        Handler handler = new Handler();
        // 1000 ms delay; the Handler binds to the calling thread's looper.
        handler.postDelayed(new MyBookHelpRefreshRunnable(this), 1000L);
    }

}

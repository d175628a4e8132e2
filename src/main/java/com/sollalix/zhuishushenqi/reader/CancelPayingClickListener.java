/*
 * Handles the cancel button of the paying page: it tells the reader activity to cancel paying,
 * records an analytics event with the shared label, then hides the paying page.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.util.ChapterRequestFlags;

final
class CancelPayingClickListener implements View.OnClickListener
{
	private PageBinder binder;
	
	CancelPayingClickListener(PageBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public final void onClick(View v) {
		// When the context is not a ReaderActivity the click is ignored entirely, including the
		// event and the hiding.
		if (binder.context instanceof ReaderActivity) {
			((ReaderActivity) binder.context).cancelPaying();
			MobclickAgent.onEvent(binder.context, "paying_page_cancel", ChapterRequestFlags.eventLabel);
			binder.hidePayingPage();
		}
	}
}

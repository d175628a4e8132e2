/*
 * Records a paying-page login event, then asks the SDK's registered login listener wrapper to
 * start login.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.ChapterRequestFlags;

final
class LoginClickListener implements View.OnClickListener
{
	private PageBinder binder;
	
	LoginClickListener(PageBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public final void onClick(View paramView) {
		MobclickAgent.onEvent(binder.context, "paying_page_login", ChapterRequestFlags.eventLabel);
		// The wrapper is fetched on every click and may be absent, in which case only the event is
		// recorded.
		ZSReaderSDK.LoginListenerWrapper wrapper = ZSReaderSDK.get().getLoginListenerWrapper();
		if (wrapper != null)
			wrapper.onLogin();
	}
}

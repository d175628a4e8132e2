/*
 * Receives the table-of-contents reply and builds the chapter list on a new ChapterBuildThread; a
 * failure does nothing, so the loading view stays visible.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.Toc;

final class ChapterTocCallback implements ResultCallback
{
	final CartoonDownloadActivity activity;
	
	ChapterTocCallback(CartoonDownloadActivity activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public final void onFailure(Object arg0)
	{
	}
	
	
	@Override
	public final void onSuccess(Object object)
	{
		Toc toc = (Toc) object;
		new ChapterBuildThread(this, toc).start();
	}
}

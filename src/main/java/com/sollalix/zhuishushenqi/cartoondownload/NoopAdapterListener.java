/*
 * Selection listener that ignores every callback and its activity argument.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import com.sollalix.zhuishushenqi.adapter.DownloadChapterAdapter;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;

final class NoopAdapterListener implements DownloadChapterAdapter.SelectionListener
{
	NoopAdapterListener(CartoonDownloadActivity activity)
	{
	}

	@Override
	public final void onSelected(long fileSize, int index, DownloadChapterInfo chapterInfo)
	{
	}
	
	@Override
	public final void onDeselected(long fileSize, int index, DownloadChapterInfo chapterInfo)
	{
	}
}

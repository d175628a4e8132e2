/*
 * Selection listener for the chapter adapter: keeps the activity's selected chapters and 1-based
 * titles in step and passes the reported size to the button and the status record.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import com.sollalix.zhuishushenqi.adapter.DownloadChapterAdapter;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.db.DownloadStatusRecord;

final class DownloadAdapterListener implements DownloadChapterAdapter.SelectionListener
{
	private CartoonDownloadActivity activity;
	
	
	DownloadAdapterListener(CartoonDownloadActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onSelected(long fileSize, int index, DownloadChapterInfo chapterInfo)
	{
		activity.myDownloadedChapters.add(chapterInfo);
		// Index 0 is stored as "1"; onDeselected removes the first matching string.
		activity.myDownloadedTitles.add(String.valueOf(index + 1));
		CartoonDownloadActivity.updateDownloadButton(activity, fileSize);
		
		// The size is stored exactly as the adapter reports it.
		DownloadStatusRecord.updateCurAllFileDownSize(activity.downloadStatusRecord, fileSize);
	}
	
	@Override
	public final void onDeselected(long fileSize, int index, DownloadChapterInfo chapterInfo)
	{
		activity.myDownloadedChapters.remove(chapterInfo);
		activity.myDownloadedTitles.remove(String.valueOf(index + 1));
		CartoonDownloadActivity.updateDownloadButton(activity, fileSize);
		
		DownloadStatusRecord.updateCurAllFileDownSize(activity.downloadStatusRecord, fileSize);
	}
}

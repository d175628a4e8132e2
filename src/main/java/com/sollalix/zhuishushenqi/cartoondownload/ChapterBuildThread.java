/*
 * Worker thread that turns a fetched table of contents into DownloadChapterInfo rows, saves them
 * through DownloadChapterDao, and posts the list to the activity's uiHandler. It writes straight
 * into the activity's chapters and allChapters fields.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.os.Message;

import com.sollalix.zhuishushenqi.cartoondownload.cache.DownloadChapterDao;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.model.Toc;

final class ChapterBuildThread extends Thread
{
	private Toc toc;
	private ChapterTocCallback callback;
	
	ChapterBuildThread(ChapterTocCallback callback, Toc toc)
	{
		super();
		this.callback = callback;
		this.toc = toc;
	}



	@Override
	public final void run(){
		super.run();
		// A null toc leaves any earlier chapters array in place; if that array is also null, the
		// loop below throws.
		if (toc != null)
		{
			callback.activity.chapters = toc.getChapters();
		}
		// allChapters is cleared and refilled in place, so the message below sends the activity's
		// own list.
		if (callback.activity.allChapters != null)
		{
			callback.activity.allChapters.clear();
		}
		for (int i = 0; i < callback.activity.chapters.length; i++)
		{
			DownloadChapterInfo chapterObj = new DownloadChapterInfo();
			// Each row gets its array position as index, status "0", no downloaded images, an
			// empty downloading id and no selection.
			chapterObj.setIndex(i);
			chapterObj.setChapterDnldStatus("0");
			chapterObj.setCurrency(callback.activity.chapters[i].getCurrency());
			chapterObj.setTotalpage(callback.activity.chapters[i].getTotalpage());
			chapterObj.setTitle(callback.activity.chapters[i].getTitle());
			chapterObj.setTocId(callback.activity.tocId);
			chapterObj.setLink(callback.activity.chapters[i].getLink());
			chapterObj.setUnreadble(callback.activity.chapters[i].getUnreadble());
			chapterObj.setDownloadedImageNums(0);
			chapterObj.setVip(callback.activity.chapters[i].isVip());
			chapterObj.setDowningChapterId("");
			chapterObj.setSelected(false);
			chapterObj.setChapterId(callback.activity.chapters[i].getId());
			chapterObj.setPartsize(callback.activity.chapters[i].getPartsize());
			callback.activity.allChapters.add(chapterObj);
		}
		// 保存章节
		DownloadChapterDao.getInstance().saveChapters(callback.activity.allChapters);
		Message msg = callback.activity.uiHandler.obtainMessage();
		// what=2 carries the rebuilt list.
		msg.what = 2;
		msg.obj = callback.activity.allChapters;
		callback.activity.uiHandler.sendMessage(msg);
	}
}

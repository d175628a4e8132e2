/*
 * Receives a loaded chapter and, if the binder's paying check lets it through, starts one of three
 * purchase tasks for the chapter after the loaded one. Auto-buy enabled for the user but not yet
 * started in the activity picks AutoBuyTask. Otherwise the activity's auto-buy checkbox picks
 * BatchBuyTask. Otherwise an analytics event is sent and BuyChapterTask runs with the loaded
 * chapter attached. Every task gets the account token, book id and target chapter order as
 * strings.
 */
package com.sollalix.zhuishushenqi.reader;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.ChapterRequestFlags;
import com.sollalix.zhuishushenqi.util.UserManager;

final
class ChapterLoadedCallbackImpl implements Callback2<ReaderChapter>
{
	private PageBinder binder;
	private Reader reader;
	private int chapterIndex;
			
	ChapterLoadedCallbackImpl(PageBinder aBinder, Reader reader, int chapterIndex) {
		this.binder = aBinder;
		this.reader = reader;
		this.chapterIndex = chapterIndex;
	}
	
	@Override
	public final void onResult(ReaderChapter c) {
		// A null chapter ends the callback with nothing started.
		if (c != null)
			try {
				if (!binder.checkPayingChapter(c))
					return;
				if (binder.context instanceof ReaderActivity && UserManager.isAutoBuyEnabled(binder.context) && !((ReaderActivity) binder.context).autoBuyStarted) {
					// 下一章节，越界时取最后一章
					ChapterLink done;
					// The target is the next link, clamped to the last; with 10 links and
					// chapterIndex 9, index 10 is out of range, so links[9] is used.
					if (reader.getChapterLinks().length > chapterIndex + 1)
						done = reader.getChapterLinks()[chapterIndex + 1];
					else
						done = reader.getChapterLinks()[reader.getChapterLinks().length - 1];
					
					binder.new AutoBuyTask(binder.context).start(new String[]{UserManager.getAccount().getToken(), ((ReaderActivity) binder.context).bookId, ((ReaderActivity) binder.context).getTocId(), done.getOrder()+"", "1"});
				}else{
					if(binder.context instanceof ReaderActivity && ((ReaderActivity) binder.context).isAutoBuyChecked())
					{
						ChapterLink done;
						if (reader.getChapterLinks().length > chapterIndex + 1)
							done = reader.getChapterLinks()[chapterIndex + 1];
						else
							done = reader.getChapterLinks()[reader.getChapterLinks().length - 1];
						
						binder.new BatchBuyTask(binder.context).start(new String[]{UserManager.getAccount().getToken(), ((ReaderActivity) binder.context).bookId, ((ReaderActivity) binder.context).getTocId(), done.getOrder()+"", "1"});
					}else{
						MobclickAgent.onEvent(binder.context, "paying_page_auto_purchase", ChapterRequestFlags.eventLabel);
						
						ChapterLink done;
						if (reader.getChapterLinks().length > chapterIndex + 1)
							done = reader.getChapterLinks()[chapterIndex + 1];
						else
							done = reader.getChapterLinks()[reader.getChapterLinks().length - 1];
						
						binder.new BuyChapterTask(binder.context, c).start(new String[]{UserManager.getAccount().getToken(), ((ReaderActivity) binder.context).bookId, done.getOrder()+""});
					}
				}
			} catch (Exception e) {
			}
		return;
	}
}

/*
 * Represents one page of a chapter as an index into an array of page start offsets within the
 * chapter body. Text is cut from the body between this page's offset and the next one. Navigation
 * builds sibling pages sharing the same offsets array, or asks the loader for the neighbouring
 * chapter, and hands each result to a callback.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;

import com.sollalix.zhuishushenqi.util.CipherUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

public final
class ChapterPage {
	
	/**
	 * 来源的索引值
	 */
	private int sourceIndex;
	
	private final ReaderPageLoader loader;
	private final ReaderChapter chapter;
	/**
	 * Shared by reference with sibling pages; reassigning it in an update method affects only this
	 * page.
	 */
	private int[] offsets;
	private int pageIndex;
	private int offset;
	
	/**
	 * A single offset 0 makes the whole body one page until it is paginated.
	 */
	public static ChapterPage create(ReaderPageLoader loader, ReaderChapter chapter, int sourceIndex) {
		final ChapterPage c = new ChapterPage(loader, chapter, new int[] { 0 }, 0);
		c.sourceIndex = sourceIndex;
		return c;
	}
	
	public ChapterPage(ReaderPageLoader loader, ReaderChapter chapter, int[] offsets, int pageIndex) {
		this.loader = loader;
		this.chapter = chapter;
		this.offsets = offsets;
		this.pageIndex = pageIndex;
		// An out-of-range pageIndex or null offsets leaves offset at 0 instead of failing
		// construction.
		try {
			this.offset = this.offsets[pageIndex];
		} catch (Exception e) {
		}
	}

	public final ReaderChapter getChapter() {
		return chapter;
	}

	public final int getStartOffset() {
		return offsets[pageIndex];
	}

	public final String getPageText() {
		String body = chapter.getBody(this);
		// 正文为空时返回占位文本
		if (com.handmark2.pulltorefresh.library.internal.e.r(body)) {
			String txt = UserManager
					.convertLink(this.chapter.getLink());
			com.handmark2.pulltorefresh.library.internal.e.b(
					this.loader.getReader().bookId,
					this.loader.getReader().tocId, txt);
			com.handmark2.pulltorefresh.library.internal.e.d(
					this.loader.getReader().bookId,
					this.loader.getReader().tocId, txt);
			return "getText";
		}
		// With offsets {0,120,250}, pageIndex 5 is clamped to 2 and yields body from 250 to the
		// end, while pageIndex 1 yields characters 120 to 249.
		if (this.pageIndex > this.offsets.length - 1)
			this.pageIndex = (this.offsets.length - 1);
		this.offset = this.offsets[this.pageIndex];
		String text;
		try{
		if (this.pageIndex + 1 < this.offsets.length)
			text=  body
					.substring(this.offset, this.offsets[(this.pageIndex + 1)]);
		else
			text= body.substring(this.offset);
		}catch(Exception e)
		{
			e.printStackTrace();
			text="";
		}
		return text;
	}
	
	public final String getDisplayText(Context c) {
		return UserManager.convertText(c, getPageText());
	}
	
	public final boolean hasNext() {
		return !isLastPage() || chapter.hasNext();
	}
	
	public final boolean hasPrevious() {
		return pageIndex > 0 || chapter.hasPrevious();
	}

	/**
	 * On the last page the loader fetches chapter index plus one; with nothing further the
	 * callback gets null.
	 */
	public final void loadNext(Callback2<ChapterPage> callback) {
		if (hasNext()) {
			if (isLastPage())
				loader.loadChapterByOffset(chapter.getIndex() + 1, callback,
						false);
			else
				callback.onResult(new ChapterPage(loader, chapter, offsets, pageIndex + 1));
		} else
			callback.onResult(null);
	}

	/**
	 * Sends one callback per step up to page; steps past this chapter's last page are skipped, and
	 * null is sent each step when hasNext is false.
	 */
	public final void loadNextPages(Callback2<ChapterPage> callback, int page) {
		int i = 1;
		while (i <= page) {
			if (hasNext()) {
				if (offsets != null && pageIndex + i < offsets.length)
					callback.onResult(new ChapterPage(loader, chapter, offsets,
							pageIndex + i));
			} else
				callback.onResult(null);
			i++;
		}
	}

	/**
	 * page is a negative count: with page -2 and pageIndex 3 it delivers pages 2 then 1; steps
	 * below page 0 are skipped.
	 */
	public final void loadPreviousPages(Callback2<ChapterPage> callback,
			int page) {
		int i = -1;
		while (i >= page) {
			if (hasPrevious()) {
				if (pageIndex + i >= 0)
					callback.onResult(new ChapterPage(loader, chapter, offsets,
							pageIndex + i));
			} else
				callback.onResult(null);
			i--;
		}
	}

	public final void loadPrevious(Callback2<ChapterPage> callback) {
		if (hasPrevious()) {
			if (pageIndex > 0)
				callback.onResult(new ChapterPage(loader, chapter, offsets, pageIndex - 1));
			else
				loader.loadChapterAt(chapter.getIndex() - 1, callback,
						false);
		} else
			callback.onResult(null);
	}
	
	// 根据内容重新分页并更新 offset
	public final void updateOffsetFromContent(String content) {
		String title = chapter.getTitle()
				+ "==updatteOffset(String content):" + "index="
				+ chapter.getIndex() + " :order=" + chapter.getOrder()
				+ " :key=" + chapter.getKey() + ":body="
				+ (com.handmark2.pulltorefresh.library.internal.e.r(content) ? "内容为空" : content);
		// paginate runs twice, and new offsets apply only if this page already has offsets;
		// pageIndex is kept and getPageText clamps it.
		if (loader.paginate(content, title) != null
				&& offsets != null) {
			offsets = loader.paginate(content, title);
			if (offsets != null && offsets.length > 0){
				try {
					this.offset = this.offsets[0];	
				} catch(Exception e) {
				}			
			}
		}
	}

	public final void updateOffset2() {
		// The stored content is decrypted with the chapter key; a null result keeps the current
		// offsets.
		final String body = CipherUtil.decrypt(chapter.getKey(),
				chapter.getContent());
		if (body == null)
			return;
		final String title = chapter.getTitle()
				+ "==updateOffset():" + "index=" + chapter.getIndex()
				+ " :order=" + chapter.getOrder() + " :key="
				+ chapter.getKey() + ":body="
				+ (com.handmark2.pulltorefresh.library.internal.e.r(chapter.getContent()) ? "内容为空" : chapter.getContent());
		// Whatever paginate returns is assigned, so offsets may become null; getPageCount then
		// gives -1 and isLastPage gives false.
		offsets = loader.paginate(body,
				title);
		if (offsets == null || offsets.length <= 0)
			return;
		try {
			this.offset = this.offsets[0];	
		} catch(Exception e) {
		}
	}
	
	public final boolean isFirstPage() {
		return pageIndex == 0;
	}

	public final boolean isLastPage() {

		try {
			if ((this.offsets != null && this.offsets.length >= 0)) {
				// With three offsets, pageIndex 2 is the last page.
				if (pageIndex + 1 >= this.offsets.length)
					return true;
				return false;
			}

		} catch (Exception localException) {
			localException.printStackTrace();
			return false;
		}
		return false;
	}
	
	public final String getTitle() {
		return chapter.getTitle();
	}
	
	public final String getChapterId() {
		return chapter.getId();
	}
	
	public final int getPageIndex() {
		return pageIndex;
	}
	
	public final void resetPageIndex(int index) {
		this.pageIndex = 0;
	}
	
	public final int getPageCount() {
		return offsets != null ? offsets.length : -1;
	}
	
	public final int getChapterIndex() {
		return chapter.getIndex();
	}
	
	public final int getOffset() {
		return offset;
	}
	
	public final int getSourceIndex() {
		return sourceIndex;
	}

	public final int getStatus() {
		return this.chapter.getStatus();
	}

	public final ReaderPageLoader getLoader() {
		return loader;
	}

	public final boolean isDownloaded() {
		return this.chapter.getStatus() == 1;
	}
}

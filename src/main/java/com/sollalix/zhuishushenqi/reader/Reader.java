/*
 * Reader holds the reading state of one book: its ids, the current chapter and character position,
 * the loaded table of contents and its chapter links. The constructor restores the position from a
 * per-toc record (MixTocRecord when readMode is 5, TocReadRecord otherwise). TocTask or
 * TocLoadTask loads a Toc and fills host, chapterLinks and chapterLinkMap, which loadChapter and
 * ChapterTask then read. Each chapter is either built from an object found through e.b or handed
 * to the ChapterLoadQueue. Load starts and ends are counted in loadingCount and reported to
 * listeners by runnables posted on handler.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Handler;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.MixTocRecord;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.util.ChapterRequestFlags;
import com.sollalix.zhuishushenqi.util.Creator;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Reader {
	private String source;
	public String bookId;
	public String tocId;
	private String sourceId;
	private final int readMode;
	/**
	 * -1 means no saved position; the constructor replaces it when a per-toc record already
	 * exists.
	 */
	private int chapterIndex = -1;
	private int charIndex = 0;

	private Toc toc;
	private ChapterLink[] chapterLinks;
	private String host;
	/**
	 * Keyed by chapter order (link.getOrder()), not by array index; getChapterKeys creates it
	 * lazily, so readers never see null.
	 */
	private Map<Integer, String> chapterKeys;

	private TocLoader dataSource;
	private BookReadRecord bookRecord;
	private TocReadRecord tocRecord;
	private MixTocRecord mixTocRecord;

	/**
	 * Index-to-link lookup, rebuilt by both TOC loaders each time a Toc is applied.
	 */
	private Map<Integer, ChapterLink> chapterLinkMap;
	private ChapterLoader chapterLoader;
	private TocLoadTask tocTask;

	/**
	 * new Handler() binds to the Looper of the thread that constructs the Reader, so every
	 * listener runnable runs on that thread.
	 */
	Handler handler = new Handler();

	private ReaderListener tocListener;
	private ReaderListener chapterListener;
	ArrayList<ReaderListener> listeners = new ArrayList<ReaderListener>();

	public interface ReaderListener {

		void onLoadStart();

		void onLoadEnd();
	}

	/**
	 * getListener maps code 0 to chapterListener and any other code to tocListener.
	 */
	public enum Type {
		CHAPTER(0), TOC(1);

		private int code;

		private Type(int code) {
			this.code = code;
		}

		public ReaderListener getListener(Reader reader) {
			if (code == 0) {
				return reader.chapterListener;
			}
			return reader.tocListener;
		}
	}

	/**
	 * Number of loads in progress; notifyLoading posts the overall start only on the 0 to 1 step
	 * and the overall stop only on the 1 to 0 step.
	 */
	private Integer loadingCount = 0;

	private boolean loaded;

	public Reader(String bookId, String tocId, String sourceId, int readMode) {
		Creator.newInstance();
		loaded = false;
		chapterLoader = new ChapterLoadQueue(this);
		this.bookId = bookId;
		this.tocId = tocId;
		this.sourceId = sourceId;
		this.readMode = readMode;

		bookRecord = BookReadRecord.get(bookId);
		// Without a book record or tocId no per-toc record is created, so savePosition later has
		// no record to write to.
		if (bookRecord == null || this.tocId == null) {
			return;
		}
		bookRecord.getAuthor();
		if (isMixMode()) {
			mixTocRecord = MixTocRecord.get(this.tocId);
			if (mixTocRecord == null) {
				// A fresh record keeps the default position (-1, 0) and is only stored once
				// savePosition calls save().
				mixTocRecord = new MixTocRecord();
				mixTocRecord.setBookId(this.bookId);
				mixTocRecord.setTocId(this.tocId);
			} else {
				chapterIndex = mixTocRecord.getChapterIndex();
				charIndex = mixTocRecord.getCharIndex();
				return;
			}
		} else {
			tocRecord = TocReadRecord.get(this.tocId);
			if (tocRecord == null) {
				tocRecord = new TocReadRecord();
				tocRecord.setBookId(this.bookId);
				tocRecord.setTocId(this.tocId);
			} else {
				chapterIndex = tocRecord.getChapterIndex();
				charIndex = tocRecord.getCharIndex();
			}
		}
	}

	private boolean isMixMode() {
		return 5 == readMode;
	}

	/**
	 * Sets the in-memory position first, so it is updated even when no record exists or saving
	 * fails; exceptions are printed, not rethrown.
	 */
	public final void savePosition(int currentIndex, int charIndex) {
		this.chapterIndex = currentIndex;
		this.charIndex = charIndex;
		if (isMixMode()) {
			if (mixTocRecord != null) {
				mixTocRecord.setChapterIndex(chapterIndex);
				mixTocRecord.setCharIndex(this.charIndex);
				mixTocRecord.save();
			}
			return;
		}
		try {
			if (bookRecord == null) {
				return;
			} else if (bookRecord.getTocId() == null || !bookRecord.getTocId().equals(this.tocId)) {
				bookRecord.setTocId(this.tocId);
				bookRecord.save();
			}
			tocRecord.setChapterIndex(chapterIndex);
			tocRecord.setCharIndex(this.charIndex);
			tocRecord.setChapterTitle(getCurrentChapterTitle());
			tocRecord.setHost(host);
			tocRecord.save();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final void saveRecord() {
		BookInfo bookInfo = ZSReaderSDK.get().getBookInfo();
		// A book that is not the SDK's current book (one opened from the shelf) keeps its place in
		// its own record.
		if (bookInfo == null || bookInfo.getId() == null || !bookInfo.getId().equals(bookId)) {
			BookReadRecord record = BookReadRecord.get(bookId);
			if (record != null) {
				record.saveReading(tocId, host, getCurrentChapterTitle(), chapterIndex, charIndex, readMode);
			}
			return;
		}
		// In mix mode the record is created without host or chapter title.
		if (isMixMode()) {
			BookReadRecord.create(bookInfo, tocId, chapterIndex, charIndex, readMode);
			return;
		}
		BookReadRecord.create(bookInfo, tocId, host, getCurrentChapterTitle(), chapterIndex,
				charIndex, readMode);
	}

	/**
	 * Loads through the existing dataSource without building one; doInBackground returns a
	 * Boolean, and onPostExecute applies the Toc and picks the callback from it.
	 */
	public final class TocLoadTask extends BaseAsyncTask {
		private TocLoadCallback callback;
		private Reader reader = Reader.this;

		@Override
		protected final Object doInBackground(Object[] params) {
			// With no dataSource the Toc is null and the task reports failure.
			reader.toc = reader.dataSource != null ? reader.dataSource.loadToc() : null;
			if (reader.toc != null) {
				e.a(reader.bookId, reader.tocId, "newtoc", reader.toc);
			}
			return reader.toc != null;
		}

		@Override
		protected final void onPostExecute(Object object) {
			Boolean result = (Boolean) object;
			super.onPostExecute(result);
			if (result.booleanValue()) {
				reader.host = reader.toc.getHost();
				ChapterLink[] chapters = reader.toc.getChapters();
				reader.chapterLinks = chapters;
				// Capacity is the link count divided by 0.7; for 70 chapters that is 100, so 70
				// entries stay under HashMap's default 0.75 load factor without a resize.
				reader.chapterLinkMap = new HashMap<Integer, ChapterLink>(
						(int) (chapters.length / 0.7));
				for (int i = 0; i < chapters.length - 1; i++) {
					ChapterLink currentLink = chapters[i];
					reader.chapterLinkMap.put(i, currentLink);
				}
			}

			if (callback != null) {
				if (result.booleanValue()) {
					callback.onSuccess();
				} else {
					callback.onFailure();
				}
			}

			// Cleared after completion, so getTocTask returns null once the task has finished.
			reader.tocTask = null;
		}

		public final void setCallback(TocLoadCallback callback2) {
			this.callback = callback2;
		}

	}

	public interface TocLoadCallback {
		public void onSuccess();

		public void onFailure();
	}

	/**
	 * An empty or missing link list yields a chapter with status -4 at once. Otherwise the index
	 * is clamped and the chapter is served from the object found through e.b when possible, or
	 * else handed to chapterLoader.
	 */
	public final void loadChapter(int chapterIndex, Callback2<ReaderChapter> callback,
			boolean cache, boolean async) {
		if (chapterLinks == null || chapterLinks.length == 0) {
			ReaderChapter localRC = new ReaderChapter();
			localRC.setStatus(-4);
			callback.onResult(localRC);
			notifyChapterLoaded();
			return;
		}

		// Out-of-range requests are clamped: -2 becomes 0, and 120 with 100 links becomes 99.
		if (chapterIndex < 0) {
			chapterIndex = 0;
		} else if (chapterIndex >= chapterLinks.length) {
			chapterIndex = chapterLinks.length - 1;
		}

		ChapterLink link = chapterLinks[chapterIndex];

		Chapter cachedChapter;
		if (bookId == null || tocId == null || link == null || link.getLink() == null
				|| (cachedChapter = (Chapter) e.b(bookId, tocId,
						UserManager.cacheKey(link.getLink()))) == null
				|| (link.isVip() && e.r(cachedChapter.getContent()))) {
			// 无缓存时
			if (async || cache) {
				// The cache flag is passed through as the loader's third argument.
				chapterLoader.load(chapterIndex, callback, cache);
				return;
			} else {
				if (link == null) {
					chapterLoader.load(chapterIndex, callback, true);
				} else if (link.isVip() && getChapterKeys().get(link.getOrder()) == null) {
					ReaderChapter chapter = createChapter(link, chapterIndex);
					chapter.setOrder(link.getOrder());
					callback.onResult(chapter);
				} else {
					ReaderChapter chapter = createChapter(link, chapterIndex);
					chapter.setOrder(link.getOrder());
					// The synchronous path always passes true as the loader's third argument.
					chapterLoader.load(chapterIndex, callback, true);
				}
			}
			// Every exit from this method reports the end of a chapter load through
			// notifyLoading(1, CHAPTER).
			notifyChapterLoaded();

			return;
		}
		ReaderChapter chapter = createChapter(link, chapterIndex);
		chapter.setBody(cachedChapter.getBody());
		chapter.setCpContent(cachedChapter.getContent());
		chapter.setId(cachedChapter.getId());
		chapter.setOrder(link.getOrder());
		// The chapter counts as VIP if either the link or the found chapter says so.
		chapter.setIsVip(link.isVip() || cachedChapter.isVip());
		chapter.setCurrency(link.getCurrency());
		String key = getChapterKeys().get(link.getOrder());
		if (key != null) {
			chapter.setKey(key);
		}
		e.a(bookId, tocId, UserManager.cacheKey(link.getLink()), chapter);
		// Callback exceptions are caught so the end-of-load notification below still runs.
		try {
			callback.onResult(chapter);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		notifyChapterLoaded();
	}

	private void notifyChapterLoaded() {
		notifyLoading(1, Type.CHAPTER);
	}

	/**
	 * start == 0 marks a load start and any other value marks an end; the overall notifier is
	 * posted before the per-type one in both directions.
	 */
	void notifyLoading(int start, Type type) {
		if (start == 0) {
			if (loadingCount == 0) {
				handler.post(new ListenerStartNotifier(this));
			}
			loadingCount += 1;
			handler.post(new ListenerTypeStartRunnable(this, type));
		} else {
			loadingCount -= 1;
			if (loadingCount == 0) {
				handler.post(new ListenerStopNotifier(this));
			}
			handler.post(new ListenerTypeStopRunnable(this, type));
		}
	}

	private ReaderChapter createChapter(ChapterLink chapterLink, int chapterIndex) {
		// The last chapter index is passed along with the chapter's own index.
		return ReaderChapter.create(chapterLink, getLastChapterIndex(), chapterIndex);
	}

	public final TocLoadTask getTocTask() {
		return tocTask;
	}

	public final void setTocListener(ReaderListener listener) {
		tocListener = listener;
	}

	public final void setChapterListener(ReaderListener listener) {
		chapterListener = listener;
	}

	// 章节链接
	public final ChapterLink[] getChapterLinks() {
		return chapterLinks;
	}

	public final Map<Integer, String> getChapterKeys() {
		if (chapterKeys == null) {
			chapterKeys = new HashMap<Integer, String>();
		}
		return chapterKeys;
	}

	public final void setChapterKeys(Map<Integer, String> chapterKey) {
		chapterKeys = chapterKey;
	}

	public final int getChapterCount() {
		return chapterLinks != null ? chapterLinks.length : 0;
	}

	public final int getLastChapterIndex() {
		int lastIndex = getChapterCount() - 1;
		// Empty or missing links give 0, the same as a one-chapter book.
		return lastIndex < 0 ? 0 : lastIndex;
	}

	// 获取当前所有的章链接
	public final ChapterLink[] copyChapterLinks() {
		// Array clone is shallow: callers may reorder the copy, but the ChapterLink objects are
		// shared with the reader.
		return chapterLinks != null ? chapterLinks.clone() : null;
	}

	public final String getHost() {
		return host;
	}

	public final String getSourceId() {
		return sourceId;
	}

	// 当前章
	public final int getChapterIndex() {
		return chapterIndex;
	}

	public final void setChapterIndex(int index) {
		chapterIndex = index;
	}

	public final int getCharIndex() {
		return charIndex;
	}

	public final void resetCharIndex(int charIndex) {
		this.charIndex = 0;
	}

	public final boolean isOnShelf() {
		return BookReadRecord.getOnShelf(bookId) != null;
	}

	public final String getCurrentChapterTitle() {
		// Returns "" when links are missing or chapterIndex is out of range (including the initial
		// -1), whereas getChapterTitle returns null in that case.
		ChapterLink currentLink = chapterLinks != null && chapterIndex >= 0
				&& chapterIndex < chapterLinks.length ? chapterLinks[chapterIndex] : null;
		return currentLink != null ? currentLink.getTitle() : "";
	}

	public final String getChapterTitle(int chapterIndex) {
		if (chapterLinks != null && chapterIndex >= 0 && chapterIndex < chapterLinks.length) {
			return chapterLinks[chapterIndex].getTitle();
		}
		return null;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	/**
	 * run() blocks while loading, so it belongs on a worker thread. It brackets its work with TOC
	 * start and end notifications and posts CallbackStartRunnable after a Toc is applied, or
	 * CallbackEndRunnable when no Toc with chapters was found.
	 */
	abstract class TocTask implements Runnable {
		private Reader reader = Reader.this;

		public abstract void onTocLoaded();

		public abstract void onTocFailed();

		protected TocTask(boolean cache) {
		}

		public void run() {
			reader.notifyLoading(0, Type.TOC);
			reader.dataSource = createTocLoader();
			reader.toc = reader.dataSource != null ? reader.dataSource.loadToc() : null;
			if (reader.toc == null) {
				// When the loader yields nothing, the Toc stored under "newtoc" by e.b is tried
				// instead.
				reader.toc = (Toc) e.b(reader.bookId, reader.tocId, "newtoc");
			}
			if (reader.toc == null || reader.toc.getChapters() == null) {
				reader.toc = (Toc) e.b(reader.bookId, reader.tocId, "newtoc");
				if (reader.toc == null || reader.toc.getChapters() == null) {
					reader.handler.post(new CallbackEndRunnable(this));
				} else {
					applyToc();
				}
			} else {
				applyToc();
				// Only a freshly loaded Toc is passed to e.a; one found through e.b is applied but
				// not written back.
				e.a(reader.bookId, reader.tocId, "newtoc", reader.toc);
			}

			reader.notifyLoading(1, Type.TOC);
		}

		private TocLoader createTocLoader() {
			TocLoader localTL = null;
			// The book record is preferred; otherwise the SDK's current BookInfo is used with
			// readMode, and with neither the loader is null and only the e.b lookup can supply a
			// Toc.
			if (reader.bookRecord != null) {
				localTL = new TocLoader(reader.bookRecord);
			} else {
				BookInfo bookInfo = ZSReaderSDK.get().getBookInfo();
				if (bookInfo != null) {
					localTL = new TocLoader(bookInfo, reader.readMode);
				}
			}

			if (localTL != null) {
				// host still holds the previous Toc's value here, which is null on the first load.
				localTL.setSources(reader.tocId, reader.host, reader.source);
			}

			return localTL;
		}

		private void applyToc() {
			reader.host = reader.toc.getHost();
			ChapterLink[] chapters = reader.toc.getChapters();
			reader.chapterLinks = chapters;
			reader.chapterLinkMap = new HashMap<Integer, ChapterLink>(
					(int) (chapters.length / 0.7));
			for (int i = 0; i < chapters.length - 1; i++) {
				ChapterLink currentLink = chapters[i];
				reader.chapterLinkMap.put(i, currentLink);
			}
			reader.handler.post(new CallbackStartRunnable(this));
		}
	}

	/**
	 * Loads one chapter synchronously and always ends by calling onChapterReady exactly once, with
	 * either content or a status code.
	 */
	abstract class ChapterTask implements Runnable {
		private Reader reader = Reader.this;
		private int index;

		public ChapterTask(int index) {
			this.index = index;
		}

		public abstract void onChapterReady(ReaderChapter chapter);

		public void run() {
			ChapterLink[] chapterLinks = reader.getChapterLinks();
			// Only indexes past the end are clamped, and only when the list is non-empty; for
			// example, with 10 links index 15 becomes 9.
			if (chapterLinks.length > 0 && index >= chapterLinks.length) {
				index = chapterLinks.length - 1;
			}
			ChapterLink link = chapterLinks[index];
			boolean unreadable;
			ReaderChapter chapter;
			if (link == null) {
				unreadable = true;
				chapter = new ReaderChapter();
			} else {
				unreadable = link.getUnreadble();
				chapter = reader.createChapter(link, index);
			}

			if (unreadable) {
				// Unreadable chapters get status -3, except in read modes 5 and 10, which get -2.
				if (reader.readMode != 5 && reader.readMode != 10) {
					chapter.setStatus(-3);
				} else {
					chapter.setStatus(-2);
				}
			} else {
				ChapterRoot root = null;
				if (reader.dataSource != null) {
					// Request flags from ChapterRequestFlags are applied to the data source before
					// each fetch.
					reader.dataSource.fetchChapterByIndex(ChapterRequestFlags.fetchFlag);
					reader.dataSource.setReadMode(ChapterRequestFlags.primaryMode);
					reader.dataSource.setReadMode(ChapterRequestFlags.secondaryMode);
					root = reader.dataSource.loadChapter(link, index);
				}

				// Status -1 covers both a missing data source and a response without a chapter; a
				// chapter without a body takes the response's own status.
				if (root == null || root.getChapter() == null) {
					chapter.setStatus(-1);
				} else {
					Chapter realChapter = root.getChapter();
					if (realChapter.getBody() == null) {
						chapter.setStatus(root.getStatus());
					} else {
						chapter.setBody(realChapter.getBody());
						chapter.setCpContent(realChapter.getContent());
						chapter.setId(realChapter.getId());
						chapter.setOrder(link.getOrder());
						chapter.setIsVip(realChapter.isVip());
						if (realChapter.getLink() != null) {
							chapter.setLink(realChapter.getLink());
						}
						// The final VIP flag is true if either the link or the fetched chapter is
						// VIP.
						chapter.setIsVip(link.isVip() || realChapter.isVip());
						chapter.setCurrency(link.getCurrency());
						// The key is set when one exists for the chapter's order; the result is
						// written to the chapter cache either way.
						String key = reader.getChapterKeys().get(link.getOrder());
						if (key != null) {
							chapter.setKey(key);
						}
						e.a(reader.bookId, reader.tocId, UserManager.cacheKey(link.getLink()),
								chapter);
					}
				}
			}

			onChapterReady(chapter);
		}
	}

	/**
	 * The third argument is named async here, but loadChapter passes its cache flag or true in
	 * that position.
	 */
	interface ChapterLoader {
		public void load(int index, Callback2<ReaderChapter> onComplete, boolean async);
	}

	public interface LoadStateListener {
		public void onStart();

		public void onFinish();
	}
}

/*
 * Fetches a book's table of contents and its single chapters from the API, taking a
 * source-specific route chosen by readMode. A loader is built from a mode, a read record or book
 * info; setSources and setAltSource then supply the toc id, host, toc URL and md5. The URL and md5
 * are also copied into static ChapterRequestFlags fields, and loadChapter falls back to those when
 * its own fields are null. Exceptions caught from API calls are printed, and the method returns
 * null instead.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.SourceRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.MixTocRoot;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.mixtoc.EsTocItem;
import com.sollalix.zhuishushenqi.model.mixtoc.EsTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.LdTocResult;
import com.sollalix.zhuishushenqi.model.mixtoc.LdTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.SgTocChapter;
import com.sollalix.zhuishushenqi.model.mixtoc.SgTocRoot;
import com.sollalix.zhuishushenqi.util.ChapterRequestFlags;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TocLoader {

	private ApiClient api;

	/**
	 * Chooses the route in both loadToc and loadChapter.
	 */
	private int readMode;

	private String bookId;

	private String tocId;

	/**
	 * This flag and ssFlag are sent unchanged with the mixed toc and plain toc requests.
	 */
	private boolean leFlag;

	private boolean ssFlag;

	/**
	 * Update time in milliseconds, set only by the record constructor and sent with the plain toc
	 * request; it stays 0 for the other constructors.
	 */
	private long updatedTime;

	/**
	 * Set by setSources, filled from ChapterRequestFlags in loadChapter if null, and stamped on
	 * every toc built by buildToc.
	 */
	private String host;

	/**
	 * Package-visible; it is the address used by the paged, Sogou, Leidian and Easou routes.
	 */
	String tocUrl;

	/**
	 * Used as the Sogou key. It is set by setAltSource or taken from a Sogou toc response, and
	 * sent with mode 7 chapter requests.
	 */
	private String md5;

	public TocLoader(int mode) {
		api = ApiClient.getInstance();
		this.readMode = mode;
	}

	public TocLoader(BookReadRecord record) {
		api = ApiClient.getInstance();
		this.readMode = record.getReadMode();
		this.bookId = record.getBookId();
		this.leFlag = record.is_le();
		this.ssFlag = record.is_ss();
		record.is_mm();
		// The record's update date must be non-null, since its time is read directly.
		this.updatedTime = record.getUpdated().getTime();
	}

	public TocLoader(BookInfo book, int mode) {
		api = ApiClient.getInstance();
		this.readMode = mode;
		this.bookId = book.getId();
		this.leFlag = book.is_le();
		this.ssFlag = book.is_ss();
	}

	/**
	 * The first argument becomes tocId, not bookId. The URL is also published to
	 * ChapterRequestFlags, so a later loader without its own URL can reuse it.
	 */
	public final void setSources(final String bookId,
			final String source, final String str) {
		this.tocId = bookId;
		this.host = source;
		this.tocUrl = str;

		ChapterRequestFlags.tocUrl = str;
	}

	/**
	 * Replaces the toc URL and shares the md5 through ChapterRequestFlags, so a later loader can
	 * pick it up for mode 7 chapter loads.
	 */
	public final void setAltSource(final String str, final String md5) {
		this.tocUrl = str;
		this.md5 = md5;

		ChapterRequestFlags.md5 = md5;
	}

	public final Toc loadToc() {

		int readMode = this.readMode;
		// Modes 0, 9 and 10 break out to the plain chapter list. Mode 7, for example, goes to the
		// Sogou converter, and an unlisted mode such as 4 falls back to the mixed toc, as mode 5
		// does.
		switch (readMode) {
		case 0:
		case 9:
		case 10:
			break;

		case 3:
			return loadEasouToc();

		case 5:
			return loadMixToc();

		case 6:
			return loadPagedToc();

		case 7:
			return loadSogouToc();

		case 8:
			return loadLeidianToc(); // 获取req里面的tk键

		default:
			return loadMixToc();
		}
		return loadChapterList();
	}

	private Toc loadMixToc() { // 主要获取MixToc对象中的 toc对象
		MixTocRoot root = null;
		try {
			root = ApiClient.getService().getMixToc(bookId, leFlag, ssFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed request or a response without a toc both give null.
		if (root == null || root.getMixToc() == null) {
			return null;
		}
		// Overwrites the server's id with tocId, which stays null unless setSources or setTocId
		// was called.
		root.getMixToc().set_id(tocId);
		return root.getMixToc();
	}

	private Toc loadChapterList() {
		// 主要获取目录
		Toc root = null;
		ChapterLink[] chapters = null;
		try {
			// A null response makes getChapters throw; the catch turns that into null. The
			// server's Toc is returned as-is, without buildToc, so host is not set on it.
			root = ApiClient.getService().getToc(tocId, leFlag, ssFlag, updatedTime);
			
			chapters = root.getChapters(); 
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (chapters == null) {
			return null;
		}

		return root;
	}

	/**
	 * Wraps converted chapter links in a new Toc carrying this loader's host and tocId.
	 */
	private Toc buildToc(ChapterLink[] links) {
		Toc toc = new Toc();
		toc.setChapters(links);
		toc.setHost(this.host);
		toc.set_id(this.tocId);
		return toc;
	}

	/**
	 * Asks tocUrl for the total chapter count, then fetches the links in pages of 200, as split by
	 * UserManager.getPageCount, with one thread per page.
	 */
	private Toc loadPagedToc() {
		int totalPages = 0;
		try {
			totalPages = ApiClient.getService().getQqTocCount(this.tocUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A count of 0, which is also what a failed count request leaves, returns null without
		// starting any threads.
		if (totalPages == 0) {
			return null;
		}

		List<ChapterLink> allLinks = fetchChapterLinks(totalPages, UserManager
				.getPageCount(totalPages, 200));

		int size = allLinks.size();
		// An empty merged list, including the one returned when any link is null, gives null.
		if (size > 0) {
			ChapterLink[] array = allLinks.toArray(new ChapterLink[size]);
			return buildToc(array);
		}
		return null;
	}

	private List<ChapterLink> fetchChapterLinks(int chapterCount, int i2) {

		// One slot per page; the loader threads fill it, and it is read only after every thread
		// has been joined.
		ChapterLink[][] linkArrays = new ChapterLink[i2][];
		
		List<Thread> threadList = new ArrayList<Thread>();

		for (int i = 1; i <= i2; i++) { // 开启多线程将各个url的数据保存到linkArrays中
			ChapterLinkLoader appendTask = new ChapterLinkLoader(this, i, chapterCount, linkArrays);
			Thread appendThread = new Thread(appendTask);
			appendThread.start();
			threadList.add(appendThread);
		}

		// Waits for all page threads, so merging does not start while a loader is still running.
		for(Thread th : threadList){
			try{
				th.join();
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		
		ArrayList<ChapterLink> allLinks = new ArrayList<ChapterLink>();

		
		for (ChapterLink[] innerArray : linkArrays) { // 遍历二维数组将数据统一保存到allLinks中
			// A page whose loader left no array is skipped, not treated as a failure; the merged
			// order follows the slot order.
			if (innerArray != null) {
				for (ChapterLink link : innerArray) {
					if (link == null) { // 如果有一个为null，则仅返回一个空的集合
						return new ArrayList<ChapterLink>();
					}
					allLinks.add(link);
				}
			}
		}
		return allLinks;
	}

	/**
	 * Needs both a chapter list and book info in the response. It converts each chapter's name and
	 * URL into a ChapterLink (null entries stay null slots) and records the returned md5 in the
	 * book's sogou SourceRecord.
	 */
	private Toc loadSogouToc() {
		SgTocRoot root = null;
		try {
			root = ApiClient.getService().getSogouToc(this.tocUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (root == null || root.getChapter() == null
				|| root.getBook() == null) {
			return null;
		}
		// Replaces any md5 that setAltSource set earlier.
		this.md5 = root.getBook().getMd();
		SgTocChapter[] chapters = root.getChapter();
		int length = chapters.length;
		ChapterLink[] tocChapters = new ChapterLink[length];

		for (int i = 0; i < length; i++) {
			SgTocChapter chapter = chapters[i];
			if (chapter != null) {
				tocChapters[i] = new ChapterLink();
				tocChapters[i].setTitle(chapter.getName());
				tocChapters[i].setLink(chapter.getUrl());
			}
		}

		// An empty chapter array returns null even though the response itself was valid.
		if (length > 0) {
			Toc toc = buildToc(tocChapters);
			// update md for sogou
			String bookId1 = this.bookId;
			String tocUrl = this.tocUrl;
			String md1 = this.md5;
			// Without an md5, the toc is returned without touching SourceRecord.
			if (md1 == null) {
				return toc;
			}
			// Creates the sogou record the first time; otherwise saves only when the stored md
			// differs, so an unchanged value causes no write.
			SourceRecord record = SourceRecord.get(bookId1, "sogou");
			if (record == null) {
				SourceRecord.create(bookId1, "sogou", tocUrl, md1);
			} else if (!md1.equals(record.getSogouMd())) {
				record.setSogouMd(md1);
				record.save();
			}
			return toc;
		}

		return null;
	}

	/**
	 * Makes two requests to the same tocUrl: one for the toc data and one for the page text, whose
	 * tk value is copied onto every converted chapter for later mode 8 chapter loads.
	 */
	private Toc loadLeidianToc() { // tk值在 req变量中
		LdTocRoot root = null;
		String tk = null;
		try {
			root = ApiClient.getService().getLeidianToc(this.tocUrl);
		} catch (Exception e) { // 防止请求失败为root为空
			e.printStackTrace();
		}

		if (root == null || root.getResult() == null) {
			return null;
		}
		try {
			String thtml = ApiClient.getService().getLeidianChapterText(this.tocUrl);
			// Captures the lowercase hex digits quoted after tk:, for example tk:'3fa0' yields
			// 3fa0; only the first match is used.
			Pattern upPattern = Pattern
					.compile("tk:'([0-9a-f]+)'");
			Matcher m = upPattern.matcher(thtml);

			if (m.find()) {
				tk = m.group(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If the text request fails or nothing matches, tk stays null and the whole toc is
		// dropped, even when the toc request succeeded.
		if (tk == null) { // 获取tk失败
			return null;
		}

		// Null results leave null slots; an empty result array returns null.
		LdTocResult[] results = root.getResult();

		int lenRes = results.length;
		ChapterLink[] tocChapters = new ChapterLink[lenRes];

		for (int i = 0; i < lenRes; i++) {
			LdTocResult result = results[i];
			if (result != null) {
				tocChapters[i] = new ChapterLink();
				tocChapters[i].setTitle(result.getTitle());
				tocChapters[i].setLink(result.getSrc());
				tocChapters[i].setLeidianTk(tk); // 设置tk键
			}
		}

		if (tocChapters != null && lenRes > 0) {
			return buildToc(tocChapters);
		} else {
			return null;
		}
	}

	/**
	 * Converts Easou items to ChapterLinks and keeps each item's sort value as easouIndex, which
	 * loadChapter sends back for mode 3.
	 */
	private Toc loadEasouToc() {
		EsTocRoot root = null;
		try {
			root = ApiClient.getService().getEasouToc(this.tocUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (root == null || root.getItems() == null) {
			return null;
		}

		// Null items leave null slots, and an empty item array returns null.
		EsTocItem[] items = root.getItems();
		int totalLen = items.length;
		ChapterLink[] tocChapters = new ChapterLink[totalLen];

		for (int i = 0; i < totalLen; i++) {
			EsTocItem result = items[i];
			if (result != null) {
				tocChapters[i] = new ChapterLink();
				tocChapters[i].setTitle(result.getChapter_name());
				tocChapters[i].setLink(result.getCurl());
				tocChapters[i].setEasouIndex(result.getSort());
			}
		}

		if (tocChapters != null && totalLen > 0) {

			return buildToc(tocChapters);
		}
		return null;
	}

	public final ChapterRoot loadChapter(ChapterLink link, int loadType) {
		ChapterRoot root = null;

		// Fills host, tocUrl and md5 from ChapterRequestFlags only when this loader lacks them, so
		// values set on another loader through setSources or setAltSource are reused.
		if (host == null) {
			host = ChapterRequestFlags.host;
		}

		if (tocUrl == null) {
			tocUrl = ChapterRequestFlags.tocUrl;
		}

		if(md5==null){
			md5 = ChapterRequestFlags.md5; // 针对搜狗
		}
		
		// Same mode split as loadToc: 3, 6, 7 and 8 use their own chapter endpoints, and every
		// other mode fetches by the chapter link.
		switch (readMode) {
		case 3: // 易搜的readModel_3
			root = fetchEasouChapter(link.getEasouIndex(), link.getTitle(),
					link.getLink());
			break;

		case 6:
			// Takes the link text before the first underscore, e.g. "12_abc" gives "12". That text
			// and 0 go through e.b, whose result is the index sent to fetchChapterByIndex; a null
			// link passes null.
			String tag = null;
			// chapter tag
			tag = link.getLink();
			if (tag == null) {
				tag = null;
			} else {
				String[] tagArray = tag.split("_");
				if (tagArray.length > 0) {
					tag = tagArray[0];
				}
			}
			root = fetchChapterByIndex(com.handmark2.pulltorefresh.library.internal.e.b(tag, 0));
			break;

		case 7:
			// Sends the link together with the md5 filled in above.
			root = fetchChapterByKey(link.getLink(), md5);
			break;

		// Sends loadType as the index, along with the tk that the Leidian toc copied onto the
		// link.
		case 8:
			root = fetchLeidianChapter(loadType, link.getLeidianTk());
			break;

		default:
			root = fetchChapterByLink(link.getLink());
			break;
		}

		// 加载失败时按普通链接重新获取
		if (root == null
				|| (root != null && root.getChapter() != null && root
						.getChapter().getBody() == null)) {
			// A null result or a chapter without a body gets one retry through the plain link
			// route, but only outside modes 3, 6, 7 and 8. For example, mode 5 retries while mode
			// 7 returns its null unchanged; a root whose chapter is null is returned with no
			// retry.
			if (readMode != 6
					&& readMode != 7
					&& readMode != 8
					&& readMode != 3) {
				try {
					root = fetchChapterByLink(link.getLink());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return root;
	}

	/**
	 * Uses the encrypted chapter endpoint when EventTracker forces it, and the plain one
	 * otherwise; any exception gives null.
	 */
	private ChapterRoot fetchChapterByLink(String url) {
		ChapterRoot root = null;
		try {
			ApiService apiService = ApiClient.getService();
			if (EventTracker.isForceEncryptChapter()) {
				root = apiService.getEncryptedChapter(url);
			} else {
				root = apiService.getChapter(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * Requests the chapter by number from tocUrl; only IOException is caught here.
	 */
	ChapterRoot fetchChapterByIndex(int id) {
		ChapterRoot root = null;
		try {
			root = ApiClient.getService().getQqChapter(tocUrl, id);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * loadChapter passes the chapter link as chapter_id and the md5 as url.
	 */
	private ChapterRoot fetchChapterByKey(String chapter_id, String url) {
		ChapterRoot root = null;
		try {
			root = ApiClient.getService().getSogouChapter(chapter_id, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}

	private ChapterRoot fetchLeidianChapter(int index, String key_tk) {
		ChapterRoot root = null;
		try {
			root = ApiClient.getService().getLeidianChapter(tocUrl, index, key_tk);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * Splits tocUrl with e.p and sends its first two elements plus the sort index, title and link;
	 * a null array skips the request and returns null.
	 */
	private ChapterRoot fetchEasouChapter(int easouIndex, String chapter_id,
			String bid) {
		ChapterRoot root = null;
		try {
			String[] arr = com.handmark2.pulltorefresh.library.internal.e
					.p(tocUrl);
			if (arr != null) {
				root = ApiClient.getService().getEasouChapter(arr[0], arr[1],
						easouIndex, chapter_id, bid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * Affects only later loadToc and loadChapter calls.
	 */
	public final void setReadMode(int readMode) {
		this.readMode = readMode;
	}

	public final void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public final void setTocId(String tocId) {
		this.tocId = tocId;
	}	
	

}

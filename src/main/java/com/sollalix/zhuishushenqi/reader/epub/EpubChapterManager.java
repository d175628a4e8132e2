/*
 * Process-wide singleton that holds one EPUB book's reading session. init stores the book's
 * identity and requests a cover image when no local copy exists. loadToc obtains the table of
 * contents from e.c or from the server. loadChapterData then finds chapter keys locally or asks
 * fetchFreeKey for them, and processToc indexes the chapters and downloads or signals the chapter
 * to open. Chapter keys map 1-based chapter order to key strings and live in one of three stores,
 * chosen by the VIP flag and then by the user key-store setting. processToc calls
 * cartoonLoadListener without a null check, so that listener must be set before the TOC is
 * processed.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.Context;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sdk.EpubReaderManager;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterManager.ChapterAccessListener;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterManager.ChapterLoadListener;
import com.sollalix.zhuishushenqi.purchase.PurchaseApi;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.ShareUtils;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EpubChapterManager {
	/**
	 * Created lazily by getInstance and cleared by release; a new instance after release starts
	 * with every field unset.
	 */
	private static EpubChapterManager instance;
	String bookId;
	/**
	 * Compared against the TOC length in loadToc, while currentIndex is the zero-based chapter
	 * that processToc tries to resume.
	 */
	private int chapterIndex;
	private int currentIndex;
	private String bookName;
	Context context;
	String bookSource;
	private String coverId;
	private int sourceType;
	Toc toc;
	boolean isVipBook;
	/**
	 * Keys are by 1-based chapter order: the chapter at array index i uses key i+1.
	 */
	Map<Integer,String> chapterKeys;
	ChapterLink[] chapters;
	/**
	 * Filled by processToc, keyed by chapter id or, when that fails the e.r test, by the last path
	 * segment of the link.
	 */
	private Map<String, ChapterLink> chapterById;
	private String host;
	private boolean monthlyVip = false;
	private ArrayList<String> cachedFiles;
	ChapterAccessListener cartoonLoadListener;
	ChapterLoadListener cartoonPayListener;
	private EpubReaderManager.CategoryFile categoryFile = null;
	private EpubChapterManager() {
		
	}
	
	public static EpubChapterManager getInstance() {
		if(instance==null) {
			instance = new EpubChapterManager();
		}
		return instance;
	}
	
	public static void release() {
		if(instance!=null) {
			instance = null;
		}
	}
	
	/**
	 * Stores the session fields, then builds the cover path EPUBIMAGE_PATH + bookId + ".jpg", so
	 * bookId "abc" gives EPUBIMAGE_PATH + "abc.jpg". The image is requested from IMAGE_BASE_URL +
	 * coverId + "-coverxxl" only when that file is absent and the e.r test on coverId is false.
	 */
	public final void init(String bookId, String bookName, String bookSource, boolean vip,
			String coverId, int sourceType, int index, int  chapterIndex) {
		this.bookName = bookName;
		this.bookId = bookId;
		this.bookSource = bookSource;
		this.isVipBook = vip;
		this.coverId = coverId;
		this.sourceType = sourceType;
		this.chapterIndex = chapterIndex;
		this.currentIndex = index;
		e.v(AppConstants.EPUBIMAGE_PATH);
		e.v("/ZSSDKBOOK/Chapter/Epub");
		String url = AppConstants.EPUBIMAGE_PATH + this.bookId + ".jpg";
		File file = new File(url);
		if(!file.exists()) {
			if(!e.r(this.coverId)) {
				ActivityStack.requestUrl(ApiService.IMAGE_BASE_URL + this.coverId + "-coverxxl",
						new BitmapSaveCallback(this, url));
			}
		}
	}
	public final void setContext(Context context) {
		this.context = context;
	}
	public final void loadToc() {
		toc = (Toc) e.c(bookId, bookSource, "newtoc");
		if (toc == null) {
			fetchTocFromServer();
		} else if (chapterIndex > toc.getChapters().length) {
			fetchTocFromServer();
		} else {
			loadChapterData();
		}
	}
	
	/**
	 * 获取章节key
	 */
	 final void loadChapterData() {
		// A null or empty key map triggers fetchFreeKey; otherwise processToc runs at once with
		// the stored keys.
		chapterKeys = loadChapterKeys();
		if (chapterKeys == null || chapterKeys.size() == 0) {
			// The flag passed on is true only when an account with a token exists.
			if (UserManager.getAccount() != null
					&& UserManager.getAccount().getToken() != null) {
				requestChapterList(true);
			} else {
				requestChapterList(false);
			}
		} else 
			processToc();
		
			
	}
	private void requestChapterList(boolean isNetWorkExits) {
			PurchaseApi.getInstance().fetchFreeKey(bookId, new ChapterKeyCallback(this,isNetWorkExits));
	}
	
	/**
	 * Matches toFileName(link) + ".epub" against the names in the cache folder; any exception,
	 * such as an index out of range or null chapters, yields false.
	 */
	private boolean isChapterCached(int index) {
		try {
			String fileName = UserManager.toFileName(chapters[index].getLink()) + ".epub";
            ArrayList<String> files = getCachedFiles();
            for(int i=0;i < files.size();i++){
            	if(fileName.equals(files.get(i))){
            		return true;
            	}
            }
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	public final ArrayList<String> getCachedFiles() {
		// Folder is SD_ABS_PATH/ZSSDKBOOK/Chapter/Epub/bookId/bookSource, rescanned on every call
		// and kept in cachedFiles.
		String cachePath = "/ZSSDKBOOK/Chapter/Epub" + File.separator + bookId + File.separator
				+ bookSource;
		cachedFiles = e.c(new File(AppConstants.SD_ABS_PATH,
				cachePath));
		return cachedFiles;
	}
	
	public final void saveReadRecord(int doccount, int paragraphIndex, int categoryIndex,int chapterOffset) {
		BookInfo readRecord = ZSReaderSDK.get().getBookInfo();
		// Nothing is written unless the SDK's current book has this bookId.
		if (readRecord != null
				&& readRecord.getId() != null
				&& readRecord.getId().equals(bookId)) {
			BookReadRecord.create(readRecord, bookSource, host,
					bookName, doccount, paragraphIndex, categoryIndex,chapterOffset, sourceType);
		}
	}
	
	public final boolean isOnShelf() {
		return BookReadRecord.getOnShelf(bookId) != null;
	}

	public final boolean checkMonthlyVip(boolean isNeedMonthVip) {
		boolean monthly=SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_account_monthly", false);
		long monthlyTime = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_account_monthly_time", 0L);
		boolean ifM = false;
		// The stored time is compared in seconds and must lie after now: with now at 1000 and a
		// stored 1500 the difference is -500, so the account counts as monthly.
		if((monthly)&&((System.currentTimeMillis() / 1000L - monthlyTime) < 0)){
			ifM = true;
		}
		// Both the stored state and the caller's need are required; the result also overwrites
		// monthlyVip.
		if(ifM && isNeedMonthVip){
			monthlyVip = true;
		}else{
			monthlyVip = false;
		}
		
		return monthlyVip;
	}

	public final String getBookId() {
		return bookId;
	}
	
	public final Map<Integer, String> getChapterKeys() {
		// Can still return null when loadChapterKeys yields null.
		if(chapterKeys==null)
			chapterKeys = loadChapterKeys();
		return chapterKeys;
	}
	
	public final void setCategoryFile(EpubReaderManager.CategoryFile file) {
		categoryFile = file;
	}
	
	/**
	 * 章节总数
	 */
	public final int getChapterCount() {
		if (chapters != null) {
			return chapters.length;
		}
		return 0;
	}

	public final int getCategoryIndex() {
		// setCategoryFile must be called first, or this throws a NullPointerException.
		return this.categoryFile.index;
	}

	public final ChapterLink[] getChapterArray() {
		if (chapters != null) {
			// A shallow array copy, so callers that reorder it, such as the TOC dialog's reversed
			// view, leave this order alone.
			return (ChapterLink[]) chapters.clone();
		}
		return null;
	}
	
	public final Map<Integer, String> ensureChapterKeys() {
		// Never returns null, but a map created here is in memory only and not written to any
		// store.
		if (chapterKeys == null) {
			this.chapterKeys = new HashMap<Integer, String>();
		}
		return chapterKeys;
	}
	public final void reloadChapterKeys() {
		chapterKeys = this.loadChapterKeys();
	}
	
	public final void loadChapterContent(int chapterIndex, ResultCallback callback) {
		// The result reaches the caller through DelegateCallback, which also receives this
		// manager.
		PurchaseApi.getInstance().downloadEpub(bookId, bookSource, chapters[chapterIndex].getLink(), new DelegateCallback(this, callback));
	}
	
	private void fetchTocFromServer() {
		PurchaseApi.getInstance().fetchChapterList(bookSource, new TocCallback(this));
	}

	public final ChapterLink[] getChapterLinks() {
		return this.chapters;
	}
	
	final void processToc() {
		host = toc.getHost();
		ChapterLink[] array = toc.getChapters();
		chapters = array;
		// Sized to length / 0.7 to stay under the default 0.75 load factor: 70 chapters give a
		// capacity of 100.
		chapterById = new HashMap<String, ChapterLink>((int) (array.length / 0.7d));
		for(ChapterLink ch : array) {
			String id = null;
			try {
				id = ch.getId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(e.r(id)) {
				if(ch!=null) {
					if(ch.getLink()!=null) {
						// Example: the link "/chapter/book/123" gives the id "123".
						id = ch.getLink().split("/")[ch.getLink().split("/").length-1];
					}
				}
			}
			// If both id and link fail, the entry is stored under whatever id holds, possibly
			// null; a later chapter with the same id replaces an earlier one.
			chapterById.put(id, ch);
		}
		// currentIndex 4 looks for key 5; with that key the current chapter is resumed, and
		// without it reading falls back to chapter 0.
		if(getChapterKeys().containsKey(Integer.valueOf(currentIndex+1))) {
			if(!isChapterCached(currentIndex)) {
				PurchaseApi.getInstance().downloadEpub(bookId, bookSource,
						chapters[currentIndex].getLink(), new ReloadCallback(this));
			}else {
				cartoonLoadListener.onChapterReady();
			}
		}else {
			if(!isChapterCached(0)) {
				PurchaseApi.getInstance().downloadEpub(bookId, bookSource,
						chapters[0].getLink(), new SwitchCallback(this));
			}else {
				cartoonLoadListener.onFirstChapterReady();
			}
		}
	}

	public void requestBatchPayInfo() {
		// Needs a logged-in account; a null account throws here.
		PurchaseApi.getInstance().fetchBoughtChapters(UserManager.getAccount().getToken(), bookId, isVipBook , new BoughtChaptersCallback(this));
	}

	public boolean isVipBookFlag() {
		return isVipBook;
	}

	/**
	 * Reads the stored chapter keys from the store matching the book and user state
	 */
	final HashMap<Integer, String> loadChapterKeys() {
		// The VIP flag takes precedence over the key-store setting; saveBatchPayKeys chooses its
		// store in the same order.
		return isVipBook ? e.F(bookId)
				: UserManager.useUserKeyStore(ZSReaderSDK.getApp()) ? e.G(bookId)
				: e.A(bookId);
	}

	public String getBookName() {
		return bookName;
	}
	
	public void shareChapter(String res) {
		String source = e.d(sourceType);
		String sourceInfo = "正版源";
		// Any source other than "zhuishuvip" is labelled with the host appended, giving
		// "name(host)"; the report also needs categoryFile to be set.
		if (!"zhuishuvip".equals(source)) {
			sourceInfo = "其他源";
			source = source + "(" + host + ")";
		} 
		PurchaseApi.getInstance().reportChapterError(context, bookId, source,
				categoryFile.index + "", res, sourceInfo);	
	}

	public void shareBook(int sharePlatform) {
		String title = "";
		String url  = "";
		// Title and cover come from the shelf record, otherwise from the SDK's current book if it
		// matches, otherwise stay empty strings.
		BookReadRecord bookRec = BookReadRecord.get(bookId);
		if(bookRec!=null) {
			title = bookRec.getTitle();
			url = bookRec.getFullCover();
		}else {
			BookInfo readRecord = ZSReaderSDK.get().getBookInfo();
			if (readRecord != null
					&& readRecord.getId() != null
					&& readRecord.getId().equals(bookId)) {
				title = readRecord.getTitle();
				url = readRecord.getFullCover();
			}
		}
		String text =  "这本书写的很好，你怎么看？";
		String targetUrl = "http://m.reader.example/books/"+bookId+"?shareFrom=app";
		ShareUtils.share(context, title, text,
				targetUrl, url,sharePlatform,new ShareCallback(this,sharePlatform));

	}
	
	 public void setCartoonLoadListener(ChapterAccessListener listener) {
		 cartoonLoadListener = listener;
	 }
	 
	 public void setCartoonPayListener(ChapterLoadListener listener) {
		 cartoonPayListener = listener;
	 }

	final void loadBatchPayChapters() {
		// Buys from the first chapter's id with a count equal to the whole chapter list, so
		// chapters must be non-empty and an account must be logged in.
		PurchaseApi.getInstance().batchBuyChapters(UserManager.getAccount().getToken(), bookId, bookSource,
				chapters[0].getId(), "" + chapters.length, new BatchPayCallback(this));
	}

	/**
	 * Merges the keys of paid chapters into the stored chapter keys
	 */
	final void saveBatchPayKeys(BatchPayResponse response) {
		List<BatchPayResponse.ChaptersBean> paidChapters = response.getChapters();
		if (paidChapters != null) {
			Map<Integer, String> keys;
			if (isVipBook) {
				keys = e.F(bookId);
			} else if (UserManager.useUserKeyStore(ZSReaderSDK.getApp())) {
				keys = e.G(bookId);
			} else {
				keys = e.A(bookId);
			}
			if (keys == null) {
				keys = new HashMap<Integer, String>();
			}
			// Stored keys win: a paid chapter is added only when its order is absent, so order 3
			// already present keeps its old key.
			for (int i = 0; i < paidChapters.size(); i++) {
				if (!e.r(paidChapters.get(i).getKey())
						&& !keys.containsKey(paidChapters.get(i).getOrder())) {
					keys.put(paidChapters.get(i).getOrder(), paidChapters.get(i).getKey());
				}
			}
			try {
				// Assigned before the write, so a failure caught below still leaves the merged
				// keys in memory.
				chapterKeys = keys;
				if (isVipBook) {
					e.e(bookId, keys);
				} else {
					if (!UserManager.useUserKeyStore(ZSReaderSDK.getApp())) {
						e.b(bookId, keys);
						return;
					}
					e.f(bookId, keys);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}

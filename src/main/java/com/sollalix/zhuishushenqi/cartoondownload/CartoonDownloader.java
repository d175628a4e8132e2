/*
 * Downloads comic chapters in two phases. startDownload either walks the given chapter rows,
 * requesting each chapter's image list through fetchChapterImages, or, when given no rows, loads
 * stored chapters with ChapterListTask. After that, downloadNextImage fetches one picture at a
 * time. ChapterImagesCallback and PictureDownloadCallback read and advance this class's
 * package-visible counters and downloadList directly, then call fetchChapterImages or
 * downloadNextImage again, so only one request is in flight at a time. One shared instance holds
 * all this state; setCancelled makes the next downloadNextImage save the position and end the
 * chain.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonPaths;
import com.sollalix.zhuishushenqi.cartoondownload.cache.DownloadChapterDao;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.db.DownloadItemInfo;
import com.sollalix.zhuishushenqi.db.DownloadStatusRecord;
import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;
import com.sollalix.zhuishushenqi.net.cartoon.CartoonApi;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class CartoonDownloader {
	private static CartoonDownloader instance;
	/**
	 * Progress record of the current book: its page counters are read at start, and the position
	 * is written back as pages finish or on cancel.
	 */
	DownloadStatusRecord statusRecord;
	private List<ContentValues> chapterValues;
	/**
	 * Row position in chapterValues during the image-list phase, then position in downloadList
	 * during the picture phase; both callbacks advance it.
	 */
	int chapterIndex = 0;
	/**
	 * Picture position inside the current chapter's item list.
	 */
	int itemIndex = 0;
	/**
	 * Picture count of the chapter last requested by downloadNextImage; PictureDownloadCallback
	 * compares itemIndex against it to detect the chapter's end.
	 */
	int itemCount = 0;
	
	ArrayList<DownloadChapterInfo> downloadList ;
	private boolean cancelled = false;
	public DownloadListener listener = null;
	private ArrayList<DownloadChapterInfo> mChapterInfos;
	/**
	 * Decryption keys looked up by ChapterImagesCallback under a row's indx plus one.
	 */
	Map<Integer, String> cipherKeys;
	/**
	 * Image-list phase counters: once finishedChapters reaches totalChapters, the picture phase
	 * begins.
	 */
	int finishedChapters = 0;
	int totalChapters = 0;
	int totalPages = 0;
	int downloadedPages = 0;
	
	private CartoonDownloader(Context ctx){
		Executors.newSingleThreadExecutor();
		listener = null;
		finishedChapters = 0;
		totalChapters = 0;
		DatabaseManager manager = DatabaseManager.getInstance();
		Handler handler = new Handler();
	}
	
	/**
	 * The instance is built on the first call only, so the ctx passed on later calls has no
	 * effect.
	 */
	public static CartoonDownloader getInstance(Context ctx){
		if(instance == null){
			synchronized (CartoonDownloader.class) {
				instance = new CartoonDownloader(ctx);
			}
		}
		return instance;
	}
	
	/**
	 * The flag is read only at the start of downloadNextImage, so a cancel takes effect before the
	 * next picture rather than during a request.
	 */
	public final void setCancelled(boolean paramBoolean)
	  {
	    this.cancelled = paramBoolean;
	  }
	 /**
	  * Page counters resume from the stored record, so progress continues across runs unless
	  * ChapterImagesCallback later finds totalPages at 0.
	  */
	 public final void startDownload(List<ContentValues> chapters, final String bookId, String next) {
		 statusRecord = DownloadStatusRecord.get(bookId);
		 chapterValues = chapters;
		 finishedChapters = 0;
		 totalChapters = chapters.size();
		 
		 cipherKeys = CartoonChapterManager.getInstance().refreshChapterKeys();
		 downloadedPages = statusRecord.getTotalDownPageCnt();
		 totalPages = statusRecord.getTotalChapterPage();
		 
		 if(chapters != null && chapters.size() > 0){
			 chapterIndex = 0;
			 itemIndex = 0;
			 if(statusRecord != null){
				 // Clears the stored in-chapter count so the new image-list phase starts from a
				 // zero count.
				 DownloadStatusRecord.updateCurDownloadCnt(statusRecord, 0);
			 }
			 fetchChapterImages(bookId);
		 } else {
			 // The array is passed as {next, bookId}, so inside the task next becomes its bookId
			 // (used for database lookups) and this method's bookId becomes its tocId.
			 new ChapterListTask(ZSReaderSDK.getApp()).start(new String[]{next, bookId});
		 }
	 }
	
	// Loads the queued chapters from the database and starts downloading their pictures
	final class ChapterListTask extends BaseAsyncTask {
		private String bookId;
		private String tocId;

		public ChapterListTask(Context context) {
			super(context);
		}
		
		/**
		 * Returns null on any exception; onPostExecute then does nothing.
		 */
		private ArrayList<DownloadChapterInfo> loadChapterList(String...next){
			try{
				bookId = next[0];
				tocId = next[1];
				return DownloadChapterDao.getInstance().getChaptersByStatus(bookId, "5");
			} catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected final Object doInBackground(Object[] args) {
			return loadChapterList((String[]) args);
		}

		@Override
		protected final void onPostExecute(Object result) {
			mChapterInfos = (ArrayList<DownloadChapterInfo>) result;
			if(mChapterInfos != null && bookId != null){
				downloadList = new ArrayList<DownloadChapterInfo>();
				int size = mChapterInfos.size();
				// Moves each loaded chapter from status "5" to "2"; the first failure stops the
				// loop and leaves the remaining chapters unchanged.
				for(int i = 0; i < size; i++){
					try{
						String chapterId = mChapterInfos.get(i).getChapterId();
						DownloadChapterDao.getInstance().updateChapterStatus(bookId, chapterId, "2");
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				statusRecord.getCurChapterCounter();
				// The saved chapter and picture positions are restored so the download resumes
				// where it stopped.
				chapterIndex = statusRecord.getCurChapterIdx();
				itemIndex = statusRecord.getCurDownloadCnt();
				// pad the front so the saved chapter index points at the same chapter again
				for(int i = 0; i < chapterIndex; i++){
					mChapterInfos.add(0, new DownloadChapterInfo());
				}
				downloadList.addAll(mChapterInfos);
				// tocId here holds startDownload's bookId, which downloadNextImage uses as the
				// folder name.
				downloadNextImage(tocId);
			}
		}
		 
	}
	 
	 // Fetches the image list of the current chapter
	 void fetchChapterImages(final String before) {
			String tocId = chapterValues.get(chapterIndex).getAsString("tocId");
			String next = chapterValues.get(chapterIndex).getAsString("chapterId");
			String url = chapterValues.get(chapterIndex).getAsString("link");
			int index = chapterValues.get(chapterIndex).getAsInteger("indx");
			CartoonApi.getInstance().fetchImages(url, new ChapterImagesCallback(CartoonDownloader.this, index, tocId, next, before));
	 }
	 
	 //picture download
	 final void downloadNextImage(String bookId){
		 
		 if (downloadList == null || downloadList.size() == 0)
		      return;
		 // An index past the end wraps to 0, so a saved position beyond a shorter list restarts at
		 // the first chapter.
		 if(chapterIndex >= downloadList.size()){
			 chapterIndex = 0;
		 }
		 DownloadChapterInfo curChapter = downloadList.get(chapterIndex);
		 List<DownloadItemInfo> items = curChapter.getItemInfoList();
		 String tocId = curChapter.getTocId();
		 final String chapterId = curChapter.getChapterId();
		 final int index = curChapter.getIndex();
		 if(itemIndex >= items.size()){
			 itemIndex = 0;
		 }
		 final String imageUrl = items.get(itemIndex).imageUrl;
		 if(cancelled){
			 // The position is saved before the indexes are reset, so the next run can resume from
			 // it. The method then returns without issuing a request, which ends the chain.
			 DownloadStatusRecord.updateDownloadStatus(statusRecord, downloadedPages, totalPages, itemIndex, chapterIndex, downloadList.size());
			 itemIndex = 0;
			 chapterIndex = 0;
			 downloadList.clear();
			 DownloadChapterDao.getInstance().resetDownloadingChapters(tocId);
			 return;
		 }
		 itemCount = curChapter.getItemInfoList().size();
		 // Pictures are stored under cartoonPath + bookId + "/" + chapter index + "/", for example
		 // book "b1", chapter 3 gives cartoonPath + "b1/3/".
		 CartoonApi.getInstance().downloadPicture(CartoonPaths.cartoonPath + bookId + File.separator + curChapter.getIndex() + File.separator,
				 items.get(itemIndex).imageUrl, new PictureDownloadCallback(CartoonDownloader.this, tocId, chapterId, index, bookId, imageUrl));
	 }
	 
	 
}

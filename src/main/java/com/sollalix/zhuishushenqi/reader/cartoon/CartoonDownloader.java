/*
 * Queues comic chapters per book for offline download and runs one book at a time through a single
 * shared instance. Chapters are collected in pendingChapters, merged into downloadedChapters and
 * saved as JSON in the DownStateInfo table. startDownload and dispatchDownload then move a book
 * through the status codes kept in bookStatus and downloadState. A run first fetches each
 * chapter's image list through CartoonApi, counting completions in completedCount; once every
 * chapter is counted, continueDownload walks the chapters by imageIndexPos and downloadImages
 * fetches one image at a time, each callback re-entering it. When a book ends, its entry is
 * dropped, another queued book starts, and progress goes out as BusProvider events.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.ContentValues;
import android.database.Cursor;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonPaths;
import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;
import com.sollalix.zhuishushenqi.db.cartoonDownState.DownStateInfo;
import com.sollalix.zhuishushenqi.db.cartoonDownState.DownStateManager;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CartoonDownOverEvent;
import com.sollalix.zhuishushenqi.event.CartoonEvent;
import com.sollalix.zhuishushenqi.event.CartoonProgressEvent;
import com.sollalix.zhuishushenqi.event.CartoonSuccessEvent;
import com.sollalix.zhuishushenqi.event.SuccessEvent;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.net.cartoon.CartoonApi;
import com.sollalix.zhuishushenqi.util.CipherUtil;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class CartoonDownloader
{
  private static CartoonDownloader instance;
  /**
   * Keys for VIP chapters by chapter order, loaded for each run by loadImageUrlMap;
   * continueDownload looks up getIndex() + 1, so a chapter with index 0 uses the key stored under
   * 1.
   */
  private Map<Integer, String> chapterUrls;
  /**
   * Phase of the running book, using the same codes as bookStatus (0 idle, 1 downloading, 2
   * paused, 3 resumed); resumeDownload acts on it, and continueDownload starts no chapter while it
   * is 2.
   */
  int downloadState = 0;
  /**
   * Chapters whose image list is settled in this run, counted by downloadChapters for ones already
   * present and by ImageDownloadCallback on success or error; continueDownload proceeds only once
   * this reaches totalCount.
   */
  AtomicInteger completedCount = new AtomicInteger(0);
  /**
   * Chapter count of the running book, set by downloadChapters.
   */
  int totalCount = 0;
  /**
   * Position in the running book's chapter list that continueDownload handles next; it is advanced
   * before a chapter's images are fetched.
   */
  private int imageIndexPos = 0;
  /**
   * Next position in the current chapter's image URL array; downloadImages resets it to 0 when the
   * chapter ends, and ImageRetryCallback does so on a pause.
   */
  int imageIndex = 0;
  /**
   * Book being run, or "" between runs.
   */
  String currentBookId = "";
  /**
   * Chapters queued for download per book, persisted by saveDownloadState and removed once
   * continueDownload finishes the book.
   */
  private Map<String, List<DownloadChapter>> downloadedChapters = new HashMap();
  /**
   * Chapters picked but not yet queued; saveDownloadState merges them into downloadedChapters and
   * then drops the entry.
   */
  private Map<String, List<DownloadChapter>> pendingChapters = new HashMap();
  /**
   * Per-book status codes as listed above dispatchDownload; a book without an entry reads as 0
   * through getStatus.
   */
  Map<String, Integer> bookStatus = new HashMap();
  /**
   * True while downloadImages has an image request outstanding, so continueDownload does not start
   * a second chapter alongside it.
   */
  volatile boolean busy = false;

  private CartoonDownloader() {}

  /**
   * The second null check inside the lock keeps two first callers from each creating an instance.
   */
  public static CartoonDownloader getInstance() { if (instance == null)
      synchronized (CartoonDownloader.class) {
        if (instance == null)
          instance = new CartoonDownloader();
      }
    return instance;
  }

  /**
   * Fills the in-memory queue from the map returned by e.e only while the queue is empty, so later
   * calls never overwrite queued state.
   */
  public final void loadDownloadStates() {
    if (this.downloadedChapters.size() == 0) {
      Map<String, List<DownloadChapter>> savedStates = com.handmark2.pulltorefresh.library.internal.e.e();
      if (savedStates.size() > 0)
        for (Map.Entry<String, List<DownloadChapter>> entry : savedStates.entrySet())
          this.downloadedChapters.put(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Toggles a book: a book that already has a status is routed by it, which pauses, resumes or
   * starts it. A new book is first merged from pendingChapters, then started at once when e.r
   * holds for currentBookId, or when the running book is paused, in which case that book is set to
   * waiting (4). Otherwise the new book waits with status 4, and a CartoonEvent for the running
   * book is posted.
   */
  public final void startDownload(String bookId, String sourceId)
  {
    if (this.bookStatus.containsKey(bookId)) {
      dispatchDownload(bookId, sourceId, ((Integer)this.bookStatus.get(bookId)).intValue());
      return;
    }
    saveDownloadState(bookId);
    if (com.handmark2.pulltorefresh.library.internal.e.r(this.currentBookId)) {
      dispatchDownload(bookId, sourceId, 0);
      return;
    }
    if (((Integer)this.bookStatus.get(this.currentBookId)).intValue() == 2) {
      this.bookStatus.put(this.currentBookId, Integer.valueOf(4));
      this.currentBookId = "";
      dispatchDownload(bookId, sourceId, 0);
      return;
    }
    this.bookStatus.put(bookId, Integer.valueOf(4));
    BusProvider.getInstance().post(new CartoonEvent(this.currentBookId));
  }

  // status: 0 new, 1 downloading, 2 paused, 3 resumed, 4 waiting
  private void dispatchDownload(String bookId, String sourceId, int status) {
    switch (status)
    {
    default:
      break;
    case 0:
      // When e.r holds for currentBookId, the book gets status and state 1 and is saved again
      // before downloadChapters runs.
      if (com.handmark2.pulltorefresh.library.internal.e.r(this.currentBookId))
      {
        this.downloadState = 1;
        this.bookStatus.put(bookId, Integer.valueOf(1));
        saveDownloadState(bookId);
        resumeDownload(bookId, sourceId);
        return;
      }
      // Otherwise resumeDownload acts on the unchanged downloadState and no status is recorded for
      // this book.
      resumeDownload(bookId, sourceId);
      break;
    // Pressed while downloading: status and state become 2 and resumeDownload only keeps it; the
    // current chapter's images keep loading, then continueDownload stops at its state check.
    case 1:
      this.downloadState = 2;
      this.bookStatus.put(bookId, Integer.valueOf(2));
      resumeDownload(bookId, sourceId);
      break;
    // The paused current book resumes as 3 and resumeDownload calls continueDownload at
    // imageIndexPos; a paused book that is not current restarts through downloadChapters as 1.
    case 2:
      if (bookId.equals(this.currentBookId))
      {
        this.downloadState = 3;
        this.bookStatus.put(bookId, Integer.valueOf(3));
        resumeDownload(bookId, sourceId);
        return;
      }
      this.downloadState = 1;
      this.bookStatus.put(bookId, Integer.valueOf(1));
      resumeDownload(bookId, sourceId);
      break;
    // Pressing a resumed book pauses it again.
    case 3:
      this.downloadState = 2;
      this.bookStatus.put(bookId, Integer.valueOf(2));
      resumeDownload(bookId, sourceId);
      break;
    // A waiting book starts only while the running book is paused and is a different book;
    // otherwise it stays waiting and a CartoonEvent for the running book is posted.
    case 4:
      if (this.downloadState == 2)
      {
        if (bookId.equals(this.currentBookId)) {
          return;
        }
        this.downloadState = 1;
        this.bookStatus.put(bookId, Integer.valueOf(1));
        resumeDownload(bookId, sourceId);
        return;
      }
      BusProvider.getInstance().post(new CartoonEvent(this.currentBookId));
    }
  }

  // Merges the pending chapters into the download list and persists it
  private void saveDownloadState(String bookId)
  {
    if (this.pendingChapters.containsKey(bookId))
    {
      List<DownloadChapter> pending = this.pendingChapters.get(bookId);
      boolean hasDownloads = this.downloadedChapters.containsKey(bookId);
      int exists = 0;
      if (hasDownloads)
      {
        List<DownloadChapter> downloads = this.downloadedChapters.get(bookId);
        // Each pending chapter is added unless the queue already holds one with the same index, so
        // repeated selections never queue a chapter twice.
        for (DownloadChapter chapter : pending)
        {
          int index = chapter.getIndex();
          boolean found = false;
          Iterator<DownloadChapter> iterator = downloads.iterator();
          while (iterator.hasNext())
          {
            if (iterator.next().getIndex() == index) {
              found = true;
              break;
            }
          }
          if (!found)
            downloads.add(chapter);
        }
        this.downloadedChapters.put(bookId, downloads);
      }
      else {
        // With no queue yet, the pending list itself becomes the queue; its pendingChapters entry
        // is removed below, leaving that list with one owner.
        this.downloadedChapters.put(bookId, pending);
      }
      if (this.downloadedChapters.containsKey(bookId)) {
        DownStateInfo info = new DownStateInfo();
        String json = JsonUtils.toJson((List<DownloadChapter>)this.downloadedChapters.get(bookId));
        info.setBookId(bookId);
        info.setJsonModel(json);
        DownStateManager.getInstance();
        String infoBookId = info.getBookId();
        // Looks for an existing row so it can be deleted before the insert, which keeps one
        // DownStateInfo row per bookId holding the whole queue as JSON.
        Cursor cursor = DatabaseManager.getInstance().query("DownStateInfo", null, "bookId=?", new String[] { infoBookId }, null, null, null, null);
        while (cursor.moveToNext()) {
          if (cursor.getString(cursor.getColumnIndex("bookId")) != null) {
            exists = 1;
            break;
          }
        }
        cursor.close();
        if (exists != 0)
          DownStateManager.deleteByBookId(info.getBookId());
        ContentValues values = new ContentValues();
        values.put("bookId", info.getBookId());
        values.put("jsonModel", info.getJsonModel());
        DatabaseManager.getInstance().insert("DownStateInfo", null, values);
      }
      // Removing the entry makes a second call for the same book do nothing until more chapters
      // are added.
      this.pendingChapters.remove(bookId);
    }
  }

  public final int getStatus(String bookId)
  {
    if (this.bookStatus.containsKey(bookId)) {
      return ((Integer)this.bookStatus.get(bookId)).intValue();
    }
    return 0;
  }

  /**
   * True only when the book's pending list holds a chapter with this index; a missing or null list
   * gives false.
   */
  public final boolean hasPendingChapter(String bookId, int index) {
    if (this.pendingChapters.containsKey(bookId)) {
      List<DownloadChapter> chapters = this.pendingChapters.get(bookId);
      if (chapters == null) {
        return false;
      }
      return containsChapter(chapters, index);
    }
    return false;
  }

  /**
   * Chapters are matched by getIndex(), not by object identity.
   */
  private static boolean containsChapter(List<DownloadChapter> chapters, int index) {
    for (DownloadChapter chapter : chapters) {
      if (chapter.getIndex() == index) {
        return true;
      }
    }

    return false;
  }


  /**
   * Appends to the book's pending list, ignoring a chapter whose index is already there; a book's
   * first chapter creates a LinkedList. A key mapped to null is left as is, and the chapter is
   * dropped.
   */
  public final void addPendingChapter(String bookId, DownloadChapter chapter)
  {
    if (this.pendingChapters.containsKey(bookId)) {
      List<DownloadChapter> chapters = this.pendingChapters.get(bookId);
      if (chapters != null)
      {
        int index = chapter.getIndex();
          if (!containsChapter(chapters, index)) {
              chapters.add(chapter);
          }
      }
      return;
    }

    List<DownloadChapter> chapters = new LinkedList<DownloadChapter>();
    chapters.add(chapter);
    this.pendingChapters.put(bookId, chapters);
  }

  /**
   * Removes this book's pending chapters whose index matches; unknown books or indexes change
   * nothing.
   */
  public final void removePendingChapter(String bookId, int index)
  {
    if (this.pendingChapters.containsKey(bookId)) {
      List<DownloadChapter> chapters = this.pendingChapters.get(bookId);
      if (chapters != null)
      {
        if (containsChapter(chapters, index))
          for (int i = 0; i < chapters.size(); i++)
            if (chapters.get(i).getIndex() == index)
              chapters.remove(i);
      }
    }
  }

  /**
   * Returns the live queue list, so changes by the caller change the queue; an unknown book gets a
   * new empty list that is not stored.
   */
  public final List<DownloadChapter> getDownloadedChapters(String bookId)
  {
    if (this.downloadedChapters.containsKey(bookId)) {
      return (List)this.downloadedChapters.get(bookId);
    }
    return new ArrayList();
  }

  /**
   * Same contract as getDownloadedChapters, for the pending lists.
   */
  public final List<DownloadChapter> getPendingChapters(String bookId)
  {
    if (this.pendingChapters.containsKey(bookId)) {
      return (List)this.pendingChapters.get(bookId);
    }
    return new ArrayList();
  }

  /**
   * State 1 starts a fresh run through downloadChapters, 2 only keeps the pause, 3 falls out of
   * the switch into continueDownload, and 0 or any other value does nothing.
   */
  private void resumeDownload(String bookId, String sourceId) {
    switch (this.downloadState)
    {
    case 0:
    default:
      return;
    case 1:
      this.downloadState = 1;
      downloadChapters(bookId, sourceId);
      return;
    case 2:
      this.downloadState = 2;
      return;
    case 3:
    }
    this.downloadState = 3;
    continueDownload(bookId, sourceId);
  }

  /**
   * The book must have a queue entry, since its list is read without a null check. Counters are
   * reset, VIP keys reloaded, and chapters whose encoded link is among the names from e.g are
   * counted at once; the rest are fetched with one ImageDownloadCallback each. Example: 3 chapters
   * with 1 present leave completedCount at 1, and the second of the two callbacks raises it to 3
   * and calls continueDownload. An empty list does nothing, so no next book starts.
   */
  private void downloadChapters(String bookId, String sourceId)
  {
    this.currentBookId = bookId;
    this.downloadState = 1;
    List<DownloadChapter> chapters = this.downloadedChapters.get(bookId);
    if (chapters.size() > 0)
    {
      List<String> downloadedNames = com.handmark2.pulltorefresh.library.internal.e.g(bookId, sourceId);
      if (downloadedNames == null) {
        downloadedNames = new ArrayList<String>();
      }
      this.totalCount = chapters.size();
      this.completedCount.set(0);
      this.imageIndexPos = 0;
      this.imageIndex = 0;
      this.chapterUrls = loadImageUrlMap(bookId);
      for (DownloadChapter chapter : chapters)
      {
        if (downloadedNames.contains(UserManager.encodeLink(chapter.getLink()))) {
          // When every chapter is already present, the count reaches totalCount inside this loop
          // and the run continues at once.
          if (this.completedCount.incrementAndGet() >= this.totalCount) {
            continueDownload(bookId, sourceId);
            BusProvider.getInstance().post(new SuccessEvent());
          }
          continue;
        }
        String link = chapter.getLink();
        CartoonApi.getInstance().fetchImages(link, new ImageDownloadCallback(this, bookId, sourceId, link));
      }
    }
  }

  /**
   * Handles one chapter per call once the list phase is fully counted: it steps over chapters
   * whose index appears in the names from e.K, starts the next chapter's images and returns, and
   * downloadImages calls back here when that chapter ends.
   */
  final void continueDownload(String bookId, String sourceId) {
    while (true) {
      getInstance();
      List<String> downloadedImageNames = com.handmark2.pulltorefresh.library.internal.e.K(bookId);
      // Every callback except the one that reaches totalCount returns here, so the image phase
      // starts once.
      if (this.completedCount.get() < this.totalCount) {
        return;
      }

      List<DownloadChapter> list = downloadedChapters.get(bookId);
      if (imageIndexPos >= list.size()) {
        break;
      }

      DownloadChapter chapter = list.get(imageIndexPos);
      if (downloadedImageNames.contains("" + chapter.getIndex())) {
        imageIndexPos++;
        continue;
      }

      BusProvider.getInstance().post(new CartoonSuccessEvent(imageIndexPos, totalCount, bookId));
      // A pause or an outstanding image request stops here before imageIndexPos moves, so resuming
      // re-enters at this chapter.
      if (this.downloadState != 2 && !this.busy) {
        this.imageIndexPos += 1;
        if (chapter.isVip()) {
          if (this.chapterUrls != null) {
            // Chapter index 4 reads the key stored under order 5.
            String chapterKey = (String)this.chapterUrls.get(Integer.valueOf(chapter.getIndex() + 1));
            String url = UserManager.encodeLink(chapter.getLink());
            CartoonImages chapterImages = loadChapterImages(url, bookId, sourceId);
            // With no stored image list, the whole list phase is run again, refetching the lists.
            if (chapterImages == null) {
              downloadChapters(bookId, sourceId);
              return;
            }

            // A VIP chapter's stored image list is decrypted with that chapter's key into a
            // comma-separated URL list.
            String decryptStr = CipherUtil.decrypt(chapterKey, chapterImages.getChapter().getImages());
            if (!com.handmark2.pulltorefresh.library.internal.e.r(decryptStr)) {
              String[] splitImgs = decryptStr.split(",");
              if (splitImgs != null) {
                downloadImages(splitImgs, bookId, sourceId, chapter.getIndex());
              }
              return;
            }
            // When e.r holds for the decrypted value, the chapter is skipped; imageIndexPos was
            // already advanced, so this call moves on to the next one.
            continueDownload(bookId, sourceId);
          }
        } else {
          CartoonImages chapterImages = loadChapterImages(UserManager.encodeLink(chapter.getLink()), bookId, sourceId);
          if (chapterImages != null) {
            downloadImages(chapterImages.getChapter().getImages().split(","), bookId, sourceId, chapter.getIndex());
            return;
          }
          downloadChapters(bookId, sourceId);
        }
        return;
      }
      return;
    }

    // All chapters of this book are done; move on to the next book
    if (downloadedChapters.containsKey(bookId)) {
      downloadedChapters.remove(bookId);
      bookStatus.remove(bookId);
      DownStateManager.getInstance();
      DownStateManager.deleteByBookId(bookId);
      BusProvider.getInstance().post(new CartoonSuccessEvent(imageIndexPos, totalCount, bookId));
      BusProvider.getInstance().post(new CartoonProgressEvent(totalCount, totalCount, bookId));
    }

    downloadState = 0;
    currentBookId = "";
    // Takes the first entry of the HashMap, whose order is unspecified, and starts it with the
    // source id of its first chapter, so each queued list must be non-empty.
    Set<Map.Entry<String, List<DownloadChapter>>> entrySet = downloadedChapters.entrySet();
    if (entrySet.size() > 0) {
      Iterator<Map.Entry<String, List<DownloadChapter>>> entryIterator = entrySet.iterator();
      if (entryIterator.hasNext()) {
        Map.Entry<String, List<DownloadChapter>> nextEntry = entryIterator.next();
        currentBookId = nextEntry.getKey();
        bookStatus.put(currentBookId, 1);
        downloadChapters(nextEntry.getKey(), nextEntry.getValue().get(0).getSourceId());
        BusProvider.getInstance().post(new CartoonDownOverEvent(currentBookId));
      }
    }
  }

  /**
   * Fetches one image per call into cartoonPath/bookId/chapterIndex/ and advances imageIndex
   * before the request; ImageRetryCallback calls back here for the next one. Example: with 3 URLs
   * the calls request images 0, 1 and 2, and the fourth call sees imageIndex 3, resets it and
   * busy, and returns to continueDownload.
   */
  final void downloadImages(String[] imageUrls, String bookId, String sourceId, int chapterIndex)
  {
    int count = imageUrls.length;
    if (this.imageIndex < count) {
      this.busy = true;
      String imageUrl = imageUrls[this.imageIndex];
      // Progress events are held back while paused.
      if (this.downloadState != 2) {
        BusProvider.getInstance().post(new CartoonProgressEvent(this.imageIndexPos, this.totalCount, this.imageIndex, count, bookId));
      }
      this.imageIndex += 1;
      CartoonApi.getInstance().downloadPicture(CartoonPaths.cartoonPath + bookId + File.separator + chapterIndex + File.separator, imageUrl, new ImageRetryCallback(this, imageUrls, bookId, sourceId, chapterIndex));
      return;
    }
    this.imageIndex = 0;
    this.busy = false;
    continueDownload(bookId, sourceId);
  }

  /**
   * Reads the image list stored for a chapter, keyed by book, source and encoded chapter link.
   */
  private static CartoonImages loadChapterImages(String chapterKey, String bookId, String sourceId)
  {
    return (CartoonImages)com.handmark2.pulltorefresh.library.internal.e.b(bookId, sourceId, chapterKey);
  }

  public static List<String> getDownloadedImageNames(String bookId)
  {
    return com.handmark2.pulltorefresh.library.internal.e.K(bookId);
  }

  /**
   * Removal runs on a new thread, so the caller does not wait for it.
   */
  public static void deleteBookFiles(String bookId) {
    new Thread(new DeleteBookFilesTask(bookId)).start();
  }

  public static HashMap<Integer, String> loadImageUrlMap(String bookId)
  {
    HashMap<Integer, String> map;
    // Key maps are kept apart for monthly VIP, VIP and other users, the same stores
    // CartoonChapterManager reads; saveChapterUrls must pick the same store.
    if (CartoonChapterManager.getInstance().isMonthlyVipActive()) {
      map = com.handmark2.pulltorefresh.library.internal.e.D(bookId);
    } else if (UserManager.isVipUser(ZSReaderSDK.getApp())) {
      map = com.handmark2.pulltorefresh.library.internal.e.G(bookId);
    } else {
      map = com.handmark2.pulltorefresh.library.internal.e.B(bookId);
    }
    // A missing map becomes an empty one that is not saved, and VIP chapters then find no key.
    if (map == null)
    {
      map = new HashMap<Integer, String>();
    }

    return map;
  }

  /**
   * Adds chapter keys by order to the key map of the current user class and saves it back. Keys
   * for which e.r holds are skipped, and orders already present keep their old key. Save errors
   * are printed and swallowed, and refreshChapterKeys runs either way.
   */
  public static void saveChapterUrls(List<BatchPayResponse.ChaptersBean> chapters, String bookId)
  {
    if (chapters == null) return;
    Object keyMap;
    if (CartoonChapterManager.getInstance().isMonthlyVipActive()) {
      keyMap = com.handmark2.pulltorefresh.library.internal.e.D(bookId);
    } else if (UserManager.isVipUser(ZSReaderSDK.getApp())) {
      keyMap = com.handmark2.pulltorefresh.library.internal.e.G(bookId);
    } else {
      keyMap = com.handmark2.pulltorefresh.library.internal.e.B(bookId);
    }
    if (keyMap == null)
    {
      keyMap = new HashMap<Integer, String>();
    }

    for (int i = 0; i < chapters.size(); i++) {
      BatchPayResponse.ChaptersBean chapter = (BatchPayResponse.ChaptersBean)chapters.get(i);
      if ((!com.handmark2.pulltorefresh.library.internal.e.r(chapter.getKey())) &&
        (!((Map)keyMap).containsKey(chapter.getOrder()))) {
        ((Map)keyMap).put(chapter.getOrder(), chapter.getKey());
      }

    }

    try
    {
      // The store is chosen again with the same tests as the load above, so keys go back where
      // they were read as long as the user class does not change in between.
      if (CartoonChapterManager.getInstance().isMonthlyVipActive()) {
        com.handmark2.pulltorefresh.library.internal.e.d(bookId, (Map<Integer, String>)keyMap);
      } else if (UserManager.isVipUser(ZSReaderSDK.getApp())) {
        com.handmark2.pulltorefresh.library.internal.e.f(bookId, (Map<Integer, String>)keyMap);
      } else {
        com.handmark2.pulltorefresh.library.internal.e.a(bookId, (Map<Integer, String>)keyMap);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    CartoonChapterManager.getInstance().refreshChapterKeys();
  }

  /**
   * Checks for cartoonPath/bookId/fileName on disk.
   */
  public static boolean imageExists(String bookId, String fileName)
  {
    String path = CartoonPaths.cartoonPath + bookId + File.separator + fileName;
    return new File(path).exists();
  }
}

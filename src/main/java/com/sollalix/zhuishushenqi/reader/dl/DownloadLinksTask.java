package com.sollalix.zhuishushenqi.reader.dl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;
import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.db.BookDlRecord;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BookDlEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.UpdateHomeShelfProgressEvent;
import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.reader.Reader;
import com.sollalix.zhuishushenqi.reader.TocLoader;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the chapters of a text book for reading offline. Books are downloaded one after the
 * other on a background thread (a book waits with status 1, downloads with 2); every chapter that
 * is not cached yet is fetched from the book's source and stored in the chapter cache the reader
 * looks in first. The server sends the text of a VIP chapter only to a user who may read it, and
 * the reader still needs the chapter key to show it. Progress and status (BookDlRecord: 1 waiting,
 * 2 downloading, 3 paused, 4 done, 5 failed) are kept per book for the shelf.
 */
public class DownloadLinksTask {

    private static final int STATUS_WAITING = 1;
    private static final int STATUS_DOWNLOADING = 2;
    private static final int STATUS_PAUSED = 3;
    private static final int STATUS_DONE = 4;
    private static final int STATUS_FAILED = 5;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The chapter range asked for last per book, so a paused download resumes over the same range. */
    private static final Map<String, int[]> RANGES = new HashMap<String, int[]>();

    private final Context context;

    public DownloadLinksTask(Context context) {
        this.context = context;
    }

    /**
     * Chapters start..end (indexes, both included) of the links stored for the book in
     * ZSReaderSDK's download links.
     */
    public void download(String bookId, int start, int end) {
        downloadChapters(bookId, start, end);
    }

    /**
     * Chapters start..end (indexes, both included) of the book on the shelf.
     */
    public void downloadChapters(String bookId, int start, int end) {
        BookReadRecord record = BookReadRecord.getOnShelf(bookId);
        if (record == null) {
            toast(context, "请先将本书加入书架");
            return;
        }
        enqueue(record, start, end);
    }

    /**
     * Every chapter of the book on the shelf.
     */
    public void downloadBook(BookReadRecord record) {
        if (record == null) {
            return;
        }
        enqueue(record, 0, Integer.MAX_VALUE);
    }

    /**
     * Starts (again) the download of a book on the shelf over the range asked for last, or the
     * whole book.
     */
    public static void startDownload(String bookId) {
        BookReadRecord record = BookReadRecord.getOnShelf(bookId);
        if (record == null) {
            return;
        }
        int[] range;
        synchronized (RANGES) {
            range = RANGES.get(bookId);
        }
        if (range != null) {
            enqueue(record, range[0], range[1]);
        } else {
            enqueue(record, 0, Integer.MAX_VALUE);
        }
    }

    /**
     * Resumes a paused download; without a network the user is told and nothing starts.
     */
    public static void resumeDownload(Activity activity, String bookId) {
        if (!e.j(activity)) {
            toast(activity, "网络未连接，请检查网络设置");
            return;
        }
        startDownload(bookId);
    }

    private static void enqueue(final BookReadRecord record, final int start, final int end) {
        final String bookId = record.getBookId();
        if (bookId == null || UserManager.hasDownloadTask(bookId)) {
            return;
        }
        synchronized (RANGES) {
            RANGES.put(bookId, new int[]{start, end});
        }
        ZSReaderSDK.get().getDlBooks().add(bookId);
        BookDlRecord saved = BookDlRecord.get(bookId);
        saveProgress(bookId, saved != null ? saved.getProgress() : 0, saved != null ? saved.getTotal() : 0,
                STATUS_WAITING);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    downloadNow(record, start, end);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    saveProgress(bookId, 0, 0, STATUS_FAILED);
                } finally {
                    ZSReaderSDK.get().getDlBooks().remove(bookId);
                    notifyShelf(bookId);
                }
            }
        });
    }

    private static void downloadNow(BookReadRecord record, int start, int end) {
        String bookId = record.getBookId();
        if (record.getTocId() == null) {
            // a book put on the shelf unread is read on the mixed source
            record.setTocId("MIX_TOC_ID_" + bookId);
            record.setReadMode(5);
        }
        String tocId = record.getTocId();
        ChapterLink[] links = findLinks(record);
        if (links == null || links.length == 0 || tocId == null) {
            saveProgress(bookId, 0, 0, STATUS_FAILED);
            return;
        }
        int from = Math.max(0, start);
        int to = Math.min(links.length - 1, end);
        int total = Math.max(0, to - from + 1);
        TocLoader loader = createLoader(record);
        int done = 0;
        boolean failed = false;
        saveProgress(bookId, 0, total, STATUS_DOWNLOADING);
        for (int i = from; i <= to; i++) {
            if (isPaused(bookId)) {
                return;
            }
            ChapterLink link = links[i];
            if (link != null && link.getLink() != null && !link.getUnreadble()) {
                String key = UserManager.cacheKey(link.getLink());
                if (e.b(bookId, tocId, key) == null) {
                    ChapterRoot root = loader.loadChapter(link, 0);
                    Chapter chapter = root != null ? root.getChapter() : null;
                    if (chapter != null && chapter.getBody() != null) {
                        e.a(bookId, tocId, key, chapter);
                    } else if (!e.j(ZSReaderSDK.getApp())) {
                        failed = true;
                        break;
                    }
                }
            }
            done++;
            // The shelf pauses a download by storing status 3; that is kept, with the progress.
            saveProgress(bookId, done, total, isPaused(bookId) ? STATUS_PAUSED : STATUS_DOWNLOADING);
            if (done % 5 == 0) {
                notifyShelf(bookId);
            }
        }
        saveProgress(bookId, done, total, failed ? STATUS_FAILED : STATUS_DONE);
    }

    private static boolean isPaused(String bookId) {
        BookDlRecord state = BookDlRecord.get(bookId);
        return state != null && state.getStatus() == STATUS_PAUSED;
    }

    /**
     * The links stored for downloading, those of the open reader for the same book, or the table
     * of contents from the book's source.
     */
    private static ChapterLink[] findLinks(BookReadRecord record) {
        String bookId = record.getBookId();
        ChapterLink[] links = ZSReaderSDK.get().getDlChapterLinksMap().get(bookId);
        if (links != null && links.length > 0) {
            return links;
        }
        Reader reader = ZSReaderSDK.get().getReader();
        if (reader != null && bookId.equals(reader.bookId)) {
            links = reader.getChapterLinks();
            if (links != null && links.length > 0) {
                return links;
            }
        }
        try {
            Toc toc = new TocLoader(record).loadToc();
            if (toc != null && toc.getChapters() != null) {
                ZSReaderSDK.get().getDlChapterLinksMap().put(bookId, toc.getChapters());
                return toc.getChapters();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static TocLoader createLoader(BookReadRecord record) {
        try {
            return new TocLoader(record);
        } catch (Exception ex) {
            // A record without an update time cannot build the full loader; chapters are then
            // fetched by the read mode alone.
            return new TocLoader(record.getReadMode());
        }
    }

    /**
     * Stores the book's download state; the values are bound as arguments.
     */
    private static void saveProgress(String bookId, int progress, int total, int status) {
        try {
            if (BookDlRecord.get(bookId) == null) {
                SQLiteUtils.execSql("INSERT INTO BookDlRecord (bookId, progress, total, status) VALUES (?, ?, ?, ?)",
                        new Object[]{bookId, progress, total, status});
            } else {
                new Update(BookDlRecord.class).set("progress = ?, total = ?, status = ?", progress, total, status)
                        .where("bookId = ?", bookId).execute();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void notifyShelf(final String bookId) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                BookDlRecord state = BookDlRecord.get(bookId);
                BusProvider.getInstance().post(new BookDlEvent(bookId, state != null ? state.getStatus() : 0));
                BusProvider.getInstance().post(new UpdateHomeShelfProgressEvent());
            }
        });
    }

    private static void toast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.peltario.epubreader.view.ReaderManager;
import com.sdk.EpubReaderException;
import com.sdk.EpubReaderManager;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterManager;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.util.Map;

/**
 * Reads one EPUB book of the store chapter by chapter: gets its chapter list and keys through
 * EpubChapterManager, downloads chapters, opens them in the reading screen and answers that
 * screen's requests (next chapter, menu, back). A VIP chapter opens only with its key; without
 * one the buy page is shown.
 */
public final class EpubReader implements EpubReaderManager.AppDeployIF {

    /** The reading screen once it shows; until then null. */
    Activity activity;
    /** The screen that opened the book, then the reading screen. */
    Context context;
    /** The chapter on show. */
    EpubReaderManager.CategoryFile currentChapter;
    /** The chapter being opened, bought or downloaded. */
    int pendingChapterIndex;

    private final String bookId;
    private final String bookName;
    private final String bookSource;
    /** The buy page on show, or null. */
    EpubBuyPageView buyPage;
    private RelativeLayout rootLayout;
    private boolean readerStarted = false;
    /** Chapter whose keys were last asked for, so they are asked for once per buy page. */
    private int keysRequestedFor = -1;

    /**
     * context must be an Activity: the reading screen is started from it. chapterIndex is the
     * 0-based chapter to open.
     */
    public EpubReader(Context context, String bookId, String bookName, String bookSource, boolean vipBook,
            String coverId, int sourceType, int chapterIndex) {
        this.context = context;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookSource = bookSource;
        this.pendingChapterIndex = Math.max(0, chapterIndex);
        EpubChapterManager.release();
        EpubChapterManager manager = EpubChapterManager.getInstance();
        manager.init(bookId, bookName, bookSource, vipBook, coverId, sourceType, pendingChapterIndex, pendingChapterIndex);
        manager.setContext(context);
        manager.setCartoonLoadListener(new ChapterReadyListener());
        EpubReaderSettings.getInstance().setContext(context);
    }

    /** Fetches the chapter list and keys, then opens the chapter. */
    public void start() {
        setLoading(true);
        EpubChapterManager.getInstance().loadToc();
    }

    /** Shows or hides the loading indicator on the current screen. */
    void setLoading(boolean loading) {
        if (!(context instanceof Activity)) {
            return;
        }
        Runnable task = loading ? new ShowLoadingRunnable(this) : new DismissLoadingRunnable(this);
        ((Activity) context).runOnUiThread(task);
    }

    /** A chapter picked in the table of contents. */
    void selectChapter(int index) {
        EpubReaderBottomMenu.getInstance().hideMenu(context);
        openChapter(index, false);
    }

    /** Opens the chapter; refreshKeys first reads the stored chapter keys again. */
    void openChapter(int index, boolean refreshKeys) {
        if (refreshKeys) {
            EpubChapterManager.getInstance().reloadChapterKeys();
        }
        loadChapter(index);
    }

    /** The chapter files on disk and their keys may have changed: read both again. */
    void reloadContent() {
        EpubChapterManager manager = EpubChapterManager.getInstance();
        manager.getCachedFiles();
        manager.reloadChapterKeys();
    }

    /**
     * Opens chapter index if it may be read: free chapters always, VIP chapters with their key.
     * For a VIP chapter without a stored key, a signed-in user's bought (or monthly) keys are
     * asked of the server once; without a key after that, the buy page shows. A chapter not on
     * disk yet is downloaded first.
     */
    void loadChapter(int index) {
        EpubChapterManager manager = EpubChapterManager.getInstance();
        ChapterLink[] links = manager.getChapterLinks();
        if (links == null || index < 0) {
            setLoading(false);
            return;
        }
        if (index >= links.length) {
            setLoading(false);
            toast("已经是最后一章了");
            return;
        }
        pendingChapterIndex = index;
        if (links[index].isVip() && !hasKey(index)) {
            boolean loggedIn = UserManager.getAccount() != null && UserManager.getAccount().getToken() != null;
            if (loggedIn && keysRequestedFor != index) {
                keysRequestedFor = index;
                setLoading(true);
                // Told once, when the bought keys have been stored.
                manager.setCartoonPayListener(new PageLoadCallback(this));
                manager.requestBatchPayInfo();
                return;
            }
            setLoading(false);
            showBuyPage(index, loggedIn);
            return;
        }
        if (chapterFile(links[index]) != null) {
            displayChapter(index);
        } else {
            setLoading(true);
            manager.loadChapterContent(index, new ReadFailedCallback(this, index));
        }
    }

    /** Shows chapter index, which is on disk, in the reading screen (starting it the first time). */
    void displayChapter(int index) {
        EpubChapterManager manager = EpubChapterManager.getInstance();
        ChapterLink[] links = manager.getChapterLinks();
        if (links == null || index < 0 || index >= links.length) {
            setLoading(false);
            return;
        }
        File file = chapterFile(links[index]);
        if (file == null) {
            setLoading(false);
            toast("作品读取异常，请重试操作！");
            return;
        }
        EpubReaderManager.CategoryFile chapter = new EpubReaderManager.CategoryFile(bookId, links[index].getTitle());
        chapter.filePath = file.getAbsolutePath();
        chapter.index = index;
        chapter.bookName = bookName;
        BookInfo info = ZSReaderSDK.get().getBookInfo();
        if (info != null && bookId != null && bookId.equals(info.getId())) {
            chapter.bookAuthor = info.getAuthor();
            chapter.bookCopyRight = info.getCopyright();
        }
        chapter.bookCover = AppConstants.EPUBIMAGE_PATH + bookId + ".jpg";
        String key = manager.getChapterKeys().get(index + 1);
        if (key != null) {
            chapter.setChapterKey(key);
        }
        manager.setCategoryFile(chapter);
        currentChapter = chapter;
        pendingChapterIndex = index;
        ReaderManager.getInstance().setFileCount(links.length);
        if (!readerStarted) {
            readerStarted = true;
            EpubReaderManager.getInstance().startReader(context, chapter,
                    EpubReaderSettings.getInstance().getSetting(), this);
        } else {
            EpubReaderManager.getInstance().openChapter(chapter);
        }
        setLoading(false);
    }

    private boolean hasKey(int index) {
        Map<Integer, String> keys = EpubChapterManager.getInstance().getChapterKeys();
        return keys != null && keys.containsKey(index + 1);
    }

    /**
     * The downloaded file of a chapter: where the download puts it, or in the chapter cache
     * folder; null when it is in neither.
     */
    private File chapterFile(ChapterLink link) {
        if (link == null || link.getLink() == null) {
            return null;
        }
        String name = UserManager.toFileName(link.getLink()) + ".epub";
        File downloaded = new File(AppConstants.SD_ABS_PATH + File.separator + bookId + File.separator
                + bookSource, name);
        if (downloaded.isFile()) {
            return downloaded;
        }
        File cached = new File(AppConstants.SD_ABS_PATH, "/ZSSDKBOOK/Chapter/Epub" + File.separator + bookId
                + File.separator + bookSource + File.separator + name);
        return cached.isFile() ? cached : null;
    }

    /** The buy page for the chapters from index on, over the reading screen. */
    private void showBuyPage(int index, boolean loggedIn) {
        if (activity == null || rootLayout == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The bought keys are answered on a network thread; the page is built on the UI thread.
            activity.runOnUiThread(() -> showBuyPage(index, loggedIn));
            return;
        }
        if (!loggedIn) {
            toast("请登录后购买章节");
            return;
        }
        if (buyPage != null) {
            buyPage.hide();
        }
        // After this page is used (bought or closed), the server is asked for the keys again.
        keysRequestedFor = -1;
        ChapterLink[] links = EpubChapterManager.getInstance().getChapterLinks();
        buyPage = new EpubBuyPageView(activity, rootLayout);
        buyPage.setPurchaseParams(bookId, links[index].getId(), String.valueOf(index + 1),
                String.valueOf(links.length - index));
        buyPage.setCallback(new ChapterLoadCallback(this, false, index));
    }

    private void toast(String message) {
        if (context instanceof Activity) {
            ActivityStack.showToast((Activity) context, message);
        }
    }

    @Override
    public void onOpenBookStatus(Context ctx, EpubReaderManager.Status status, EpubReaderException readerException) {
        if (status == EpubReaderManager.Status.Fail) {
            setLoading(false);
            toast("作品读取异常，请重试操作！");
        } else if (status == EpubReaderManager.Status.Close) {
            setLoading(false);
            EpubReaderBottomMenu.getInstance().reset();
            EpubSettingView.getInstance().clearView();
            buyPage = null;
            rootLayout = null;
            activity = null;
            readerStarted = false;
        }
    }

    @Override
    public void onGetRootLayout(Context ctx, RelativeLayout root) {
        activity = (Activity) ctx;
        context = ctx;
        rootLayout = root;
        EpubChapterManager.getInstance().setContext(ctx);
        EpubReaderSettings.getInstance().setContext(ctx);
        EpubReaderBottomMenu menu = EpubReaderBottomMenu.getInstance();
        menu.reset();
        EpubSettingView.getInstance().clearView();
        menu.setMenuCallback(new MenuSelectionListener(this));
        menu.setBgModeCallback(new ChapterSeekListener(this));
        menu.setMenuCloseCallback(new EpubReaderBottomMenu.EpubMenuCloseCallback() {
            @Override
            public void onMenuClosed(Context c) {
                ((Activity) c).finish();
            }
        });
    }

    @Override
    public void onChapterChangeRequest(int index) {
        // Index -1 is the cover before the first chapter, which the reading screen shows itself.
        if (index >= 0) {
            loadChapter(index);
        }
    }

    @Override
    public void onShowSettingView(Context ctx, RelativeLayout root) {
        EpubReaderBottomMenu.getInstance().showMenu(ctx, root);
        if (EpubSettingView.getInstance().getView() == null) {
            EpubSettingView.getInstance().show(ctx, root, EpubReaderSettings.getInstance().getSetting());
        }
    }

    @Override
    public void onProgressChanged(EpubReaderManager.CategoryFile file) {
        EpubChapterManager.getInstance().saveReadRecord(file.totalPage, file.currentPage, file.index,
                ReaderManager.getInstance().pageStartOffset());
    }

    @Override
    public void onBackPressed(Context ctx) {
        if (buyPage != null) {
            buyPage.hide();
            buyPage = null;
            return;
        }
        ((Activity) ctx).finish();
    }

    @Override
    public void onTextSeleted(int chapterIndex, int begin, int end, String markedWord,
            EpubReaderManager.CategoryFile categoryFile) {
        toast("已添加标注");
    }

    /** Hears from EpubChapterManager when the chapter to open is on disk (or failed to come). */
    private final class ChapterReadyListener implements CartoonChapterManager.ChapterAccessListener {

        // The chapter asked for is on disk with its key.
        public void onChapterReady() {
            displayChapter(pendingChapterIndex);
        }

        public void onLoadSuccess() {
            reloadContent();
            displayChapter(pendingChapterIndex);
        }

        // Without a key for the chapter asked for, reading starts at the first chapter.
        public void onFirstChapterReady() {
            displayChapter(0);
        }

        public void onSwitchSuccess() {
            reloadContent();
            displayChapter(0);
        }

        public void onLoadFailed() {
            setLoading(false);
            toast("作品读取异常，请重试操作！");
        }

        public void onReady() {
            onChapterReady();
        }

        public void onVipRequired() {
            loadChapter(pendingChapterIndex);
        }

        public void onError() {
            onLoadFailed();
        }
    }
}

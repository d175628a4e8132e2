/*
 * Holds the novel reader screen. onCreate reads the book from the intent, or from a TXT file path,
 * copies it into the static ChapterRequestFlags, wires listeners to the shared ReaderStyle, the
 * five page binders and the menu, and then calls openReader. openReader loads the table of
 * contents on a pool thread; onTocReady and onChapterLoaded then put pages into binders and the
 * active pager. Every move runs through syncPages, which saves the position and reports chapter
 * changes. The source screen, Otto events and onResume can all cause a new openReader or a
 * refreshReader.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.BatchesBuyEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ConvertEvent;
import com.sollalix.zhuishushenqi.event.ScreenChangeEvent;
import com.sollalix.zhuishushenqi.httputils.ThreadPools;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.ReadingPacketBean;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.ReaderSlideEndPageActivity;
import com.sollalix.zhuishushenqi.ui.ReportDialog;
import com.sollalix.zhuishushenqi.util.ChapterRequestFlags;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.squareup.otto.Subscribe;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The novel reader. It loads the table of contents of one source of a book through {@link Reader},
 * cuts chapters into pages ({@link ReaderPageLoader}) and shows them in one of two ways: flipping
 * pages sideways ({@link PagerWidget}: three binders, previous, current and next) or scrolling
 * the pages of a chapter top to bottom ({@link VerticalPagerWidget}: a ring of five binders). It
 * also runs the menu, the settings, the table of contents, the purchase of paid chapters, auto
 * reading and the reading red packet timer.
 */
public class ReaderActivity extends FragmentActivity
        implements PageBinder.RetryListener, PagerWidget.OnChapterSelectListener {

    /**
     * Keys of the intent extras that createIntent writes and onCreate reads back.
     */
    private static final String BOOK_ID = "BOOK_ID";
    private static final String BOOK_TITLE = "BOOK_TITLE";
    private static final String TOC_ID = "TOC_ID";
    private static final String SOURCE_ID = "SOURCE_ID";
    private static final String SWITCH_SOURCE = "SWITCH_SOURCE";
    private static final String FROM_END_PAGE = "FROM_END_PAGE";
    private static final String LOCAL_BOOK = "LOCAL_BOOK";
    private static final String IS_MONTHLY = "IS_MONTHLY";
    private static final String ALLOW_VOUCHER = "ALLOW_VOUCHER";
    private static final String READ_PACKET_URL = "READ_PACKET_URL";
    /**
     * Read in onCreate as the initial bookType, with 0 as the default. createIntent does not set
     * it, so callers that need another mode add it themselves.
     */
    public static final String EXTRA_BOOK_TYPE = "BOOK_TYPE";
    /** Opens a TXT file of the device; the "file_name" extra holds its path. */
    public static final String ACTION_READ_TXT = "com.sollalix.zhuishushenqi.zssdk.ACTION_READ_TXT";
    /**
     * Request code of the source screen, matched in onActivityResult.
     */
    private static final int REQUEST_SOURCE = 1;
    /**
     * Thirty minutes in milliseconds (30 × 60 × 1000 = 1,800,000). It is both the first delay and
     * the repeat period of the red packet timer.
     */
    private static final long PACKET_PERIOD = 30L * 60L * 1000L;

    Reader reader;
    private ReaderPageLoader loader;
    /** The reader's settings; readerConfig and readerSettings are the same object. */
    public ReaderStyle readerConfig;
    public ReaderStyle readerSettings;
    /**
     * The sideways pager uses only binders 0, 1 and 2 (previous, current, next). The scroll pager
     * puts page p into binders[p % 5].
     */
    final PageBinder[] binders = new PageBinder[5];
    /**
     * The index into binders of the page on screen. In sideways mode syncPages always sets it back
     * to 1; in scroll mode it is the page index % 5.
     */
    int currentIndex = 1;
    /**
     * Used in scroll mode only; onChapterLoaded sets it to at least 1, even for a chapter with no
     * pages.
     */
    int pageCount;
    /** 0 scrolls the pages top to bottom, anything else flips them sideways. */
    int pageMode;
    /** 0 manual reading, 1 auto reading. */
    int readMode;
    /** The source read mode the book is read in (5 and 10 mixed sources, 9 the book's own). */
    int bookType;
    /** 0 when the book cannot be read in auto mode. */
    int readable = 1;
    String bookId;
    private String bookTitle;
    private String tocId;
    private String sourceId;
    String readPacketUrl;
    boolean loggedIn;
    boolean isLocalBook;
    boolean fromEndPage;
    boolean needsRefresh;
    boolean chapterLoaded;
    boolean autoBuyStarted;
    boolean monthly;
    /**
     * Makes sure the end of the book reloads the table of contents at most once per openReader. A
     * second attempt opens the end page screen instead.
     */
    private boolean endRefreshDone;
    /**
     * Starts at -1 so that the first page shown always counts as a chapter change.
     */
    private int lastChapterIndex = -1;
    /**
     * Timer that closes the menu during auto reading. A new schedule cancels the old one, and
     * onDestroy cancels it.
     */
    Timer hideTimer;
    TimerTask hideTask;
    private Timer packetTimer;
    long readTimeBase;
    long readTimeStart;

    PagerWidget pagerWidget;
    VerticalPagerWidget pager;
    ReaderActionBar readMenu;
    /**
     * The same object as readMenu.
     */
    ReaderActionBar menuPanel;
    View popupContainer;
    View loadingView;
    private View guideView;
    private View errorView;
    private View tocContainer;
    PageIndicator pageIndicator;
    AutoReaderTextView textView;
    TextSource textSource;
    WindowHelper windowHelper;
    private ReaderChapterStateListener chapterStateListener;
    private ReaderTocFragment tocFragment;
    private LocalTxtBook localTxt;

    /**
     * Opens a book in the reader.
     *
     * @param tocId        the source (table of contents) to read, null for the one last read
     * @param sourceId     the source host, shown as the title of the table of contents
     * @param switchSource true when the user just picked this source, so the position of the
     *                     source's own record is used
     * @param readPacketUrl address of the reading red packet activity, null when there is none
     */
    public static Intent createIntent(Context context, String bookId, String bookTitle, String tocId,
            String sourceId, boolean switchSource, boolean fromEndPage, boolean isLocalBook,
            boolean isMonthly, boolean allowVoucher, String readPacketUrl) {
        // Every argument goes into its own extra, so null strings are passed through and read back
        // as null.
        return new Intent(context, ReaderActivity.class).putExtra(BOOK_ID, bookId)
                .putExtra(BOOK_TITLE, bookTitle).putExtra(TOC_ID, tocId).putExtra(SOURCE_ID, sourceId)
                .putExtra(SWITCH_SOURCE, switchSource).putExtra(FROM_END_PAGE, fromEndPage)
                .putExtra(LOCAL_BOOK, isLocalBook).putExtra(IS_MONTHLY, isMonthly)
                .putExtra(ALLOW_VOUCHER, allowVoucher).putExtra(READ_PACKET_URL, readPacketUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        // Registers for the Otto events onBatchesBuy, onScreenChange and onConvert. onDestroy
        // unregisters.
        BusProvider.getInstance().register(this);
        Intent intent = getIntent();
        bookId = intent.getStringExtra(BOOK_ID);
        bookTitle = intent.getStringExtra(BOOK_TITLE);
        tocId = intent.getStringExtra(TOC_ID);
        sourceId = intent.getStringExtra(SOURCE_ID);
        fromEndPage = intent.getBooleanExtra(FROM_END_PAGE, false);
        isLocalBook = intent.getBooleanExtra(LOCAL_BOOK, false);
        monthly = intent.getBooleanExtra(IS_MONTHLY, false);
        readPacketUrl = intent.getStringExtra(READ_PACKET_URL);
        bookType = intent.getIntExtra(EXTRA_BOOK_TYPE, 0);
        loggedIn = UserManager.isLoggedIn();
        // A TXT file opened from outside replaces the book fields with the file's id, title and
        // fixed toc id, and forces bookType to 0. This happens only when the action matches and
        // the file_name extra is present.
        if (ACTION_READ_TXT.equals(intent.getAction()) && intent.getStringExtra("file_name") != null) {
            localTxt = new LocalTxtBook(intent.getStringExtra("file_name"));
            if (!localTxt.exists()) {
                Toast.makeText(this, "书籍不存在", Toast.LENGTH_SHORT).show();
                // The return is needed: without it the views and the reader would be built for a
                // file that does not exist.
                finish();
                return;
            }
            bookId = localTxt.bookId;
            bookTitle = localTxt.title;
            tocId = LocalTxtBook.TOC_ID;
            isLocalBook = true;
            bookType = 0;
            // The reader falls back to the shared book info when a book has no shelf record;
            // a local file must not be read as that book.
            ZSReaderSDK.get().setBookInfo(null);
        }

        // ChapterRequestFlags is static state shared with other code. All three mode fields start
        // equal to bookType, and onActivityResult keeps them equal when the mode changes.
        ChapterRequestFlags.bookId = bookId;
        ChapterRequestFlags.bookTitle = bookTitle;
        ChapterRequestFlags.tocId = tocId;
        ChapterRequestFlags.readMode = bookType;
        ChapterRequestFlags.primaryMode = bookType;
        ChapterRequestFlags.secondaryMode = bookType;
        ChapterRequestFlags.eventLabel = bookTitle;

        readerConfig = new ReaderStyle(this);
        // Both fields are the same object, so a listener set through either of them affects the
        // other.
        readerSettings = readerConfig;
        windowHelper = new WindowHelper(this);
        // Full screen has to be set before updatePageSize runs, because the page height subtracts
        // the 24 dp strip only when the window is not in full screen.
        windowHelper.setFullScreen(SharedPreferencesUtil.get(this, "reader_opt_full_screen", false));
        applyOrientation();
        readerConfig.applyBrightness();
        // With no stored value the default is 1, which means sideways pages; 0 means scroll mode.
        pageMode = SharedPreferencesUtil.get(this, "reader_page_scroll", 1);
        ReaderBackgroundRes.setScrollMode(pageMode);

        pagerWidget = (PagerWidget) findViewById(R.id.reader_pager_widget);
        pager = (VerticalPagerWidget) findViewById(R.id.reader_vertical_pager);
        textView = (AutoReaderTextView) findViewById(R.id.reader_auto_text);
        loadingView = findViewById(R.id.reader_loading);
        errorView = findViewById(R.id.reader_error);
        guideView = findViewById(R.id.reader_guide);
        tocContainer = findViewById(R.id.reader_toc_container);
        pageIndicator = new PageIndicator((TextView) findViewById(R.id.reader_page_indicator));
        readMenu = (ReaderActionBar) findViewById(R.id.reader_action_bar);
        // menuPanel is an alias. popupContainer is the menu's top bar, found by the same id from
        // the activity.
        menuPanel = readMenu;
        popupContainer = findViewById(R.id.reader_action_top);
        textSource = new TextSource();

        readerConfig.setRepaintListener(new OnPageRepaintListener(this));
        readerConfig.setTextSizeListener(new OnPagesRefreshListener(this));
        readerConfig.setReloadListener(new OnRefreshListener(this));
        readerConfig.setTextRefreshListener(new OnPageUpdateListener(this));
        readerConfig.setScreenOptionListener(new OnScreenOptionListener(this));
        readerConfig.setChapterChangeListener(new OnChapterChangeListener(this));
        // All five binders are built and wired the same way, even though sideways mode uses only
        // three. Switching page mode therefore needs no new binders.
        for (int i = 0; i < binders.length; i++) {
            PageBinder binder = new PageBinder(this, readerConfig);
            binder.setRetryListener(this);
            binder.setActionListener(new SourceAction());
            binder.setOnPageLoadListener(new PageBinderLoadListener(this));
            binder.setPageTurnCallback(new PageTurnListener(this));
            binder.setRefreshCallback(new ReaderRefreshListener(this));
            binders[i] = binder;
        }
        // setup has to run before getSettingWidget's listeners are set and before any refresh,
        // because refresh does nothing until the style is known.
        readMenu.setup(readerConfig, new ReaderMenuClickListener(this));
        readMenu.setTitle(bookTitle);
        SettingWidget settingWidget = readMenu.getSettingWidget();
        settingWidget.setFontSetListener(new FontAction());
        settingWidget.setMoreListener(new MoreOptionsAction());
        findViewById(R.id.reader_auto_start).setOnClickListener(
                new FontChangeClickListener(settingWidget, new ReadModeChangeListener(this)));
        textView.setOnClickListener(new ReaderClickListener(this));
        textView.setCollapseListener(new AutoPageTurn());
        errorView.setOnClickListener(new RetryAction());

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        guideView.setOnTouchListener(new ReaderEdgeTouchListener(this, metrics.widthPixels));
        // The guide shows until it is hidden once. Hiding it stores reader_guide_shown, so it
        // never returns.
        setGuideVisible(!SharedPreferencesUtil.get(this, "reader_guide_shown", false));
        updatePageSize(metrics.widthPixels, metrics.heightPixels);

        pagerWidget.setReaderPageListener(new ReaderPageScrollListener(this));
        pagerWidget.setPageChangeListener(new ReaderMenuActionListener(this));
        pagerWidget.setFlipOnTap(SharedPreferencesUtil.get(this, "flip_on_screen_click", false));
        pager.setReaderPageListener(new ReaderPageSelectListener(this));
        pager.setVerticalPageListener(new VerticalPageChangeListener(this));
        pager.setPageTapListener(new ReaderPageSwitchListener(this));
        // Called after both pagers have their listeners, so the adapter that is set here already
        // reports to them.
        applyPageMode();

        // Loading starts last, after every listener it may call back into is in place.
        openReader(intent.getBooleanExtra(SWITCH_SOURCE, false));
    }

    /** Creates the Reader for the book's source and starts loading its table of contents. */
    private void openReader(boolean switchSource) {
        // Also called on retry and after a read mode change. Each call builds a new Reader, loader
        // and chapter state listener, and clears all five binders so no page from the old source
        // remains.
        reader = new Reader(bookId, tocId, sourceId, bookType);
        ZSReaderSDK.get().setReader(reader);
        reader.setTocListener(new ReaderLoadStateListener(this));
        reader.setChapterListener(new ReaderPageLoadListener(this));
        loader = new ReaderPageLoader(reader, readerConfig);
        chapterStateListener = new ReaderChapterStateListener(this);
        for (PageBinder binder : binders) {
            binder.setPage(null);
        }
        // Resets the end-of-book guard and the loaded flag for the new reader.
        endRefreshDone = false;
        chapterLoaded = false;
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // Bought chapter keys are fetched only for a signed-in user and never for a local TXT
        // file.
        if (loggedIn && localTxt == null) {
            new ChapterKeysTask().start(bookId);
        }
        final ReaderStateCallback tocTask = new ReaderStateCallback(reader, switchSource, chapterStateListener);
        // An online book loads its contents at once. A local file is prepared first on the same
        // pool thread; if that fails, the error is printed and the contents task still runs.
        if (localTxt == null) {
            ThreadPools.getFixedThreadPool().execute(tocTask);
            return;
        }
        ThreadPools.getFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    localTxt.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tocTask.run();
            }
        });
    }

    // ---- layout of the pages ----

    /** Shows the pager of the current page mode and gives it its adapter. */
    private void applyPageMode() {
        // Only one pager holds an adapter at a time; the hidden one is given null.
        if (isVerticalMode()) {
            pagerWidget.setVisibility(View.GONE);
            pagerWidget.setAdapter(null);
            pager.setVisibility(View.VISIBLE);
            pager.setAdapter(new ReaderPagerAdapter(this));
        } else {
            pager.setVisibility(View.GONE);
            pager.setAdapter(null);
            pagerWidget.setVisibility(View.VISIBLE);
            pagerWidget.setAdapter(new ReaderThreePagerAdapter(this));
            // The sideways pager always rests on item 1, the middle of three, so a swipe either
            // way lands on item 0 or item 2, which onPageIdle handles.
            pagerWidget.setCurrentItem(1, false);
            currentIndex = 1;
        }
    }

    /** The text area of a page: the screen less the page margins, title and page number. */
    private void updatePageSize(int width, int height) {
        // The text area loses 32 dp in width. In height it loses 16 + 8 + 40 = 64 dp in full
        // screen and 88 dp otherwise.
        int horizontal = readerConfig.dp(32);
        int vertical = readerConfig.dp(16) + readerConfig.dp(8) + readerConfig.dp(40)
                + (windowHelper.isFullScreen() ? 0 : readerConfig.dp(24));
        readerConfig.setPageSize(width - horizontal, height - vertical);
    }

    boolean isVerticalMode() {
        return pageMode == 0;
    }

    // ---- loading ----

    /** The table of contents is in: open the chapter and position last read. */
    void onTocReady() {
        loadingView.setVisibility(View.VISIBLE);
        // A negative chapter index, meaning no saved position, starts the book at its first
        // chapter.
        if (reader.getChapterIndex() < 0) {
            reader.setChapterIndex(0);
        }
        loader.loadCurrentChapter(new ChapterLoadCallback(this));
    }

    /** A chapter arrived as the page to show; the pages around it are loaded from it. */
    void onChapterLoaded(ChapterPage page) {
        // A null page is ignored, so the loading view stays and chapterStateListener is not told.
        if (page == null) {
            return;
        }
        if (isVerticalMode()) {
            // For example, when page 7 of a chapter arrives it goes to binder 2. Pages 8 and 9
            // then go to binders 3 and 4, and pages 5 and 6 to binders 0 and 1. The ring always
            // holds the two pages before and after the one on screen.
            pageCount = Math.max(page.getPageCount(), 1);
            // A new adapter is built each time, so the pager picks up the new pageCount.
            pager.setAdapter(new ReaderPagerAdapter(this));
            binders[page.getPageIndex() % 5].setPage(page);
            page.loadNextPages(new PageLoadCallback(this), 2);
            page.loadPreviousPages(new PageLoadCallback(this), -2);
            pager.setCurrentItem(page.getPageIndex(), false);
            // currentIndex has to match the binder used above, or getCurrentPage would return a
            // page from another position of the ring.
            currentIndex = page.getPageIndex() % 5;
            syncPages();
        } else {
            // In sideways mode a loaded chapter always becomes the middle binder's page, and
            // loadNext fills the page after it through PageTailCallback.
            binders[1].setPage(page);
            page.loadNext(new PageTailCallback(this, page));
            syncPages();
        }
        if (chapterStateListener != null) {
            chapterStateListener.onFinish();
        }
    }

    /** In scroll mode: the pages two before and two after the given one go to their binders. */
    void loadPagesAround(int position) {
        ChapterPage page = binders[position % 5].getPage();
        // Pages are loaded around the position only when its binder really holds that page. A
        // binder still holding a page from another position is skipped.
        if (page != null && page.getPageIndex() == position) {
            page.loadNextPages(new PageLoadCallback(this), 2);
            page.loadPreviousPages(new PageLoadCallback(this), -2);
        }
        saveProgress();
        checkChapterChanged();
    }

    /** Opens a chapter on its first page; fromScroll loads it without the loading veil. */
    void openChapter(int chapterIndex, boolean fromScroll) {
        // Opening a chapter by scrolling leaves the loading view hidden so reading is not covered.
        if (!fromScroll) {
            loadingView.setVisibility(View.VISIBLE);
        }
        loader.loadChapterByOffset(chapterIndex, new ChapterLoadCallback(this), false);
    }

    /** Opens a chapter on its last page (going back from the next chapter). */
    void openChapterAtEnd(int chapterIndex, boolean fromScroll) {
        if (!fromScroll) {
            loadingView.setVisibility(View.VISIBLE);
        }
        loader.loadChapterAt(chapterIndex, new ChapterLoadCallback(this), false);
    }

    /** Pages that show the given status (e.g. -4, no table of contents yet) are loaded again. */
    void reloadPagesWithStatus(int status) {
        for (PageBinder binder : binders) {
            ChapterPage page = binder.getPage();
            if (page != null && page.getStatus() == status) {
                // Posting to the binder's view runs the reload on the UI thread after the current
                // work has finished.
                binder.getView().post(new ReloadRunnable(binder));
            }
        }
    }

    void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    /** Brings the binders in line with the pager after pages were swapped. */
    void syncPages() {
        if (isVerticalMode()) {
            if (pager.getPagerAdapter() != null) {
                pager.getPagerAdapter().notifyDataSetChanged();
            }
        } else {
            // After the binders' pages have moved, the pager jumps back to the middle item without
            // animation, so the user sees no extra page turn.
            pagerWidget.setCurrentItem(1, false);
            currentIndex = 1;
        }
        // The order matters: the indicator, saved position and chapter check all read
        // getCurrentPage, which depends on currentIndex as set just above.
        updateIndicator();
        saveProgress();
        checkChapterChanged();
        refreshText();
    }

    ChapterPage getCurrentPage() {
        PageBinder binder = binders[currentIndex];
        return binder != null ? binder.getPage() : null;
    }

    /** Loads the chapter after the current one; at the end of the book the contents are checked for new chapters once. */
    void loadNextChapter() {
        ChapterPage page = getCurrentPage();
        // Uses the chapter of the page on screen if there is one, and otherwise the reader's saved
        // index.
        int index = page != null ? page.getChapterIndex() : reader.getChapterIndex();
        // For example, with 10 chapters and index 9, 10 > 10 is false, so the end-of-book branch
        // runs instead of opening a chapter.
        if (reader.getChapterCount() > index + 1) {
            openChapter(index + 1, false);
        } else if (!endRefreshDone) {
            // The flag is set before the reload starts, so a second call at the end of the book
            // opens ReaderSlideEndPageActivity instead of reloading again.
            endRefreshDone = true;
            showLoadingView();
            // The callback is picked by page mode and given index + 1, the chapter that may appear
            // after the reload.
            final Reader.TocLoadCallback callback = isVerticalMode()
                    ? new ChapterLastListener(this, index + 1) : new ChapterEndListener(this, index + 1);
            ThreadPools.getFixedThreadPool().execute(reader.new TocTask(false) {
                @Override
                public void onTocLoaded() {
                    callback.onSuccess();
                }

                @Override
                public void onTocFailed() {
                    callback.onFailure();
                }
            });
        } else {
            startActivity(ReaderSlideEndPageActivity.newIntent(this, bookId));
        }
    }

    /** After a page turn in the sideways pager: the binders move one step and the pager goes back to the middle. */
    void onPageIdle() {
        if (isVerticalMode()) {
            return;
        }
        int item = pagerWidget.getCurrentItem();
        // Item 2 means a forward swipe. The old current page moves to binder 0 and the next page
        // goes to ChapterChainCallback. With no next page, the pager snaps back to the middle and
        // the next chapter is loaded.
        if (item == 2) {
            ChapterPage next = binders[2].getPage();
            if (next == null) {
                syncPages();
                loadNextChapter();
                return;
            }
            binders[0].setPage(binders[1].getPage());
            new ChapterChainCallback(this).onResult(next);
        } else if (item == 0) {
            // Item 0 means a backward swipe, which mirrors the forward one. At the first page the
            // pager snaps back and a toast says so.
            ChapterPage previous = binders[0].getPage();
            if (previous == null) {
                syncPages();
                Toast.makeText(this, "已经是第一页了", Toast.LENGTH_SHORT).show();
                return;
            }
            binders[2].setPage(binders[1].getPage());
            new PageChainCallback(this).onResult(previous);
        }
        // Any completed page turn closes an open menu.
        if (!readMenu.isHidden()) {
            hideMenuPanel();
        }
    }

    void onPageDragging() {
        if (!readMenu.isHidden()) {
            hideMenuPanel();
        }
    }

    /** A tap near the right edge turns to the next page. */
    void onRightEdgeTap() {
        if (isVerticalMode()) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        } else {
            pagerWidget.setCurrentItem(2, true);
        }
    }

    void setGuideVisible(boolean visible) {
        guideView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Only hiding stores the flag, so showing the guide never marks it as seen.
        if (!visible) {
            SharedPreferencesUtil.put(this, "reader_guide_shown", true);
        }
    }

    void saveProgress() {
        ChapterPage page = reader != null ? getCurrentPage() : null;
        // Only pages with status 1 are saved. A page with any other status, such as -4 with no
        // table of contents yet, leaves the stored position as it was.
        if (page == null || page.getStatus() != 1) {
            return;
        }
        reader.savePosition(page.getChapterIndex(), page.getOffset());
        reader.saveRecord();
    }

    private void checkChapterChanged() {
        ChapterPage page = getCurrentPage();
        // chapterChanged fires only when the chapter index differs from the last one seen, so
        // turning pages inside one chapter does not fire it.
        if (page != null && page.getChapterIndex() != lastChapterIndex) {
            lastChapterIndex = page.getChapterIndex();
            readerConfig.chapterChanged();
        }
    }

    /** The current chapter changed: titles and shared request state follow it. */
    void onChapterChanged() {
        ChapterPage page = getCurrentPage();
        if (page == null) {
            return;
        }
        ChapterRequestFlags.chapterName = page.getTitle();
        // Falls back to the book title when the chapter has no title.
        readMenu.setTitle(page.getTitle() != null ? page.getTitle() : bookTitle);
        readMenu.setChapterLink(page.getChapter() != null ? page.getChapter().getLink() : null);
    }

    private void updateIndicator() {
        ChapterPage page = getCurrentPage();
        if (page == null || page.getPageCount() <= 0) {
            pageIndicator.setPageText("");
            return;
        }
        // The page index starts at 0, so page index 0 of a 12-page chapter shows "1/12".
        pageIndicator.setPageText(String.format("%s/%s", page.getPageIndex() + 1, page.getPageCount()));
    }

    /** Loads the current chapter again at the place read, e.g. after the text size changed. */
    void refreshReader() {
        // The pending flag is cleared first, even when there is nothing to reload.
        needsRefresh = false;
        if (reader == null || reader.getChapterCount() == 0) {
            return;
        }
        // The position is saved before the reload so that loadCurrentChapter reopens the place
        // being read.
        saveProgress();
        loader.loadCurrentChapter(new ChapterLoadCallback(this));
    }

    void refresh() {
        refreshReader();
    }

    /** A batch bought on the batch-buy sheet: keeps the keys and shows the chapter again, as a single buy does. */
    @Subscribe
    public void onBatchesBuy(BatchesBuyEvent event) {
        for (BatchPayResponse.ChaptersBean chapter : event.getList()) {
            // Keys are stored by chapter order in the reader's map, the same map that
            // ChapterKeysTask fills.
            reader.getChapterKeys().put(chapter.getOrder(), chapter.getKey());
        }
        refreshReader();
    }

    void applyPendingRefresh() {
        if (needsRefresh) {
            refreshReader();
        }
    }

    /** After loading: the error view shows when there is still no table of contents. */
    void refreshState() {
        boolean empty = reader == null || reader.getChapterCount() == 0;
        errorView.setVisibility(empty ? View.VISIBLE : View.GONE);
        updateIndicator();
        onChapterChanged();
    }

    static void refreshPages(ReaderActivity activity) {
        // Only marks a reload as pending; applyPendingRefresh performs it later.
        activity.needsRefresh = true;
        activity.updateIndicator();
    }

    static void updatePageViews(ReaderActivity activity) {
        activity.readMenu.refresh();
        activity.updateIndicator();
        // The auto-read text view is not one of the binders, so its background and text colour are
        // restyled here by hand.
        if (activity.readMode == 1) {
            activity.textView.setBackgroundResource(activity.readerConfig.getPageBackground());
            activity.textView.setTextColor(activity.getResources().getColor(activity.readerConfig.getTextColorRes()));
        }
    }

    /** A screen option changed: 1 full screen, 2 orientation; the pages are cut again. */
    static void onScreenOptionChanged(ReaderActivity activity, int option) {
        // The orientation is applied before the page size is worked out from the display metrics.
        if (option == 2) {
            activity.applyOrientation();
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        activity.updatePageSize(metrics.widthPixels, metrics.heightPixels);
        activity.refreshReader();
    }

    private void applyOrientation() {
        // With no stored value the reader runs in portrait.
        boolean portrait = SharedPreferencesUtil.get(this, "reader_orientation", true);
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    void syncState() {
        updateIndicator();
        readMenu.refresh();
    }

    // ---- menu ----

    void showMenuPanel() {
        readMenu.show();
        // While the menu is open the auto-read text view is locked. hideMenuPanel unlocks it and
        // restarts its animation.
        textView.setLocked(true);
        if (readMode == 1) {
            scheduleHideControls();
        }
    }

    void hideMenuPanel() {
        readMenu.dismiss();
        popupContainer.setVisibility(View.VISIBLE);
        if (readMode == 1) {
            textView.setLocked(false);
            textView.restartAnimation();
        }
    }

    /** A tap in the middle of the page opens the menu, or closes it when open. */
    void resetMenu() {
        if (readMenu.isHidden()) {
            showMenuPanel();
        } else {
            hideMenuPanel();
        }
    }

    void toggleMenu() {
        resetMenu();
    }

    /** In auto reading the menu closes by itself after five seconds. */
    private void scheduleHideControls() {
        // Cancelling the old timer leaves at most one pending hide, so reopening the menu restarts
        // the five seconds.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new Timer();
        hideTask = new HideControlsTask(this);
        hideTimer.schedule(hideTask, 5000L);
    }

    static void hideControls(final ReaderActivity activity, boolean resume) {
        // The TimerTask runs on a timer thread, so the view work is posted to the UI thread. It is
        // skipped if the activity is finishing or the menu has already been closed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !activity.readMenu.isHidden()) {
                    activity.hideMenuPanel();
                }
            }
        });
    }

    void showToc() {
        if (reader == null || reader.getChapterCount() == 0) {
            Toast.makeText(this, "目录加载中", Toast.LENGTH_SHORT).show();
            return;
        }
        // The second flag is true only for a signed-in user reading a monthly book.
        tocFragment = ReaderTocFragment.newInstance(monthly, UserManager.isLoggedIn() && monthly);
        tocFragment.setData(reader, null);
        tocFragment.setChapterSelectListener(this);
        tocFragment.setPageListener(new TocSwipeAction());
        tocContainer.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets the transaction go ahead even after the activity's state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.reader_toc_container, tocFragment)
                .commitAllowingStateLoss();
    }

    private void hideToc() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.reader_toc_container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        tocContainer.setVisibility(View.GONE);
        tocFragment = null;
    }

    /** The web page of the current chapter, for sources that are read on the web. */
    void openChapterLink() {
        ChapterPage page = getCurrentPage();
        String link = page != null && page.getChapter() != null ? page.getChapter().getLink() : null;
        if (link == null) {
            return;
        }
        startActivity(ReaderWebActivity.createIntent(this, bookId, bookTitle, link));
    }

    void showMorePopup(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        Menu menu = popup.getMenu();
        // The item ids 1 to 3 are the cases matched in the switch below.
        menu.add(0, 1, 0, "书籍详情");
        menu.add(0, 2, 1, "报告错误");
        menu.add(0, 3, 2, "更多设置");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        startActivity(BookInfoActivity.newIntent(ReaderActivity.this, bookId));
                        return true;
                    case 2:
                        showReportDialog();
                        return true;
                    case 3:
                        startActivity(new Intent(ReaderActivity.this, ReaderOptionActivity.class));
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    private void showReportDialog() {
        String[] reasons = {"章节内容错误", "章节内容缺失", "章节顺序错误", "取消"};
        new ReportDialog(this, "报告错误", reasons, -1, new ChapterSelectListener(this, reasons))
                .createDialog().show();
    }

    void reportChapterError(String reason) {
        ChapterPage page = getCurrentPage();
        // The log line is the reason, a colon and the chapter title, with an empty title when
        // there is no page.
        EventTracker.logNewChapterErrorLegalLog(this, reason + ":" + (page != null ? page.getTitle() : ""));
        Toast.makeText(this, "感谢反馈：" + reason, Toast.LENGTH_SHORT).show();
    }

    void onDownloadRequested(boolean wholeBook) {
        Toast.makeText(this, wholeBook ? "开始缓存全本" : "已加入缓存队列", Toast.LENGTH_SHORT).show();
    }

    /** Signed in since the reader opened: the bought chapters' keys are fetched and the pages redone. */
    void onLoggedIn() {
        loggedIn = true;
        new ChapterKeysTask().start(bookId);
    }

    boolean canDownloadChapters() {
        // Downloading needs a signed-in user, an online book with a loaded table of contents, and
        // the monthly privilege.
        return loggedIn && !isLocalBook && reader != null && reader.getChapterCount() > 0
                && UserManager.hasMonthlyPrivilege(this);
    }

    String getSource() {
        return sourceId;
    }

    String getTocId() {
        return tocId;
    }

    TextSource getTextSource() {
        return textSource;
    }

    boolean isAutoBuyChecked() {
        // Reads from the binder on screen, which is always binder 1 in sideways mode.
        return binders[currentIndex].isAutoBuyChecked();
    }

    /** The paying page was cancelled: back to the page before. */
    void cancelPaying() {
        // In scroll mode cancelling opens the previous chapter at its last page. In sideways mode
        // it animates to item 0 when a previous page exists, and onPageIdle then shifts the
        // binders.
        if (isVerticalMode()) {
            ChapterPage page = getCurrentPage();
            if (page != null && page.hasPrevious()) {
                openChapterAtEnd(page.getChapterIndex() - 1, false);
            }
        } else if (binders[0].getPage() != null) {
            pagerWidget.setCurrentItem(0, true);
        }
    }

    /** Opens the source screen; the chosen read mode comes back to {@link #onActivityResult}. */
    void switchReadMode() {
        startActivityForResult(ReaderResActivity.createIntent(this, bookId, bookTitle, bookType), REQUEST_SOURCE);
    }

    void openSources() {
        switchReadMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SOURCE && resultCode == Activity.RESULT_OK && data != null) {
            // When the extra is missing, bookType is used as the default, so nothing changes. An
            // unchanged mode also leaves the reader as it is.
            int mode = data.getIntExtra(ReadModeItem.EXTRA_READ_MODE, bookType);
            if (mode != bookType) {
                bookType = mode;
                ChapterRequestFlags.readMode = mode;
                ChapterRequestFlags.primaryMode = mode;
                ChapterRequestFlags.secondaryMode = mode;
                // The position is saved to the old reader's record before openReader replaces the
                // reader.
                saveProgress();
                openReader(false);
            }
        }
    }

    // ---- auto reading ----

    /** Gets auto reading ready: the text view lies over the scroll pager and takes the drags. */
    void prepareReader() {
        // Auto reading needs scroll mode. Only pageMode changes here, not the stored preference.
        if (!isVerticalMode()) {
            pageMode = 0;
            ReaderBackgroundRes.setScrollMode(0);
            applyPageMode();
            refreshReader();
        }
        readMenu.dismiss();
        textView.setVisibility(View.VISIBLE);
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, readerConfig.textSize);
        textView.setLineSpacing(readerConfig.lineSpacing, 1.0F);
        textView.setBackgroundResource(readerConfig.getPageBackground());
        textView.setTextColor(getResources().getColor(readerConfig.getTextColorRes()));
        // The pager is switched to read mode 1 and handed the text view, which now lies on top of
        // it.
        pager.setReadMode(1);
        pager.setAutoReaderTextView(textView);
    }

    void stopAutoRead() {
        // pageMode stays at 0 after auto reading stops.
        readMode = 0;
        textSource.setReadMode(0);
        textView.clearAnimation();
        textView.setVisibility(View.GONE);
        pager.setReadMode(0);
    }

    void refreshText() {
        if (readMode != 1) {
            return;
        }
        // In full screen the chapter title is shown above the page text; otherwise only the page
        // text is shown.
        textView.setText(windowHelper.isFullScreen() ? textSource.buildText(this) : textSource.buildDefaultText());
    }

    // ---- PageBinder.RetryListener / OnChapterSelectListener ----

    @Override
    public void onRetry() {
        // With no table of contents, the whole reader is rebuilt; otherwise only the current
        // chapter is loaded again.
        if (reader == null || reader.getChapterCount() == 0) {
            openReader(false);
        } else {
            refreshReader();
        }
    }

    @Override
    public void onRetry(int chapterIndex) {
        openChapter(chapterIndex, false);
    }

    @Override
    public void onSelect(int viewId) {
        new ReaderMenuClickListener(this).onPageChanged(viewId);
    }

    @Override
    public void openChapter(int chapterIndex) {
        // Choosing a chapter in the table of contents closes it before loading the chapter.
        hideToc();
        openChapter(chapterIndex, false);
    }

    // ---- lifecycle ----

    @Override
    protected void onResume() {
        super.onResume();
        // The start of reading time is recorded on every resume, even when no reader exists.
        readTimeStart = System.currentTimeMillis();
        // reader is null only when onCreate finished early because the TXT file did not exist.
        if (reader == null) {
            return;
        }
        // A user who signed in while the reader was in the background gets their bought chapter
        // keys now.
        if (!loggedIn && UserManager.isLoggedIn()) {
            onLoggedIn();
        }
        applyChangedOptions();
        // The red packet timer runs only with a packet address, a signed-in user and the switch
        // on, which defaults to on.
        if (readPacketUrl != null && UserManager.isLoggedIn()
                && SharedPreferencesUtil.get(this, "setting_hongbao_switch", true)) {
            // 0 means no start time has been stored yet, so the start time is written only the
            // first time.
            if (SharedPreferencesUtil.get(this, "reader_packet_start_time", 0L) == 0L) {
                SharedPreferencesUtil.put(this, "reader_packet_start_time", System.currentTimeMillis());
            }
            packetTimer = new Timer();
            // The first run is after 30 minutes and then every 30 minutes. onPause cancels the
            // timer, so time spent in the background does not count.
            packetTimer.schedule(new ReadPacketTask(this), PACKET_PERIOD, PACKET_PERIOD);
        }
    }

    /** The orientation switch of the options screen: the other orientation is stored and applied. */
    @Subscribe
    public void onScreenChange(ScreenChangeEvent event) {
        // Flips the stored orientation; changeScreenOption(2) then passes the orientation option
        // on.
        SharedPreferencesUtil.put(this, "reader_orientation", !SharedPreferencesUtil.get(this, "reader_orientation", true));
        readerConfig.changeScreenOption(2);
    }

    /** The traditional-characters switch: the pages show their text again, converted or not. */
    @Subscribe
    public void onConvert(ConvertEvent event) {
        readerConfig.refreshText();
    }

    /** Options changed in the options screen while the reader was behind it take effect now. */
    private void applyChangedOptions() {
        pagerWidget.setFlipOnTap(SharedPreferencesUtil.get(this, "flip_on_screen_click", false));
        boolean fullScreen = SharedPreferencesUtil.get(this, "reader_opt_full_screen", false);
        boolean portrait = SharedPreferencesUtil.get(this, "reader_orientation", true);
        int mode = SharedPreferencesUtil.get(this, "reader_page_scroll", 1);
        // Only one screen option is passed per resume, and a change of orientation takes priority
        // over a change of full screen.
        if (portrait != (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            readerConfig.changeScreenOption(2);
        } else if (fullScreen != windowHelper.isFullScreen()) {
            readerConfig.changeScreenOption(1);
        }
        // The page mode is not switched during auto reading, because prepareReader set pageMode to
        // 0 and the preference may still say otherwise.
        if (mode != pageMode && readMode == 0) {
            pageMode = mode;
            ReaderBackgroundRes.setScrollMode(mode);
            applyPageMode();
            refreshReader();
        } else {
            readerConfig.refreshText();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved each time the reader goes to the background.
        saveProgress();
        if (packetTimer != null) {
            packetTimer.cancel();
            packetTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        // The hide timer is cancelled so no pending task calls into a destroyed activity.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (textView != null) {
            textView.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost layer first: the table of contents, then the menu, then auto
        // reading. Only after that does it leave the reader, saving the position.
        if (tocContainer.getVisibility() == View.VISIBLE) {
            hideToc();
        } else if (!readMenu.isHidden()) {
            hideMenuPanel();
        } else if (readMode == 1) {
            stopAutoRead();
        } else {
            saveProgress();
            super.onBackPressed();
        }
    }

    // ---- helpers ----

    /** The page number shown at the bottom of the reader. */
    static final class PageIndicator {
        private final TextView view;

        PageIndicator(TextView view) {
            this.view = view;
        }

        void setPageText(String text) {
            view.setText(text);
        }
    }

    /** Full screen on or off for the reader window. */
    static final class WindowHelper {
        private final Activity activity;
        private boolean fullScreen;

        WindowHelper(Activity activity) {
            this.activity = activity;
        }

        void setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            if (fullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        boolean isFullScreen() {
            return fullScreen;
        }
    }

    /** The text the auto-read view shows: the current page, with its title in full screen. */
    final class TextSource {
        private int mode;

        void setReadMode(int mode) {
            this.mode = mode;
        }

        CharSequence buildText(Activity activity) {
            ChapterPage page = getCurrentPage();
            // Text is returned only in auto-read mode 1; otherwise, or with no page, it is an
            // empty string.
            if (page == null || mode != 1) {
                return "";
            }
            // The title and the page text are separated by one blank line.
            return page.getTitle() + "\n\n" + page.getDisplayText(activity);
        }

        CharSequence buildDefaultText() {
            ChapterPage page = getCurrentPage();
            return page == null || mode != 1 ? "" : page.getDisplayText(ReaderActivity.this);
        }
    }

    /** In auto reading a collapsed page turns to the next one and starts again. */
    private final class AutoPageTurn implements AutoReaderTextView.CollapseListener {
        @Override
        public void onCollapsed() {
            if (readMode != 1) {
                return;
            }
            ChapterPage page = getCurrentPage();
            // On the last page of a chapter the next chapter is loaded; otherwise the scroll pager
            // moves one page without animation. The text is then rebuilt for the new page.
            if (page != null && page.isLastPage()) {
                loadNextChapter();
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            }
            refreshText();
            textView.refresh();
        }
    }

    private final class SourceAction implements PageBinder.ActionListener {
        @Override
        public void onAction() {
            openSources();
        }
    }

    private final class RetryAction implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onRetry();
        }
    }

    private final class FontAction implements SettingWidget.SettingActionListener {
        @Override
        public void onSettingAction() {
            new FontSettingDialog(ReaderActivity.this, readerConfig).show();
        }
    }

    private final class MoreOptionsAction implements SettingWidget.SettingActionListener {
        @Override
        public void onSettingAction() {
            startActivity(new Intent(ReaderActivity.this, ReaderOptionActivity.class));
        }
    }

    private final class TocSwipeAction implements ReaderTocFragment.OnSwipeListener {
        @Override
        public void onSwipe() {
            hideToc();
        }
    }

    /** Fetches the keys of the chapters the user has bought, then redoes the pages. */
    private final class ChapterKeysTask extends BaseAsyncTask<String, Void, ChapterKeysRoot> {
        ChapterKeysTask() {
            super(ReaderActivity.this);
        }

        @Override
        protected ChapterKeysRoot doInBackground(String... params) {
            String token = UserManager.getAccount() != null ? UserManager.getAccount().getToken() : null;
            // Without a signed-in account no request is made, and onPostExecute returns at once.
            if (token == null) {
                return null;
            }
            try {
                ChapterKeysRoot root = getApiService().getBoughtChapterKeys(params[0], token);
                // For a monthly book and a user with the privilege, monthly keys are fetched too.
                // If the bought list is null, the monthly list takes its place; otherwise its keys
                // go straight into the reader's map here.
                if (monthly && UserManager.hasMonthlyPrivilege(ReaderActivity.this)) {
                    ChapterKeysRoot monthlyKeys = getApiService().getMonthlyBoughtChapterKeys(params[0], token);
                    if (root == null) {
                        return monthlyKeys;
                    }
                    if (monthlyKeys != null && monthlyKeys.getKeys() != null) {
                        Map<Integer, String> keys = reader.getChapterKeys();
                        for (ChapterKeysRoot.ChapterKey key : monthlyKeys.getKeys()) {
                            keys.put(key.getOrder(), key.getKey());
                        }
                    }
                }
                return root;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ChapterKeysRoot root) {
            super.onPostExecute(root);
            // Nothing is stored when the result is missing, not ok, has no keys, or the activity
            // is finishing.
            if (root == null || !root.isOk() || root.getKeys() == null || isFinishing()) {
                return;
            }
            Map<Integer, String> keys = reader.getChapterKeys();
            for (ChapterKeysRoot.ChapterKey key : root.getKeys()) {
                keys.put(key.getOrder(), key.getKey());
            }
            // The pages are reloaded only once a chapter has been loaded. Before that, the keys
            // are simply in place when the first load runs.
            if (chapterLoaded) {
                refreshReader();
            }
        }
    }

    /** Claims the reading red packet: params are the activity address, book id, now, start and reading time in seconds. */
    final class ReadPacketReportTask extends BaseAsyncTask<String, Void, ReadingPacketBean> {
        ReadPacketReportTask() {
            super(ReaderActivity.this);
        }

        @Override
        protected ReadingPacketBean doInBackground(String... params) {
            String token = UserManager.getAccount() != null ? UserManager.getAccount().getToken() : null;
            // A missing account or packet address skips the claim; params[1] to params[4] are
            // passed to the claim call.
            if (token == null || params[0] == null) {
                return null;
            }
            return getApiService().claimReadingPacket(token, params[1], params[2], params[3], params[4]);
        }

        @Override
        protected void onPostExecute(ReadingPacketBean result) {
            super.onPostExecute(result);
            if (result != null && result.isOk()) {
                // After a successful claim the stored show count is set back to 0.
                SharedPreferencesUtil.put(ReaderActivity.this, "read_packet_need_show_count", 0);
                Toast.makeText(ReaderActivity.this, "阅读红包已领取", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

package com.peltario.epubreader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.RelativeLayout;

import com.peltario.epubreader.callback.ReaderCallback;
import com.peltario.epubreader.image.ImageTagHandler;
import com.peltario.epubreader.resource.EpubResourceLoader;
import com.peltario.epubreader.resource.HrefResolver;
import com.peltario.epubreader.state.PageState;
import com.peltario.epubreader.util.PageOffsetStore;
import com.sdk.EpubReaderException;
import com.sdk.EpubReaderManager;
import com.sdk.FileManager;
import com.sdk.Setting;

import net.nightwhistler.htmlspanner.spans.BodyTaghandler;
import net.nightwhistler.htmlspanner.spans.MyLinkMovementMethod;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import epub.book.domain.model.ChapterLoadResult;
import epub.book.domain.model.Metadata;

/**
 * The reader engine shared by the reading screen, its book view and the span handlers: it opens
 * the current chapter file, holds its text, pictures and pages, and turns the pages.
 */
public final class ReaderManager {

    private static final ReaderManager INSTANCE = new ReaderManager();

    public BookView bookView;
    /** Layout values of the page (margins, line spacing): the book view holds them. */
    public BookView config;
    public PageState pageState;
    public PageLoader pageLoader;
    /** What turns the pages; the page loader does, and it is turning while it lays pages out. */
    public PageLoader pageTurner;
    public PageOffsetStore offsetStore;
    public HrefResolver hrefResolver;
    public ImageTagHandler imageTagHandler;
    public String bookId;
    /** True when the open chapter is not the book's first, so the cover is not shown over it. */
    public boolean hideCover;

    EpubResourceLoader resourceLoader;
    String currentPath;
    boolean scrolling;

    private Activity activity;
    private ReaderCallback callback;
    private Setting setting;
    private BodyTaghandler.BodyStyle bodyStyle;
    private ChapterLoadResult loadResult;
    private EpubReaderManager.CategoryFile currentFile;
    private int fileCount;
    private float fontSize;

    private ReaderManager() {
    }

    public static ReaderManager getInstance() {
        return INSTANCE;
    }

    public static ReaderManager instance() {
        return INSTANCE;
    }

    /**
     * Connects the engine to a reading screen and opens the chapter FileManager holds, once the
     * book view has its size.
     */
    public void attach(BookView view, Activity activity, RelativeLayout rootLayout, Setting setting) {
        this.bookView = view;
        this.config = view;
        this.activity = activity;
        this.callback = activity instanceof ReaderCallback ? (ReaderCallback) activity : null;
        this.setting = setting;
        this.offsetStore = new PageOffsetStore(activity);
        this.pageLoader = new PageLoader(this);
        this.pageTurner = pageLoader;
        this.scrolling = setting != null && setting.getPageMode() == EpubReaderManager.PageMode.Scroll;
        EpubReaderManager.CategoryFile file = FileManager.getInstance().getCurrentCategoryFile();
        this.hideCover = file != null && file.index > 0;
        view.post(new Runnable() {
            @Override
            public void run() {
                if (bookView != null) {
                    onFileOpened();
                }
            }
        });
    }

    public Context context() {
        return activity;
    }

    public Setting getSetting() {
        return setting;
    }

    /** Number of files (chapters) of the book, for telling the last one; 0 when unknown. */
    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
        if (currentFile != null) {
            pageState = new PageState(currentFile.index, fileCount);
        }
    }

    public BodyTaghandler.BodyStyle getBodyStyle() {
        return bodyStyle;
    }

    public void setBodyStyle(BodyTaghandler.BodyStyle bodyStyle) {
        this.bodyStyle = bodyStyle;
    }

    /** Metadata of the open file; before one is open, the book name of the current chapter. */
    public Metadata getBookInfo() {
        if (loadResult != null && loadResult.getMetadata() != null) {
            return loadResult.getMetadata();
        }
        EpubReaderManager.CategoryFile file = FileManager.getInstance().getCurrentCategoryFile();
        return new Metadata(file == null ? "" : file.bookName, null);
    }

    /** Opens the chapter FileManager has just made current. */
    public void onFileOpened() {
        EpubReaderManager.CategoryFile file = FileManager.getInstance().getCurrentCategoryFile();
        if (file == null || bookView == null) {
            return;
        }
        currentFile = file;
        bookId = TextUtils.isEmpty(file.id) ? file.bookName : file.id;
        pageState = new PageState(file.index, fileCount);
        // A keyed chapter is a protected one; its pictures are read whole before decoding.
        PageOffsetStore.encrypted = !TextUtils.isEmpty(file.getChapterKey());
        openFile(file.filePath);
    }

    public void openFile(String filePath) {
        if (pageLoader == null || filePath == null) {
            return;
        }
        if (callback != null) {
            callback.onOpeningFile();
            callback.onLoadingStart(currentFile == null ? 0 : currentFile.index);
        }
        if (!new File(filePath).isFile()) {
            onLoadFailed("file not found: " + filePath);
            return;
        }
        currentPath = filePath;
        bodyStyle = null;
        bookView.setFilePath(filePath);
        String saved = offsetStore.load(offsetStore.getFile(filePath), "position");
        int offset = -1;
        try {
            offset = saved == null ? -1 : Integer.parseInt(saved);
        } catch (NumberFormatException ignored) {
        }
        pageLoader.load(filePath, offset);
    }

    void onContentLoaded(ChapterLoadResult result, final boolean toLast, final int offset) {
        if (bookView == null) {
            return;
        }
        loadResult = result;
        if (callback != null) {
            callback.onBookOpened(result);
            callback.onRenderingText();
        }
        // Laid out after the screen applied the setting (margins, text size) for this book.
        bookView.post(new Runnable() {
            @Override
            public void run() {
                if (bookView == null) {
                    return;
                }
                pageLoader.paginate(offset, toLast);
                if (callback != null) {
                    String title = currentFile != null && !TextUtils.isEmpty(currentFile.fileName)
                            ? currentFile.fileName : getBookInfo().getTitle();
                    callback.onEntryLoaded(title);
                }
                EpubReaderManager.getInstance().setBookOpenStatus(activity, EpubReaderManager.Status.Success);
            }
        });
    }

    void onLoadFailed(String message) {
        if (callback != null) {
            callback.onOpenError(message);
        }
        EpubReaderManager.getInstance().setBookOpenStatus(activity, EpubReaderManager.Status.Fail,
                EpubReaderException.EXCEPTION_CODE_READ_PLUGIN, message);
    }

    void onPageShown(int percentage, int pageNumber, int totalPages) {
        if (callback != null) {
            callback.onProgressUpdate(percentage, pageNumber, totalPages);
        }
    }

    /** Records the shown page with FileManager, which passes it on to the host and saveProgress. */
    public void updatePageInfo(int totalPages, int pageNumber) {
        EpubReaderManager.CategoryFile file = FileManager.getInstance().getCurrentCategoryFile();
        if (file != null && EpubReaderManager.getInstance().getManagerDeployListener() != null) {
            FileManager.getInstance().saveProgress(totalPages, pageNumber, file.subIndex);
        }
    }

    /** Keeps the place in the file, so it opens there next time. */
    public void saveProgress(EpubReaderManager.CategoryFile file) {
        if (offsetStore != null && currentPath != null && pageLoader != null && pageLoader.currentOffset() >= 0) {
            offsetStore.save(offsetStore.getFile(currentPath), "position", pageLoader.currentOffset());
        }
    }

    /** Character offset in the file's text where the shown page starts. */
    public int pageStartOffset() {
        return pageLoader == null ? 0 : Math.max(0, pageLoader.currentOffset());
    }

    void clearStoredOffsets() {
        if (offsetStore != null && currentPath != null) {
            offsetStore.save(offsetStore.getFile(currentPath), "offsets", null);
        }
    }

    public boolean isAtStart() {
        return pageLoader == null || pageLoader.getText() == null || pageLoader.currentPage() <= 0;
    }

    public boolean isAtEnd() {
        return pageLoader == null || pageLoader.getText() == null
                || pageLoader.currentPage() >= pageLoader.pageCount() - 1;
    }

    public void pageDown() {
        if (!isAtEnd()) {
            pageLoader.showPage(pageLoader.currentPage() + 1);
        }
    }

    public void pageUp() {
        if (!isAtStart()) {
            pageLoader.showPage(pageLoader.currentPage() - 1);
        }
    }

    public void nextPage() {
        pageDown();
    }

    public void prevPage() {
        pageUp();
    }

    public void refreshPage() {
        if (pageLoader != null) {
            pageLoader.showPage(pageLoader.currentPage());
        }
    }

    public boolean canTurnPage() {
        return !scrolling;
    }

    public boolean canScrollPage() {
        return scrolling;
    }

    /** Takes a changed setting (text size, line spacing, colours) and lays the pages out again. */
    public void updateSetting(Setting newSetting) {
        if (newSetting != null) {
            setting = newSetting;
        }
        if (pageLoader != null) {
            pageLoader.requestRelayout();
        }
    }

    public void applySetting(Setting newSetting) {
        updateSetting(newSetting);
    }

    /** Reads the open file again with the current setting. */
    public void reload() {
        if (pageLoader != null) {
            pageLoader.reload();
        }
    }

    /** Text size in sp, as given to the book view; a change lays the pages out again. */
    public void setFontSize(float size) {
        if (size != fontSize) {
            fontSize = size;
            if (pageLoader != null) {
                pageLoader.requestRelayout();
            }
        }
    }

    /** Scroll mode shows the whole file as one scrolling page; the other modes turn pages. */
    public void changePageMode(Setting newSetting) {
        setting = newSetting;
        if (bookView != null) {
            setScrollingEnabled(bookView, newSetting.getPageMode() == EpubReaderManager.PageMode.Scroll);
        }
    }

    public void setScrollingEnabled(BookView view, boolean enable) {
        if (scrolling == enable || view.innerView == null) {
            return;
        }
        scrolling = enable;
        view.innerView.setMovementMethod(enable ? ScrollingMovementMethod.getInstance()
                : MyLinkMovementMethod.getInstance());
        if (pageLoader != null) {
            pageLoader.requestRelayout();
        }
    }

    /** Lets the reading screen paint its background and page info under the text. */
    public void draw(Canvas canvas) {
        if (callback != null) {
            callback.onDrawInfoArea(canvas);
        }
    }

    /**
     * Menu commands: "16" with a page number jumps to that page (1-based); any other id is a
     * setting change passed on to the reading screen.
     */
    public void executeMenu(String menuId, Object data) {
        if (EpubReaderManager.EpubOpertation.SET_READER_SET_PAGE_JUMP.equals(menuId) && data instanceof Integer) {
            if (pageLoader != null) {
                pageLoader.showPage((Integer) data - 1);
            }
            return;
        }
        Setting current = setting != null ? setting : EpubReaderManager.getInstance().getViewSetting();
        if (current != null) {
            current.menuId = menuId;
            EpubReaderManager.getInstance().executeCmd(current);
        }
    }

    /** Reads the resource at href from the open file once its document has been spanned. */
    public void loadResource(String href, EpubResourceLoader.ResourceCallback resourceCallback) {
        if (resourceLoader != null && href != null) {
            resourceLoader.register(href, resourceCallback);
        }
    }

    /** The bytes of an entry of the open file, or null when there is none. */
    public InputStream openResource(String entryName) throws IOException {
        if (currentPath == null) {
            return null;
        }
        ZipFile zip = new ZipFile(currentPath);
        try {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                return null;
            }
            return new ByteArrayInputStream(a.a.a.d.b_2.a(zip.getInputStream(entry)));
        } finally {
            zip.close();
        }
    }

    /** Lets go of the screen and the open file. */
    public void release() {
        if (pageLoader != null) {
            pageLoader.clear();
        }
        ImageCache.instance().clear();
        bookView = null;
        config = null;
        activity = null;
        callback = null;
        pageState = null;
        pageLoader = null;
        pageTurner = null;
        hrefResolver = null;
        imageTagHandler = null;
        resourceLoader = null;
        loadResult = null;
        bodyStyle = null;
        currentPath = null;
        currentFile = null;
        scrolling = false;
        fontSize = 0;
    }
}

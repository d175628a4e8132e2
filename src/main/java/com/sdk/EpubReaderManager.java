/*
 * Starts the reader activity for a book, keeps the current book, and relays reader events between
 * the host app and the reader through one shared instance. startReader must come first. It stores
 * the Activity context and the AppDeployIF callback, and keeps the Setting. It also listens to the
 * Setting's property changes, turning each into a menu command passed through executeCmd to
 * FileManager's listener. openChapter and the two-argument setBookOpenStatus post work onto an
 * Activity's UI thread, and status reports reach the host only while a callback is set. The nested
 * types describe a book position, text marks, menu ids and display modes.
 */
package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.RelativeLayout;

import com.peltario.epubreader.activity.CoreReaderActivity;
import com.peltario.epubreader.cache.CacheHelper;
import com.peltario.epubreader.view.ReaderManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EpubReaderManager {

    /**
     * Created lazily by getInstance and never reset; release clears only the current book.
     */
    private static EpubReaderManager INSTANCE;
    private AppDeployIF mAppDeployIF;
    /**
     * Set by startReader; openChapter casts it to Activity and does nothing while it is null.
     */
    public Context mContext;
    private Setting mViewSetting;
    /**
     * Book most recently started, opened or set; every Fail exception carries it.
     */
    private CategoryFile mCurrentCategoryFile = null;

    public EpubReaderManager() {
    }

    /**
     * Ignores null events and empty property names. Otherwise it writes the property name into the
     * shared Setting's menuId, replacing the previous value, before sending that Setting through
     * executeCmd; receivers read the command from menuId.
     */
    private void delieverPropertyChangeEvent(final PropertyChangeEvent paramPropertyChangeEvent) {
        if (paramPropertyChangeEvent == null) {
            return;
        }
        String name = paramPropertyChangeEvent.getPropertyName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (mViewSetting != null) {
            mViewSetting.menuId = name;
            EpubReaderManager.getInstance().executeCmd(mViewSetting);
        }
    }

    public void executeMenu(String id) {
        executeMenu(id, null);
    }

    /**
     * The constructor is public too, and an instance built with new keeps its own context,
     * callback and book apart from this one.
     */
    public static EpubReaderManager getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new EpubReaderManager();
        }
        return INSTANCE;
    }

    public Setting getViewSetting() {
        return mViewSetting;
    }

    private void preloadConfiguration(Context paramContext, AppDeployIF paramAppDeployIF) {
        mContext = paramContext;
        mAppDeployIF = paramAppDeployIF;
    }

    /**
     * Each call registers one more listener on the Setting, so handing the same Setting to
     * startReader twice delivers every change twice.
     */
    private void setViewSettingPropertyChangeListener() {
        mViewSetting = getViewSetting();
        if (mViewSetting != null) {
            mViewSetting.addPropertyChangeListenner(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent paramAnonymousPropertyChangeEvent) {
                    delieverPropertyChangeEvent(paramAnonymousPropertyChangeEvent);
                }
            });
        }
    }

    public void cleanCache() {
        CacheHelper.clearAll();
    }

    /**
     * Forwards to FileManager's current listener when one is set; anything thrown is printed and
     * swallowed, so the property listener calling this keeps working.
     */
    public void executeCmd(final Setting paramSetting) {
        try {
            FileManager.FileChangeListener fileChangeListener = FileManager.getInstance().getFileChangeListener();
            if (fileChangeListener != null) {
                fileChangeListener.onMenuItemClickListener(paramSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Menu work goes straight to ReaderManager with the optional data; the one-argument form
     * passes null.
     */
    public void executeMenu(String menuId, Object data) {
        ReaderManager.getInstance().executeMenu(menuId, data);
    }

    public CategoryFile getCategoryFile() {
        return mCurrentCategoryFile;
    }

    public AppDeployIF getManagerDeployListener() {
        return mAppDeployIF;
    }

    /**
     * The book is recorded on the UI thread even when its file is missing, but the listener hears
     * of it only when the file exists. The try covers only the cast and the post; run() executes
     * later outside it, so a null book or filePath throws on the UI thread.
     */
    public void openChapter(final CategoryFile paramCategoryFile) {
        try {
            if (mContext != null) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentCategoryFile = paramCategoryFile;
                        File bookFile = new File(paramCategoryFile.filePath);
                        if (bookFile.exists()) {
                            FileManager.FileChangeListener fileChangeListener = FileManager.getInstance().getFileChangeListener();
                            if (fileChangeListener != null) {
                                fileChangeListener.onFileChange(paramCategoryFile);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops the current book and requests garbage collection; the context, callback and Setting
     * stay set.
     */
    public void release() {
        Log.d("EpubReader", "release=========EpubReaderManager=============");
        mCurrentCategoryFile = null;
        System.gc();
    }

    /**
     * Posts a report with code 0 and no message, so a Fail sent this way carries an exception
     * whose getMessage returns null. A null context returns without posting.
     */
    public void setBookOpenStatus(final Context context, final Status status) {
        if (context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setBookOpenStatus(context, status, 0, null);
            }
        });
    }

    /**
     * Runs on the caller's thread and does nothing without a callback. Only Fail builds an
     * exception, from the current book, code and msg; every other status passes null.
     */
    public void setBookOpenStatus(Context context, Status status, int code, String msg) {
        if (mAppDeployIF != null) {
            if (status == Status.Fail) {
                EpubReaderException epubReaderException = new EpubReaderException(mCurrentCategoryFile, msg, code);
                mAppDeployIF.onOpenBookStatus(context, status, epubReaderException);
                return;
            } else {
                mAppDeployIF.onOpenBookStatus(context, status, null);
            }
        }
    }

    public void setCategoryFile(CategoryFile paramCategoryFile) {
        mCurrentCategoryFile = paramCategoryFile;
    }

    /**
     * Context, callback, Setting and the property listener are stored before the null checks, so a
     * null book or Setting returns silently with those already in place. A missing file reports
     * Fail with EXCEPTION_CODE_FILE_NOT_EXIST and then still stores the book and starts
     * CoreReaderActivity. Any exception, such as new File on a null filePath, reports Fail with
     * EXCEPTION_CODE_OTHERS.
     */
    public void startReader(Context context, CategoryFile categoryFile, Setting setting, AppDeployIF deployIf) {
        try {
            preloadConfiguration(context, deployIf);
            mViewSetting = setting;
            setViewSettingPropertyChangeListener();
            if (categoryFile == null) {
                return;
            }
            if (setting == null) {
                return;
            }

            mCurrentCategoryFile = categoryFile;
            if (new File(categoryFile.filePath).exists()) {
                System.out.println("本地图书路径：" + categoryFile.filePath);
            } else {
                setBookOpenStatus(mContext, Status.Fail, EpubReaderException.EXCEPTION_CODE_FILE_NOT_EXIST, "文件不存在");
            }
            FileManager.getInstance().setCurrentCategoryFile(categoryFile);
            Intent localIntent = new Intent(context, CoreReaderActivity.class);
            mContext.startActivity(localIntent);
        } catch (Exception e) {
            setBookOpenStatus(mContext, Status.Fail, EpubReaderException.EXCEPTION_CODE_OTHERS, "文件异常");
            e.printStackTrace();
        }
    }

    /**
     * Menu ids sent through executeMenu and Setting.menuId.
     */
    public static final class EpubOpertation {
        /**
         * 阅读器其他相关操作
         */
        public static final int SET_READER_TEXT_COPY = 1;
        /**
         * Text actions use int codes, so they cannot be confused with the string menu ids below
         * even where the digits match, such as 1 and "1".
         */
        public static final int SET_READER_TEXT_SHARE = 2;
        public static final int SET_READER_TEXT_MARK = 3;
        /**
         * 阅读器搜索
         */
        public static final String SET_READER_SEARCH = "1";
        /**
         * 更多设置
         */
        public static final String SET_READER_MORE_SETTING = "2";
        /**
         * 设置页码
         */
        public static final String SET_READER_SET_PAGE_FINISH = "3";
        /**
         * 调整字体
         */
        public static final String SET_READER_CHANGE_TEXTSIZE = "4";
        /**
         * 调整字体颜色
         */
        public static final String SET_READER_CHANGE_TEXTCOLOR = "5";
        /**
         * 调整背景
         */
        public static final String SET_READER_CHANGE_BACKGROUND = "6";
        /**
         * 新增调整背景
         */
        public static final String SET_READER_CHANGE_BACKGROUND_NEW = "15";
        /**
         * 调整阅读模式
         */
        public static final String SET_READER_CHANGE_THEME = "7";
        /**
         * 调整页边距
         */
        public static final String SET_READER_CHANGE_MARGIN = "8";
        /**
         * 调整行距
         */
        public static final String SET_READER_CHANGE_LINESPACE = "9";
        /**
         * 更改翻页方向
         */
        public static final String SET_READER_CHANGE_DIRECTION = "10";
        /**
         * 更改阅读风格
         */
        public static final String SET_READER_CHANGE_PAGEMODE = "11";
        /**
         * 调整屏幕亮度
         */
        public static final String SET_READER_CHANGE_SCREENLIGHT = "12";
        /**
         * 调整对齐方式
         */
        public static final String SET_READER_CHANGE_ALIGNMODE = "13";
        /**
         * 更新阅读器设置Menu
         */
        public static final String SET_READER_UPDATE_SETTING_MENU = "14";
        /**
         * 添加书签
         */
        public static final String SET_READER_ADD_BOOKMARK = "16";
        /**
         * 设置页码JUMP跳转
         */
        public static final String SET_READER_SET_PAGE_JUMP = "17";
    }

    /**
     * type holds fixed numbers, not ordinals: Fail has type 1 but ordinal 0.
     */
    public enum Status {
        Fail(1), Success(2), Start(3), Close(4);

        public int type;

        Status(int i) {
            type = i;
        }
    }

    /**
     * Host callbacks; setBookOpenStatus passes onOpenBookStatus a non-null exception only for
     * Fail.
     */
    public static interface AppDeployIF {
        public void onOpenBookStatus(Context paramContext, EpubReaderManager.Status paramStatus, EpubReaderException readerException);

        void onGetRootLayout(Context paramContext, RelativeLayout paramRelativeLayout);

        void onChapterChangeRequest(int paramInt);

        void onShowSettingView(Context paramContext, RelativeLayout paramRelativeLayout);

        void onProgressChanged(CategoryFile paramCategoryFile);

        void onBackPressed(Context paramContext);

        void onTextSeleted(int chapterIndex, int begin, int end, String markedWord, CategoryFile categoryFile);
    }

    /**
     * Mutable record of one book and the reader's position in it; the three position indexes start
     * at -1 and the other ints at 0 until set.
     */
    public static class CategoryFile {

        public String fileName;
        public String id;

        public String filePath;

        public int index;                               //目录当前章节
        public int subIndex;
        public int EndParapgrahIndex;
        public int ParagraphIndex = -1;                 //页起始段落索引
        public int ElementIndex = -1;                   //页起始元素索引
        public int CharIndex = -1;                      //字体位置在Paragraph中的索引
        public int storePos;                            //章进度
        public int totalPage;                           //总页数
        public int currentPage;
        public String bookName;        //电子书名称
        public String bookAuthor;     //图书作者
        public String bookCopyRight;
        public String bookCover;
        public int totalParagraph;
        public String Txt = null;                  //该页TXT内容
        public String decKey;                          //加密存储相关
        public String decIv;
        private BookmarkMode bookmarkMode = BookmarkMode.Normal;
        /**
         * Starts empty. getMarkPairList returns this same list and setMarkPairList replaces the
         * reference, so changes through either side are shared with the caller.
         */
        private List<MarkText> markPairList = new ArrayList<MarkText>();


        public CategoryFile() {
        }

        /**
         * Argument order is id first, then fileName.
         */
        public CategoryFile(String paramString1, String paramString2) {
            fileName = paramString2;
            id = paramString1;
        }

        /**
         * Stamps the mark with currentPage as it stands at the call, so currentPage must already
         * hold the shown page; an identical mark is added again, not merged.
         */
        public void addMarkPair(int chapterIndex, int startPos, int endPos, Pair<Integer, Integer> startP, Pair<Integer, Integer> endP) {
            MarkText markText = new MarkText(chapterIndex, startPos, endPos, startP, endP, currentPage);
            markPairList.add(markText);
        }

        /**
         * Keeps every mark and its text range but drops both screen coordinates, which
         * updateMarkPair can set again.
         */
        public void clearMarkCoordinate() {
            for (MarkText markText : markPairList) {
                markText.startP = null;
                markText.endP = null;
            }
        }

        public String getChapterIv() {
            return decIv;
        }

        public String getChapterKey() {
            return decKey;
        }

        public List<MarkText> getMarkPairList() {
            return markPairList;
        }

        /**
         * Builds a new list of marks matching both chapter and page; it is empty, never null, when
         * none match.
         */
        public List<MarkText> getSelectedMarkPairList(int chapterIndex, int page) {
            List<MarkText> markTextList = new ArrayList<>();
            for (MarkText markText : markPairList) {
                if (markText.chapterIndex == chapterIndex && markText.page == page) {
                    markTextList.add(markText);
                }
            }
            return markTextList;
        }

        public void setChapterIv(String paramChapterIv) {
            decIv = paramChapterIv;
        }

        public void setChapterKey(String paramChapterKey) {
            decKey = paramChapterKey;
        }

        public void setMarkPairList(List<MarkText> paramMarkPairList) {
            markPairList = paramMarkPairList;
        }

        /**
         * Matches on chapter plus start and end offsets and updates only the first match; without
         * a match nothing changes.
         */
        public void updateMarkPair(int chapterIndex, int begin, int end, Pair<Integer, Integer> leftPair, Pair<Integer, Integer> rightPair) {
            for (MarkText markText : markPairList) {
                if (markText.start == begin && markText.end == end && markText.chapterIndex == chapterIndex) {
                    markText.startP = leftPair;
                    markText.endP = rightPair;
                    break;
                }
            }
        }


        @Override
        public String toString() {
            return "fileName : " + fileName + " index : " + index;
        }
    }

    /**
     * Text mark holding character offsets in a chapter, the page where it was added and optional
     * start and end coordinates; the constructor leaves center null.
     */
    public static class MarkText {
        public int chapterIndex;
        public int start;
        public int end;
        public Pair<Integer, Integer> center;
        public Pair<Integer, Integer> startP;
        public Pair<Integer, Integer> endP;

        public int page;

        public MarkText(int chapterIndex, int start, int end, Pair<Integer, Integer> startP,
                        Pair<Integer, Integer> endP, int page) {
            this.chapterIndex = chapterIndex;
            this.start = start;
            this.end = end;
            this.startP = startP;
            this.endP = endP;
            this.page = page;
        }
    }

    /**
     * 翻页模式
     */
    public enum PageMode {
        Slide(1), Scroll(2), None(3), Cover(4);//滑动、滚动、无、覆盖

        public int type;

        PageMode(int i) {
            type = i;
        }
    }

    /**
     * 电子书主题模式
     */
    public enum ThemeMode {
        DayLight(1), Night(2);//日间， 夜间

        public int type;

        ThemeMode(int i) {
            type = i;
        }
    }

    /**
     * 排列方向
     */
    public enum DirectionMode {
        Vertical(1), Horizon(2);//垂直方向 水平方向

        public int type;

        DirectionMode(int i) {
            type = i;
        }
    }

    public enum AlignMode {
        /**
         * Declared order differs from type: Align is ordinal 0 with type 4 and Left is ordinal 2
         * with type 1, so a mode stored as type must not be read back by ordinal.
         */
        Align(4), Center(3), Left(1), Right(2); //两端对齐、居中、左、右

        public int type;

        AlignMode(int i) {
            type = i;
        }
    }

    /**
     * 标注模式
     */
    public enum BookmarkMode {
        Normal(1), Bookmark(2);//标注模式 收藏模式

        public int type;

        BookmarkMode(int i) {
            type = i;
        }

    }

}

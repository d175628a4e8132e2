/*
 * Keeps a process-wide record of the chapter file open in the reader and routes chapter
 * navigation. Navigation calls only request a chapter index through the deploy listener obtained
 * in init. The current index and path change when openFile with a CategoryFile, or
 * setCurrentCategoryFile, is called, and openFile also notifies ReaderManager. Progress is written
 * back onto the current CategoryFile and pushed to the deploy listener, EpubReaderManager and
 * ReaderManager. A private background HandlerThread delivers the start-of-book notification to the
 * FileChangeListener. init must run before navigation or saving progress, since both use the
 * deploy listener it sets.
 */
package com.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.peltario.epubreader.R;
import com.peltario.epubreader.view.ReaderManager;

public class FileManager {
    private static FileManager INSTANCE = null;
    private static final int MESSAGE_WHAT_BEGIN_OF_BOOK = 4;
    private static final int MESSAGE_WHAT_OPENF_FILE = 3;
    private Context mContext;
    /**
     * -1 means no file is open, so openNextFile from this state requests index 0.
     */
    private int mCurrentFileIndex = -1;
    private String mCurrentFilePath = null;
    private EpubReaderManager.CategoryFile mCurrentCategoryFile = null;
    private EpubReaderManager.AppDeployIF mManagerDeployListener = null;
    private MyHandler mHandler = null;
    private Looper mLooperService = null;
    private FileChangeListener mFileChangeListener = null;
    /**
     * Set to true by openNextFile and openPrevFile after their request; nothing in this class sets
     * it back to false.
     */
    public boolean switchChapterByTouch = false;
    /**
     * Direction of the last navigation: true after openNextFile and reset, false after
     * openPrevFile.
     */
    public boolean isNext = true;

    public interface FileChangeListener {
        void onCoverViewShow(int i, int i2);

        void onFileChange(EpubReaderManager.CategoryFile categoryFile);

        void onMenuItemClickListener(Setting setting);
    }

    /**
     * Creates the single instance on first use; the constructor starts the handler thread, so that
     * thread is started once.
     */
    public static FileManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FileManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileManager();
                }
            }
        }
        return INSTANCE;
    }

    private FileManager() {
        // The second argument is the thread priority; start() must precede getLooper(), which
        // waits until the started thread has prepared its looper for MyHandler.
        HandlerThread logThread = new HandlerThread("FileInfomanagerHandlerThread", 10);
        logThread.start();
        this.mLooperService = logThread.getLooper();
        this.mHandler = new MyHandler(this.mLooperService);
    }

    public EpubReaderManager.CategoryFile getCurrentCategoryFile() {
        return this.mCurrentCategoryFile;
    }

    public FileChangeListener getFileChangeListener() {
        return this.mFileChangeListener;
    }

    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 4 has an effect: it calls onCoverViewShow on this handler's background
            // thread, not the main thread, and only when a listener is set. 3 and any other value
            // are ignored.
            switch (msg.what) {
                case 3:
                default:
                    return;
                case 4:
                    if (FileManager.this.mFileChangeListener != null) {
                        FileManager.this.mFileChangeListener.onCoverViewShow(0, R.anim.activity_open_enter);
                        return;
                    }
                    return;
            }
        }
    }

    public void init(Context context, FileChangeListener fileChangeListener) {
        this.mContext = context;
        this.mManagerDeployListener = EpubReaderManager.getInstance().getManagerDeployListener();
        setFileChangeListener(fileChangeListener);
    }

    /**
     * Only asks the deploy listener for the chapter; mCurrentFileIndex is unchanged here, and
     * nothing happens if init has not set a listener.
     */
    public void openFile(int mFileIndex) {
        if (this.mManagerDeployListener != null) {
            this.mManagerDeployListener.onChapterChangeRequest(mFileIndex);
        }
    }

    /**
     * ReaderManager is told only after the index and path have been updated from the category.
     */
    public void openFile(EpubReaderManager.CategoryFile category) {
        setCurrentCategoryFile(category);
        this.mCurrentFileIndex = category.index;
        this.mCurrentFilePath = category.filePath;
        ReaderManager.getInstance().onFileOpened();
    }

    public void openNextFile() {
        this.isNext = true;
        openFile(this.mCurrentFileIndex + 1);
        this.switchChapterByTouch = true;
    }

    public void openPrevFile() {
        this.isNext = false;
        // At the first chapter (index 0) the handler is asked to show the cover, and the request
        // for index -1 is still passed to the deploy listener.
        if (this.mCurrentFileIndex - 1 < 0) {
            this.mHandler.sendEmptyMessage(4);
        }
        openFile(this.mCurrentFileIndex - 1);
        this.switchChapterByTouch = true;
    }

    /**
     * Saves progress before clearing the index, because saveProgress needs the current
     * CategoryFile. Afterwards openNextFile requests index 0 (-1 + 1).
     */
    public void reset(int totalPage, int currentPage, int subIndex) {
        saveProgress(totalPage, currentPage, subIndex);
        this.mCurrentFileIndex = -1;
        this.isNext = true;
    }

    /**
     * Requires a current CategoryFile and a deploy listener set by init, otherwise a
     * NullPointerException is thrown. The same CategoryFile object is updated in place and then
     * handed to all three receivers.
     */
    public void saveProgress(int totalPage, int currentPage, int subIndex) {
        this.mCurrentCategoryFile.totalPage = totalPage;
        this.mCurrentCategoryFile.currentPage = currentPage;
        this.mCurrentCategoryFile.subIndex = subIndex;
        this.mManagerDeployListener.onProgressChanged(this.mCurrentCategoryFile);
        EpubReaderManager.getInstance().setCategoryFile(this.mCurrentCategoryFile);
        ReaderManager.getInstance().saveProgress(this.mCurrentCategoryFile);
    }

    public void setCurrentCategoryFile(EpubReaderManager.CategoryFile currentCategoryFile) {
        this.mCurrentCategoryFile = currentCategoryFile;
        this.mCurrentFileIndex = currentCategoryFile.index;
        if (this.mCurrentCategoryFile.currentPage >= 1) {
            int totalPage = currentCategoryFile.totalPage;
        }
    }

    public void setFileChangeListener(FileChangeListener mFileChangeListener) {
        this.mFileChangeListener = mFileChangeListener;
    }
}

/*
 * Thread pool that runs a DownloadTask only when its status is WAIT, PAUSE or FAIL, and logs a
 * warning and skips the task for any other status.
 */
package cn.lorvetro.comic.download;

import cn.lorvetro.comic.utils.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池
 */
public class DownloadExecutor extends ThreadPoolExecutor {
    public static final String TAG = "DownloadExecutor";

    public DownloadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void executeTask(DownloadTask task) {
        int status = task.getStatus();
        // Status is read once before queuing; for example, a task at LOADING (44) is logged and
        // not queued again.
        if (status == DownloadStatus.WAIT || status == DownloadStatus.PAUSE || status == DownloadStatus.FAIL) {
            execute(task);
        } else {
            LogUtils.w(TAG, "文件状态不正确, 不进行下载 FileInfo=" + task.getComicEntity());
        }
    }
}

/*
 * Process-wide singleton that wraps a ComicEntity in a RequestInfo, with command 10 from startTask
 * or 11 from pauseTask, and sends it to DownloadService in an Intent. Callers chain startTask or
 * pauseTask, which store the request, with submit, which sends the stored one. submit does nothing
 * until one of them has been called.
 */
package cn.lorvetro.comic.download;

import android.content.Context;
import android.content.Intent;

import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.service.DownloadService;
import cn.lorvetro.comic.utils.LogUtils;

/**
 * 下载帮助类
 */
public class DownloadHelper {
    public static final String TAG = "DownloadHelper";
    /**
     * volatile lets double-checked locking work, so no thread sees a partly built instance.
     */
    private volatile static DownloadHelper SINGLETANCE;
    /**
     * Shared by every caller and replaced by each startTask or pauseTask, so submit sends
     * whichever was set last.
     */
    private RequestInfo requestInfo;

    private DownloadHelper() {
    }

    /**
     * 获得单例
     *
     * @return 单例
     */
    public static DownloadHelper getInstance() {
        if (SINGLETANCE == null) {
            synchronized (DownloadHelper.class) {
                if (SINGLETANCE == null) {
                    SINGLETANCE = new DownloadHelper();
                }
            }
        }

        return SINGLETANCE;
    }

    /**
     * 提交任务给服务
     *
     * @param context 上下文对象
     */
    public synchronized void submit(Context context) {
        if (requestInfo == null) {
            return;
        }

        // 提交执行
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("service_intent_extra", requestInfo);
        // requestInfo is not cleared afterwards, so calling submit again resends the same command.
        context.startService(intent);
    }

    /**
     * 开始任务
     *
     * @param entity 下载信息
     * @return 返回当前对象
     */
    public DownloadHelper startTask(ComicEntity entity) {
        this.requestInfo = createRequest(entity, 10);
        LogUtils.i(TAG, "startTask() requestInfo=" + requestInfo);
        return this;
    }

    /**
     * 暂停任务
     *
     * @param entity 下载信息
     * @return 返回当前对象
     */
    public DownloadHelper pauseTask(ComicEntity entity) {
        this.requestInfo = createRequest(entity, 11);
        LogUtils.i(TAG, "pauseTask() -> requestInfo=" + requestInfo);
        return this;
    }

    /**
     * 创建请求参数
     *
     * @param dictate 命令
     * @return 请求参数
     */
    private RequestInfo createRequest(ComicEntity entity, int dictate) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setDictate(dictate);
        requestInfo.setComicEntity(entity);
        return requestInfo;
    }
}

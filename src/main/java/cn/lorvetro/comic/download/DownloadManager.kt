/*
 * Keeps one download task per comic id and sends every start and pause request through one
 * synchronized method. init submits each stored comic flagged NeedDownload through DownloadHelper.
 * start and pause both call executeDownload, where the request's dictate value, not the method
 * called, decides whether the task runs on the shared executor or is paused. A tracked task whose
 * file has gone missing is paused, removed and rebuilt by a recursive call.
 */
package cn.lorvetro.comic.download

import cn.lorvetro.comic.ComicApplication
import cn.lorvetro.comic.db.gen.ComicEntityDao
import cn.lorvetro.comic.utils.LogUtils
import java.io.File
import java.util.HashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

object DownloadManager {

    private val KEEP_ALIVE_TIME = 0L
    //CPU数
    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    //核心线程数 个数最小为3
    private val CORE_POOL_SIZE = Math.max(3, CPU_COUNT / 2)
    //最大线程数
    private val MAX_POOL_SIZE = CORE_POOL_SIZE * 2
    //自定义线程池
    private val mExecutor = DownloadExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS, LinkedBlockingDeque())
    //正在下载的集合 只用来添加或取消
    private val DownloadingTasks: MutableMap<String, DownloadTask> = HashMap()


    //初始化下载列表，用于用户进入软件时
    fun init(){
        LogUtils.e("DownloadManager init")
        val comics = ComicApplication.instance.daoSession.comicEntityDao.queryBuilder()
                .where(ComicEntityDao.Properties.NeedDownload.eq(true)).build().list()
        for (comic in comics) {
            LogUtils.e("DownloadManager init startTask==" + comic.comic_id)
            DownloadHelper.getInstance().startTask(comic).submit(ComicApplication.instance.baseContext)
        }
    }

    fun start(requestInfo: RequestInfo) {
        LogUtils.e("DownloadManager start==" + requestInfo)
        executeDownload(requestInfo)
    }

    fun pause(requestInfo: RequestInfo) {
        LogUtils.e("DownloadManager pause==" + requestInfo)
        executeDownload(requestInfo)
    }

    @Synchronized
    private fun executeDownload(requestInfo: RequestInfo) {
        val comic = requestInfo.comicEntity
        var task: DownloadTask? = DownloadingTasks[comic.comic_id.toString()]
LogUtils.e("DownloadManager executeDownload() -> task="+task)
        //队列里没有
        if (task == null) {
            // A task is created and stored only when dictate is 10; any other value leaves task
            // null, so the block below does nothing.
            when (requestInfo.dictate) {
                10 -> {
                    //下载
                    //任务创建
                    task = DownloadTask(comic)
                    //添加入集合
                    DownloadingTasks[comic.comic_id.toString()] = task
                }
            }

        } else {
            val file = File(comic.filePath)
            //队列里存在
            if (!file.exists()) {
                //停止了下载
                task.pause()
                //删除
                DownloadingTasks.remove(comic.comic_id.toString())
                LogUtils.i("DownloadManager 状态标示完成，但是文件不存在，重新执行下载文件  ")
                // The object's monitor is reentrant, so this nested call is allowed; with the
                // entry removed it takes the task == null branch.
                executeDownload(requestInfo) //从新进入
                return
            }
            LogUtils.i("DownloadManager 状态标示已下载过 ")
            task.addNewChapter(comic.downloadChapterList)
            task.setComicStatus(45)
        }

        if (task != null) {
            when (requestInfo.dictate) {
                10 -> mExecutor.executeTask(task)
                else -> task.pause()
            }
        }

    }


}

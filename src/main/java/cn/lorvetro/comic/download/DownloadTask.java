/*
 * Downloads the page images of selected chapters of one comic, page by page, on the thread that
 * runs it. run walks the entity's chapter list, skips chapters the stored comic record already
 * lists as downloaded, has createFileInfoList fill fileInfoList with that chapter's pages, and
 * passes each page to download. download resumes each page from the byte offset saved through
 * DaoHelper. The volatile isPause flag is set by pause from another thread and checked both
 * between pages and between buffer reads.
 */
package cn.lorvetro.comic.download;

import android.os.SystemClock;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.util.Log;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.bean.eventbusbean.DownloadEvent;
import cn.lorvetro.comic.db.ChapterEntity;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.db.DaoHelper;
import cn.lorvetro.comic.db.gen.ChapterEntityDao;
import cn.lorvetro.comic.db.gen.ComicEntityDao;
import cn.lorvetro.comic.utils.FileUtils;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.SPUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 单个下载漫画的下载任务类
 */

public class DownloadTask implements Runnable {

    public static final String TAG = "DownloadTask";

    /**
     * When set during a page, download saves that page's offset and returns; run then sees the
     * flag before the next page, clears it and returns.
     */
    private volatile boolean isPause;//判断是否暂停下载

    private volatile ComicEntity entity;//漫画实体

    /**
     * Holds only the pages of the chapter being downloaded, since createFileInfoList clears and
     * refills it for each chapter.
     */
    private CopyOnWriteArrayList<FileInfo> fileInfoList=new CopyOnWriteArrayList<>();//任务序列

    private DaoHelper dbHolder;

    /**
     * 构造方法
     */
    public DownloadTask(ComicEntity entity) {
        this.dbHolder=new DaoHelper();
        this.entity=entity;
        LogUtils.i(TAG,"DownloadTask 构造函数() -> 初始化完毕");
    }

    /**
     * 添加新的下载任务
     */
    public void addNewChapter(List<Integer> list){
        // run reads the chapter list through the entity on every pass of its loop, including the
        // size check.
        entity.setDownloadChapterList(list);
    }

    @Override
    public void run() {
        LogUtils.e("DownloadManager run start");
        //遍历所有的下载章节
        for (int i = 0; i < entity.getDownloadChapterList().size(); i++) {
            //拿到其章节号
            int chapterNum=entity.getDownloadChapterList().get(i);
            //查询出数据
            ComicEntity unique = ComicApplication.getInstance().getDaoSession().getComicEntityDao().queryBuilder().where(ComicEntityDao.Properties.Comic_id.eq(entity.getComic_id())).build().unique();
            // The downloaded list is read from the stored record rather than the in-memory entity,
            // so chapters finished in an earlier run are skipped.
            List<Integer> downloadedList=unique.getDownloadedList();
            if (downloadedList!=null&&downloadedList.contains(chapterNum)) {
                LogUtils.e("DownloadManager 已经下过chapter=="+chapterNum);
            }else{
                //创建任务列表
                if (!createFileInfoList(chapterNum)) {
                    // A comic with no chapter rows gives no pages, and the chapter is skipped
                    // without being recorded.
                    continue;
                }
                // Max is the number of requested chapters and progress is set to i+1 afterwards;
                // with three chapters, finishing the second stores progress 2 of max 3.
                unique.setMax(entity.getDownloadChapterList().size());
                ComicApplication.getInstance().getDaoSession().getComicEntityDao().update(unique);
                //开始下载
                for (FileInfo info:fileInfoList) {
                    // Pages download one after another on this thread. A page that fails still lets
                    // the loop continue to the next page; a pause ends the task with this chapter
                    // unrecorded, and the next start resumes it.
                    if (isPause) {
                        isPause = false;
                        return;
                    }
                    download(info);
                }
                // The chapter is recorded as downloaded after the page loop ends, even if some
                // pages failed.
                EventBus.getDefault().post(new DownloadEvent(entity.getComic_id(),entity.getChaptersTitles().get(chapterNum),entity.getDownloadChapterList().size(),i+1));
                // The first chapter recorded for a comic creates the list.
                if (downloadedList==null) {
                    downloadedList=new ArrayList<>();
                }
                downloadedList.add(chapterNum);
                unique.setDownloadedList(downloadedList);
                unique.setProgress(i+1);
                ComicApplication.getInstance().getDaoSession().getComicEntityDao().update(unique);
            }

        }

        //下载结束
        LogUtils.e("DownloadManager run end");
    }

    /**
     * 真正的下载方法
     */
    private void download(FileInfo info){
        // The offset and size come from the stored record for this page id; the branches below
        // decide whether to resume or start from zero.
        long downloadLocation=0;
        long size=0;
        //获取是否有固定的下载记录，可以断点续传
        FileInfo fileInfo = dbHolder.getFileInfo(info.getId());
        File file = new File(info.getFilePath());
        if (fileInfo!=null){
            // 实际已下载且存在的长度
            //数据库中下的 缓存的
            downloadLocation = fileInfo.getDownloadLocation();
            //总字节数
            size = fileInfo.getSize();

            // A record with offset zero means nothing usable was written, so any leftover file is
            // removed and the page starts from byte zero.
            if (downloadLocation==0){
                //删除之前好像已经下过  但是没下载
                if (file.exists()){
                    file.delete();
                }
            }else {
                // The record claims progress but the file is gone, so the record is dropped and
                // the page restarts from zero.
                if (!file.exists()){
                    Log.i(TAG,"数据库记录表明我们下载过该文件, 但是现在该文件不存在,所以从头开始");
                    dbHolder.deleteFileInfo(info.getId());//按道理现在应该开始下载  但是规则交给下面
                    downloadLocation=0;
                    size=0;
                }
            }
        }else {

            //原始本地存在
            if (file.exists()){
                // With no record, any existing file has no known offset and is deleted.
                file.delete();
            }
        }
        info.setSize(size);
        info.setDownloadLocation(downloadLocation);
        //将状态设置为 开始
        info.setDownloadStatus(43);
        LogUtils.i(TAG,"准备开始下载 index=="+info);
        RandomAccessFile raf=null;
        HttpURLConnection conn=null;
        InputStream is=null;
        try {
            //重新连接获取返回的文件总大小
            HttpURLConnection conntemp= (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
            conntemp.setRequestMethod("GET");
            conntemp.connect();
            // getContentLength returns -1 when the server sends no length; any result of zero or
            // less drops the page's file and record, and the page is not retried in this run.
            long total =  conntemp.getContentLength();
            //只为获取大小，随即断开
            conntemp.disconnect();
            if (total <= 0) {
                //代表该文件为空
                //删除当前文件
                if (file.exists()) {
                    file.delete();
                }
                //同时根据文件id删除数据
                dbHolder.deleteFileInfo(info.getId());
                LogUtils.e(TAG,"文件大小 = "+total+"\t"+", 终止下载过程");
                return;
            }
            //根据服务报回的文件大小更新我们的记录文件信息
            info.setSize(total);

            // Mode "rwd" makes each write reach the device's storage before write returns.
            raf = new RandomAccessFile(new File(info.getFilePath()), "rwd");
            conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
            conn.setConnectTimeout(10000);//设置连接超时（单位：毫秒）
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setReadTimeout(10000);//设置从主机读取数据超时（单位：毫秒）
            //数据往往从指定位置开始读取
            // 从断点进度停留处接着执行写入
            conn.setRequestProperty("Range", "bytes="+info.getDownloadLocation()+"-");
            //完成get连接
            conn.connect();
            is = conn.getInputStream();
            //在指定处 获取文件流 seek()首指针
            byte[] buffer = new byte[1024*8];
            int len = -1;
            // The seek matches the Range start, so a page saved at offset 4096 requests
            // "bytes=4096-" and writes from byte 4096 on.
            raf.seek(info.getDownloadLocation());
            long timestemp=SystemClock.uptimeMillis();
            while((len = is.read(buffer)) != -1) {
                // Checked once per read of up to 8 KB, so a pause saves the offset reached and the
                // next run resumes there.
                if (isPause){
                    LogUtils.i(TAG,"下载过程 设置了 暂停");
                    info.setDownloadStatus(45);
                    dbHolder.saveFile(info);
                    conn.disconnect();
                    raf.close();
                    is.close();
                    return;
                }
                raf.write(buffer, 0, len);
                // 保存下载停留处, 下次接着下载
                //下载长度 加上  写入长度
                info.setDownloadLocation(info.getDownloadLocation()+len);
                //下载状态设为正在下载
                info.setDownloadStatus(44);

                // Progress is written to the database at most once per second; bytes written after
                // the last save are fetched again on resume, overwriting from the saved offset.
                if (SystemClock.uptimeMillis()-timestemp>=1000) {
                    timestemp=SystemClock.uptimeMillis();
                    //保存下载进度到数据库
                    dbHolder.saveFile(info);
                }
            }

            LogUtils.e(TAG,"下载完成 index=="+info);
            //下载完成置为 下载完成状态
            info.setDownloadStatus(46);
            //更新数据库
            dbHolder.saveFile(info);
        } catch (Exception e) {
            // The offset reached is saved on failure, and since the status is not 46,
            // createFileInfoList queues the page again next time and download resumes it.
            LogUtils.e(TAG,"下载过程发生失败=="+e.getMessage());
            //这里下载出错的话 我们也保存文件信息  下次启动下载的时候  就不需要刷新了 直接继续
            dbHolder.saveFile(info);
            e.printStackTrace();
        }finally {
            try {
                if (raf!=null){
                    raf.close();
                }
                if (is!=null){
                    is.close();
                }
                if (conn!=null)
                    conn.disconnect();
            } catch (IOException e) {
                LogUtils.e(TAG,"finally 块  关闭文件过程中 发生异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        isPause = true;
    }

    @IntRange(from = 42,to = 47)
    public int getStatus() {
        // Returns 47 when no entity is set.
        if (entity!=null) {
            return entity.getDownloadStatus();
        }else{
            return 47;
        }
    }

    public void setComicStatus(@IntRange(from = 42,to = 47)int comicStatus) {
        entity.setDownloadStatus(comicStatus);
    }


    public ComicEntity getComicEntity(){
        return entity;
    }

    public void setEntity(ComicEntity entity) {
        this.entity = entity;
    }

    //让这个下载任务 产生所有的需要完成的任务(仅仅是某几个章节)
    private boolean createFileInfoList(int chapter) {
        //清空上一次的任务
        fileInfoList.clear();

        LogUtils.e("DownloadManager 获取需要下载章节的信息=="+chapter);

        // Rows are matched by comparing the chapter Id property with the comic id; the list
        // position is then used as the chapter number.
        List<ChapterEntity> chapterEntities = ComicApplication.getInstance().getDaoSession().getChapterEntityDao().queryBuilder().where(ChapterEntityDao.Properties.Id.eq(entity.getComic_id())).build().list();

        if (chapterEntities.isEmpty()) {
            return false;
        }

        //章节号超出范围时取最后一章
        if (chapter > chapterEntities.size() - 1) {

            // An out-of-range chapter index falls back to the last chapter. An empty chapter list
            // has already returned above with no tasks queued.
            chapter = chapterEntities.size() - 1;

        }

        // The chapter number is used as an index into the query result, so the result order
        // decides which chapter is taken.
        ChapterEntity chapterEntity = chapterEntities.get(chapter);

        //每话的起始&结束页码&图片地址
        int first = chapterEntity.getStart_num();
        int last = chapterEntity.getEnd_num();
        String comic_path = "";

        // Quality setting 0 picks the middle-quality path, 1 the high one, and any other value the
        // low one.
        if (SPUtil.getInstance().getComicQuality() == 0)
            comic_path = chapterEntity.getChapterImageUrl_Middle();
        else if (SPUtil.getInstance().getComicQuality() == 1)
            comic_path = chapterEntity.getChapterImageUrl_High();
        else
            comic_path = chapterEntity.getChapterImageUrl_Low();

        //打开存储文件夹
        FileUtils.getDownloadFolder(String.valueOf(entity.getComic_id()));


        //循环所有图片
        for (int i = first; i <= last; i++) {
            // The host is the "comic.host.pages" system property if set, otherwise one built from
            // the chapter's domain or a fixed fallback; "$$" in the path is replaced by the page
            // number, so page 7 puts "7" there.
            String url = System.getProperty("comic.host.pages", "http://mhpic." + (TextUtils.isEmpty(chapterEntity.getChapter_domain()) ? "samanlehua.com" : chapterEntity.getChapter_domain())) + comic_path.replace("$$", String.valueOf(i));
            // The id joins comic id, chapter and page with "_". For example, comic 12, chapter 3,
            // page 45 gives "12_3_45".
            String id = String.valueOf(entity.getComic_id()) + "_" + String.valueOf(chapter) + "_" + String.valueOf(i);
            // The stored record is looked up by the same id that download later uses to find its
            // resume offset.
            FileInfo fileInfoFromDB = dbHolder.getFileInfo(id);
            // Only completed pages are not queued again; others resume from their stored offset.
            if (fileInfoFromDB!=null&&fileInfoFromDB.getDownloadStatus()==46){
                continue;
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setId(id);
            fileInfo.setDownloadUrl(url);
            fileInfo.setFilePath(FileUtils.getDownloadPath(String.valueOf(entity.getComic_id()), id).getPath());
            fileInfo.setSize(0);
            fileInfo.setDownloadLocation(0);
            fileInfo.setChapter(chapter);
            fileInfo.setChapterName(chapterEntity.getChapter_name());
            fileInfo.setPosition(i);
            fileInfo.setComic_id(entity.getComic_id());
            // New entries start at offset zero and status 42; download replaces these with the
            // stored offset and size when a record exists.
            fileInfo.setDownloadStatus(42);
            fileInfo.setDownloadChapterCount(entity.getDownloadChapterList().size());
            fileInfoList.add(fileInfo);

        }
        return true;
    }

}

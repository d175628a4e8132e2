/*
 * Holds one comic's details, reading position, collected and read flags, and download bookkeeping,
 * and reaches two related lists of chapter and file records through a database session.
 * __setDaoSession must run first with a non-null session: it stores the session and derives myDao
 * from it. The lazy list getters and delete, refresh and update all throw DaoException while those
 * are null. Each lazy getter queries by comic_id on first call, caches the result, and returns the
 * cache until the matching reset method nulls it.
 */
package cn.lorvetro.comic.db;

import android.support.annotation.IntRange;

import cn.lorvetro.comic.bean.BaseBean;
import cn.lorvetro.comic.db.gen.ChapterEntityDao;
import cn.lorvetro.comic.db.gen.ComicEntityDao;
import cn.lorvetro.comic.db.gen.DaoSession;
import cn.lorvetro.comic.db.gen.FileInfoDao;
import cn.lorvetro.comic.download.FileInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ComicEntity extends BaseBean {
    private long comic_id;

    private String comicName;
    private String comicAuthor;
    private String comicScore;
    private String comicDesc;//漫画简介
    private String comicUpdateTime;

    private int readType;//阅读类型

    private int currentChapter;//最近阅读章节id
    private String currentChapterName; //最近阅读章节name
    private int currentPage;//最近阅读的章节的页码
    private boolean isCollected;//是否收藏
    private boolean hasRead;//是否已读
    private String imageUrl;

    private long readTime;//阅读日期

    private boolean needDownload;//是否需要下载
    private String downloadChapterName;//下载章节名称
    private int downloadChapter;//下载的章节
    /**
     * Starts as an empty ArrayList, so a bean made with the empty constructor can be appended to
     * at once. The full constructor and the setter store the passed list itself, null included.
     */
    private List<Integer> downloadChapterList = new ArrayList<>();//下载队列

    /**
     * Same rule as downloadChapterList: empty by default, replaced by reference through the
     * constructor or setter.
     */
    private List<Integer> downloadedList = new ArrayList<>();//下载完成的列表
    @IntRange(from = 42, to = 47)
    private int downloadStatus = 45;//下载状态


    protected List<String> chaptersTitles;


    /**
     * Cache for the chapter relation: null means not yet loaded or reset, and the full constructor
     * never sets it.
     */
    private List<ChapterEntity> chapterEntityList;
    private String filePath;
    private int max;
    private int progress;

    public ComicEntity() {
    }

    /**
     * Fills the stored fields in parameter order, with chaptersTitles last. It leaves both
     * relation caches and the session fields null, so the object stays detached until
     * __setDaoSession is called. Lists are kept by reference, not copied.
     */
    public ComicEntity(long comic_id, String comicName, String comicAuthor,
                       String comicScore, String comicDesc, String comicUpdateTime,
                       int readType, int currentChapter, String currentChapterName,
                       int currentPage, boolean isCollected, boolean hasRead, String imageUrl,
                       long readTime, boolean needDownload, String downloadChapterName,
                       int downloadChapter, List<Integer> downloadChapterList,
                       List<Integer> downloadedList, int downloadStatus, String filePath,
                       int max, int progress, List<String> chaptersTitles) {
        this.comic_id = comic_id;
        this.comicName = comicName;
        this.comicAuthor = comicAuthor;
        this.comicScore = comicScore;
        this.comicDesc = comicDesc;
        this.comicUpdateTime = comicUpdateTime;
        this.readType = readType;
        this.currentChapter = currentChapter;
        this.currentChapterName = currentChapterName;
        this.currentPage = currentPage;
        this.isCollected = isCollected;
        this.hasRead = hasRead;
        this.imageUrl = imageUrl;
        this.readTime = readTime;
        this.needDownload = needDownload;
        this.downloadChapterName = downloadChapterName;
        this.downloadChapter = downloadChapter;
        this.downloadChapterList = downloadChapterList;
        this.downloadedList = downloadedList;
        this.downloadStatus = downloadStatus;
        this.filePath = filePath;
        this.max = max;
        this.progress = progress;
        this.chaptersTitles = chaptersTitles;
    }

    public long getComic_id() {
        return this.comic_id;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public String getComicName() {
        return this.comicName;
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }

    public String getComicAuthor() {
        return this.comicAuthor;
    }

    public void setComicAuthor(String comicAuthor) {
        this.comicAuthor = comicAuthor;
    }

    public String getComicScore() {
        return this.comicScore;
    }

    public void setComicScore(String comicScore) {
        this.comicScore = comicScore;
    }

    public String getComicDesc() {
        return this.comicDesc;
    }

    public void setComicDesc(String comicDesc) {
        this.comicDesc = comicDesc;
    }

    public String getComicUpdateTime() {
        return this.comicUpdateTime;
    }

    public void setComicUpdateTime(String comicUpdateTime) {
        this.comicUpdateTime = comicUpdateTime;
    }

    public int getReadType() {
        return this.readType;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    public int getCurrentChapter() {
        return this.currentChapter;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean getIsCollected() {
        return this.isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }
    /**
     * To-many relationship, resolved on first access (and after reset).
     * 一对多关系是懒加载的，Entity 必须绑定在数据库上下文上才能加载，
     * 否则 getChapterEntityList 会抛出异常，提示未绑定到数据库。
     */
    public List<ChapterEntity> getChapterEntityList() {
        // Fast path: once the list is cached, no lock is taken and no query runs.
        if (chapterEntityList == null) {
            // Copies the field to a local so the null check and the use below see the same
            // session.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown for any entity whose session was never attached or was cleared by
                // __setDaoSession(null).
                throw new DaoException("Entity is detached from DAO context");
            }
            ChapterEntityDao targetDao = daoSession.getChapterEntityDao();
            // Queries the chapters linked to this comic_id through the session's chapter DAO, so
            // comic_id must hold its final value before the first call.
            List<ChapterEntity> chapterEntityListNew = targetDao._queryComicEntity_ChapterEntityList(comic_id);
            // The query ran outside the lock, so two threads can both reach here. The second check
            // keeps whichever list was stored first and drops the other, so all callers share one
            // list.
            synchronized (this) {
                if (chapterEntityList == null) {
                    chapterEntityList = chapterEntityListNew;
                }
            }
        }
        // Returns the cached list itself, so later database changes stay invisible until
        // resetChapterEntityList is called.
        return chapterEntityList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetChapterEntityList() {
        // Synchronized on the same monitor as the getter's assignment, so a reset cannot
        // interleave with a list being stored.
        chapterEntityList = null;
    }

    /**
     * Set only by __setDaoSession; marked transient so serialization leaves the live session out.
     */
    private transient DaoSession daoSession;

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession runs with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's stored fields from its database row, overwriting any unsaved
        // changes.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values back to this entity's existing row.
        myDao.update(this);
    }

    /**
     * Derived from the session inside __setDaoSession; transient for the same reason as
     * daoSession.
     */
    private transient ComicEntityDao myDao;


    public List<String> getChaptersTitles() {
        return this.chaptersTitles;
    }

    public void setChaptersTitles(List<String> chaptersTitles) {
        this.chaptersTitles = chaptersTitles;
    }

    public boolean getHasRead() {
        return this.hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getCurrentChapterName() {
        return this.currentChapterName;
    }

    public void setCurrentChapterName(String currentChapterName) {
        this.currentChapterName = currentChapterName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        // Reads the relation fields directly rather than through their getters, so printing never
        // triggers a query and shows null for an unloaded list. The download fields, readTime,
        // filePath, max, progress and fileInfoList are not printed.
        return "ComicEntity{" +
                "comic_id=" + comic_id +
                ", comicName='" + comicName + '\'' +
                ", comicAuthor='" + comicAuthor + '\'' +
                ", comicScore='" + comicScore + '\'' +
                ", comicDesc='" + comicDesc + '\'' +
                ", comicUpdateTime='" + comicUpdateTime + '\'' +
                ", readType=" + readType +
                ", currentChapter=" + currentChapter +
                ", currentChapterName='" + currentChapterName + '\'' +
                ", currentPage=" + currentPage +
                ", isCollected=" + isCollected +
                ", hasRead=" + hasRead +
                ", imageUrl='" + imageUrl + '\'' +
                ", chaptersTitles=" + chaptersTitles +
                ", chapterEntityList=" + chapterEntityList +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                '}';
    }

    public long getReadTime() {
        return this.readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getDownloadChapterName() {
        return this.downloadChapterName;
    }

    public void setDownloadChapterName(String downloadChapterName) {
        this.downloadChapterName = downloadChapterName;
    }

    public int getDownloadChapter() {
        return this.downloadChapter;
    }

    public void setDownloadChapter(int downloadChapter) {
        this.downloadChapter = downloadChapter;
    }

    public List<Integer> getDownloadChapterList() {
        return this.downloadChapterList;
    }

    public void setDownloadChapterList(List<Integer> downloadChapterList) {
        this.downloadChapterList = downloadChapterList;
    }

    public boolean getNeedDownload() {
        return this.needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    /**
     * Cache for the file relation, with the same null-means-unloaded rule as chapterEntityList.
     */
    private List<FileInfo> fileInfoList;

    /**
     * Uses the same steps as getChapterEntityList. It throws when detached, queries the file DAO
     * by comic_id on the first call, and keeps the first list stored under the lock.
     */
    public List<FileInfo> getFileInfoList() {
        if (fileInfoList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FileInfoDao targetDao = daoSession.getFileInfoDao();
            List<FileInfo> fileInfoListNew = targetDao._queryComicEntity_FileInfoList(comic_id);
            synchronized (this) {
                if (fileInfoList == null) {
                    fileInfoList = fileInfoListNew;
                }
            }
        }
        return fileInfoList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetFileInfoList() {
        // The next getFileInfoList call re-queries the database.
        fileInfoList = null;
    }

    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public List<Integer> getDownloadedList() {
        return this.downloadedList;
    }

    public void setDownloadedList(List<Integer> downloadedList) {
        this.downloadedList = downloadedList;
    }

    public int getMax() {
        return this.max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: session and myDao both become null, so later lazy
        // loads and delete, refresh or update throw DaoException. Lists already cached stay in
        // place.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getComicEntityDao() : null;
    }

}

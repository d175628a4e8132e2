/*
 * Holds one page file's download record: its source URL, its local path, its size and progress,
 * its state, the chapter and page it belongs to, and the comic id that links it to its comic.
 * FileInfoDao stores it column by column in FILE_INFO and builds it back through the all-argument
 * constructor or the setters. It has no logic of its own; callers set progress and state as the
 * download moves on.
 */
package cn.lorvetro.comic.download;

import java.io.Serializable;

/**
 * One downloaded page file: where it comes from, where it is stored, how far it has got, and the
 * comic and chapter it belongs to. Serializable because ComicEntity holds a list of them.
 */
public class FileInfo implements Serializable {

    /**
     * Fixed at 1L so that already serialized FileInfo objects still deserialize after the class
     * changes. Changing it makes them fail to read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Comic id, chapter index and page number joined with "_" (see DownloadTask).
     */
    private String id;
    /**
     * Source URL and local path may be null, and they are stored as NULL in their TEXT columns.
     */
    private String downloadUrl;
    private String filePath;
    /**
     * Total bytes as reported by the server; 0 until known.
     */
    private long size;
    /**
     * Bytes already written, which is also the Range start of a resumed download.
     */
    private long downloadLocation;
    /**
     * One of the 42..47 download states, as on ComicEntity.
     */
    private int downloadStatus;
    /**
     * Chapter number together with its display name; both are set by the caller.
     */
    private int chapter;
    private String chapterName;
    /**
     * Page number inside the chapter.
     */
    private int position;
    /**
     * Id of the owning comic. FileInfoDao._queryComicEntity_FileInfoList selects pages by this
     * value.
     */
    private long comic_id;
    private int downloadChapterCount;

    /**
     * The parameter order is the FILE_INFO column order, which is the order in which
     * FileInfoDao.readEntity passes values.
     */
    public FileInfo(String id, String downloadUrl, String filePath, long size,
                    long downloadLocation, int downloadStatus, int chapter, String chapterName,
                    int position, long comic_id, int downloadChapterCount) {
        this.id = id;
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.size = size;
        this.downloadLocation = downloadLocation;
        this.downloadStatus = downloadStatus;
        this.chapter = chapter;
        this.chapterName = chapterName;
        this.position = position;
        this.comic_id = comic_id;
        this.downloadChapterCount = downloadChapterCount;
    }

    /**
     * Leaves the strings null and the numbers 0, which is a 0 state and 0 bytes until the setters
     * fill them in.
     */
    public FileInfo() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownloadLocation() {
        return this.downloadLocation;
    }

    public void setDownloadLocation(long downloadLocation) {
        this.downloadLocation = downloadLocation;
    }

    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getChapter() {
        return this.chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getComic_id() {
        return this.comic_id;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public int getDownloadChapterCount() {
        return this.downloadChapterCount;
    }

    public void setDownloadChapterCount(int downloadChapterCount) {
        this.downloadChapterCount = downloadChapterCount;
    }

}

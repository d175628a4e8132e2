/*
 * Pairs a book id with the list of DownloadChapterInfo records for that book.
 * getDownloadChapterInfos returns the stored list itself, so changes made through it affect this
 * object.
 */
package com.sollalix.zhuishushenqi.model.cartoon;

import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;

import java.util.List;

public class Cartoon {
    private String bookId;
    private List<DownloadChapterInfo> downloadChapterInfos;


    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public List<DownloadChapterInfo> getDownloadChapterInfos() {
        return downloadChapterInfos;
    }

    public void setDownloadChapterInfos(List<DownloadChapterInfo> downloadChapterInfos) {
        this.downloadChapterInfos = downloadChapterInfos;
    }
}

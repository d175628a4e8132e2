/*
 * Identifies a book's chapter source by its book id and toc host and stamps it with a creation
 * time. Equality uses the id and host, while ordering uses only the creation time, so two equal
 * identifiers can still sort apart.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Calendar;

public class ReaderChapterIdentifier implements Comparable<ReaderChapterIdentifier> {
    private String bookId;
    private long createTime;
    private String tocHost;

    public ReaderChapterIdentifier(String bookId2, String tocHost2) {
        this.bookId = bookId2;
        this.tocHost = tocHost2;
        // The current clock in milliseconds, so identifiers sort in creation order unless
        // setCreateTime changes it.
        this.createTime = Calendar.getInstance().getTimeInMillis();
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId2) {
        this.bookId = bookId2;
    }

    public String getTocHost() {
        return this.tocHost;
    }

    public void setTocHost(String tocHost2) {
        this.tocHost = tocHost2;
    }

    /**
     * Equal identifiers share a book id, so hashing by bookId alone stays consistent with equals.
     */
    public int hashCode() {
        if (this.bookId == null || this.tocHost == null) {
            return super.hashCode();
        }
        return this.bookId.hashCode();
    }

    /**
     * A wrong type or a null argument throws inside the cast or the field access; the exception is
     * caught, printed, and the result is false.
     */
    public boolean equals(Object o) {
        try {
            ReaderChapterIdentifier p = (ReaderChapterIdentifier) o;
            if (p.bookId.equals(this.bookId) && p.tocHost.equals(this.tocHost)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int compareTo(ReaderChapterIdentifier another) {
        if (another == null) {
            return 1;
        }
        // The long values are compared directly, so a gap of any size keeps its sign.
        long otherTime = another.getCreateTime();
        return this.createTime < otherTime ? -1 : (this.createTime == otherTime ? 0 : 1);
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime2) {
        this.createTime = createTime2;
    }
}

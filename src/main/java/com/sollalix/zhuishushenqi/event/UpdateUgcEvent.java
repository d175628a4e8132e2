/*
 * Mutable event bundling a UGC item's id, title, description, cover and book count; every field is
 * set in the constructor and each has a plain getter and setter.
 */
package com.sollalix.zhuishushenqi.event;

public class UpdateUgcEvent {
    private String ugcCover;
    private String ugcId;
    private String ugcTitle;
    private String ugcDesc;
    private int bookCount;

    /**
     * The argument order is id, title, desc, bookCount, cover, so the cover comes last even though
     * it is the first field; three adjacent String parameters can be swapped without a compile
     * error.
     */
    public UpdateUgcEvent(String ugcId, String ugcTitle, String ugcDesc, int bookCount,
            String ugcCover) {
        this.ugcId = ugcId;
        this.ugcTitle = ugcTitle;
        this.ugcCover = ugcCover;
        this.ugcDesc = ugcDesc;
        this.bookCount = bookCount;
    }

    public String getUgcCover() {
        return this.ugcCover;
    }

    public void setUgcCover(String ugcCover) {
        this.ugcCover = ugcCover;
    }

    public String getUgcId() {
        return this.ugcId;
    }

    public void setUgcId(String ugcId) {
        this.ugcId = ugcId;
    }

    public String getUgcTitle() {
        return this.ugcTitle;
    }

    public void setUgcTitle(String ugcTitle) {
        this.ugcTitle = ugcTitle;
    }

    public String getUgcDesc() {
        return this.ugcDesc;
    }

    public void setUgcDesc(String ugcDesc) {
        this.ugcDesc = ugcDesc;
    }

    public int getBookCount() {
        return this.bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }
}

/*
 * Carries download progress for one book as two count pairs: a progress value against a total, and
 * an image progress value against an image total. The three-argument constructor leaves both image
 * values at their default of 0, while the five-argument one sets all four counts. Every field has
 * a plain getter and setter, so an instance stays mutable after it is built.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * 下载
 *
 */
public class CartoonProgressEvent {
    private int progress;
    private int totalProgress;
    private int imgProgress;
    private int imgTotalProgress;
    private String bookId;

    /**
     * Only the outer pair and the book id are set here; a receiver that reads the image pair sees
     * 0 of 0, so any ratio it computes from that pair must guard against the zero total.
     */
    public CartoonProgressEvent(int progress, int totalProgress, String bookId) {
        this.progress = progress;
        this.totalProgress = totalProgress;
        this.bookId = bookId;
    }

    /**
     * Sets all four counts, for example 2 of 5 items with 7 of 20 images in the current item.
     */
    public CartoonProgressEvent(int progress, int totalProgress, int imgProgress, int imgTotalProgress, String bookId) {
        this.progress = progress;
        this.totalProgress = totalProgress;
        this.imgProgress = imgProgress;
        this.imgTotalProgress = imgTotalProgress;
        this.bookId = bookId;
    }

    public int getImgProgress() {
        return imgProgress;
    }

    public void setImgProgress(int imgProgress) {
        this.imgProgress = imgProgress;
    }

    public int getImgTotalProgress() {
        return imgTotalProgress;
    }

    public void setImgTotalProgress(int imgTotalProgress) {
        this.imgTotalProgress = imgTotalProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}

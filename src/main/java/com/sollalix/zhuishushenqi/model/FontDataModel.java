/*
 * Holds one font's file name and extension, download URL, size and display text, plus integer
 * state, draweImage and progress values.
 */
package com.sollalix.zhuishushenqi.model;

public class FontDataModel {
    private String fileName;
    private int state;
    private String downUrl;
    private int draweImage;
    /**
     * Size is kept as text rather than a number, so it is shown as given and needs parsing before
     * any arithmetic.
     */
    private String size;
    private String showState;
    private String fileNameExt;
    private int progress;

    /**
     * Leaves every string null and every int 0; the setters fill the fields afterwards.
     */
    public FontDataModel() {

    }

    /**
     * Sets all eight fields at once in the listed order. Several neighboring parameters share a
     * type, so swapping two strings or two ints still compiles.
     */
    public FontDataModel(String fileName, int state, String downUrl, int draweImage, String size, String showState, String fileNameExt, int progress) {
        this.fileName = fileName;
        this.state = state;
        this.downUrl = downUrl;
        this.draweImage = draweImage;
        this.size = size;
        this.showState = showState;
        this.fileNameExt = fileNameExt;
        this.progress = progress;
    }

    public void setDraweImage(int draweImage) {
        this.draweImage = draweImage;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }


    public int getDraweImage() {
        return draweImage;
    }

    public String getSize() {
        return size;
    }

    public String getShowState() {
        return showState;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Progress is updated on its own, apart from state. Nothing here keeps the two consistent or
     * limits progress to a range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }


    public String getFileName() {
        return fileName;
    }

    public int getState() {
        return state;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getFileNameExt() {
        return fileNameExt;
    }

    public void setFileNameExt(String fileNameExt) {
        this.fileNameExt = fileNameExt;
    }
}

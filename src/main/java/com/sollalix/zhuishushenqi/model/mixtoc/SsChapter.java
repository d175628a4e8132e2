/*
 * Holds two strings, serialcontent and serialurl, with plain accessors; both stay null until set.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

public class SsChapter {
    private String serialcontent;

    private String serialurl;

    public String getSerialcontent() {
        return serialcontent;
    }

    public void setSerialcontent(String serialcontent) {
        this.serialcontent = serialcontent;
    }

    public String getSerialurl() {
        return serialurl;
    }

    public void setSerialurl(String serialurl) {
        this.serialurl = serialurl;
    }
}

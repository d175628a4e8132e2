/*
 * Read-only row whose getters follow the field names as they stand; sort is an int and reads 0
 * when missing.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

/**
 * One chapter row of the easou table of contents.
 */
public class EsTocItem {
    private String chapter_name;
    private String curl;
    private int sort;

    public String getChapter_name() {
        return chapter_name;
    }

    public String getCurl() {
        return curl;
    }

    public int getSort() {
        return sort;
    }
}

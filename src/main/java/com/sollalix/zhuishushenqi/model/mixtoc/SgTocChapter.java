/*
 * Read-only pair of a chapter name and its url, with no setters.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

/**
 * One chapter of the sogou table of contents.
 */
public class SgTocChapter {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Read-only pair of a chapter title and its src address; there are no setters.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

/**
 * One chapter of the leidian table of contents.
 */
public class LdTocResult {
    private String title;
    private String src;

    public String getTitle() {
        return title;
    }

    public String getSrc() {
        return src;
    }
}

/*
 * Read-only holder with no setters; content stays null when nothing set it.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

/**
 * Chapter answer of the easou source: the chapter text and a success flag.
 */
public class EsChapterRoot {
    private boolean success;
    private String content;

    public boolean isSuccess() {
        return success;
    }

    public String getContent() {
        return content;
    }
}

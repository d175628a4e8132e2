/*
 * Text is kept as an array, one string per entry, and getContent returns that array itself.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

/**
 * Chapter answer of the leidian source: the chapter paragraphs and the page they came from.
 */
public class LdChapterRoot {
    private String[] content;
    private String src;

    public String[] getContent() {
        return content;
    }

    public String getSrc() {
        return src;
    }
}

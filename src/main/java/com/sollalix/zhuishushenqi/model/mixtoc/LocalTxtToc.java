/*
 * Stores a table of contents for a local text file as a list of ChapterLink entries, together with
 * the file length recorded when the list was built.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

import com.sollalix.zhuishushenqi.model.ChapterLink;

import java.io.Serializable;
import java.util.List;

public class LocalTxtToc implements Serializable {

    private long txtFileLength;
    private List<ChapterLink> mChapterLinks;

    public LocalTxtToc() {
    }

    public LocalTxtToc(long txtFileLength, List<ChapterLink> mChapterLinks) {
        this.txtFileLength = txtFileLength;
        // Stores the list reference without copying it, so the caller and this object share the
        // same list.
        this.mChapterLinks = mChapterLinks;
    }

    public long getTxtFileLength() {
        return txtFileLength;
    }

    public void setTxtFileLength(long txtFileLength) {
        this.txtFileLength = txtFileLength;
    }

    /**
     * The accessor names drop the m prefix used by the field.
     */
    public List<ChapterLink> getChapterLinks() {
        return mChapterLinks;
    }

    public void setChapterLinks(List<ChapterLink> mChapterLinks) {
        this.mChapterLinks = mChapterLinks;
    }
}

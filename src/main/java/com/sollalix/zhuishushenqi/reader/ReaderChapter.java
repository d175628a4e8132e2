/*
 * Wraps a chapter with its place in the table of contents, its text and, for a paid chapter, the
 * key and encrypted content. Decryption is lazy: getBody(page) turns the encrypted content into
 * the body on first use and asks the page to paginate again. The body is stored both here and in
 * the parent class, so the two copies always agree. The index and lastIndex fields decide whether
 * a next or previous chapter exists.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.CipherUtil;

import java.io.Serializable;

/**
 * A chapter as the reader holds it: its place in the table of contents, the text, and for a paid
 * chapter the encrypted content with the key it was bought with.
 * <p>
 * Status: 1 readable (the default of {@link #create}), -1 nothing came back from the source, -2/-3
 * the chapter cannot be read in this mode, -4 no table of contents yet; other values are the
 * status the chapter source answered with.
 */
public class ReaderChapter extends Chapter implements Serializable {
    /**
     * Fixed so chapters that were serialized earlier still load while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int index;
    private int lastIndex;
    private int status;
    private int order;
    private int currency;
    private boolean vip;
    private String id;
    private String title;
    private String link;
    private String key;
    private String cpContent;
    /** Kept here as well as in Chapter, so a chapter written to the cache keeps its text. */
    private String body;
    /**
     * Transient, so after deserialization the flag is false, and the next getBody(page) decrypts
     * cpContent again if the key and content are still set.
     */
    private transient boolean decrypted;

    public ReaderChapter() {
    }

    /**
     * A readable chapter for the given link at position index of a table of contents whose last
     * index is lastIndex.
     */
    public static ReaderChapter create(ChapterLink link, int lastIndex, int index) {
        ReaderChapter chapter = new ReaderChapter();
        chapter.index = index;
        chapter.lastIndex = lastIndex;
        chapter.status = 1;
        // With a null link, title and link stay null, vip stays false, and order and currency stay
        // 0.
        if (link != null) {
            chapter.title = link.getTitle();
            chapter.link = link.getLink();
            chapter.vip = link.isVip();
            chapter.order = link.getOrder();
            chapter.currency = link.getCurrency();
        }
        return chapter;
    }

    /**
     * The text of the chapter. A bought paid chapter is decrypted with its key the first time,
     * and the asking page is paginated again for the decrypted text.
     */
    public final String getBody(ChapterPage page) {
        if (needsDecryption()) {
            // A null result leaves the body and the flag unchanged, so a later call tries again.
            String plain = CipherUtil.decrypt(key, cpContent);
            if (plain != null) {
                decrypted = true;
                setBody(plain);
                if (page != null) {
                    // Runs only after a successful decryption, so the page re-cuts its offsets for
                    // the new text just once.
                    page.updateOffset2();
                }
            }
        }
        // May be null when no body was ever set and there was nothing to decrypt.
        return getBody();
    }

    /**
     * A paid chapter whose body is not yet the decrypted content: it has a key and encrypted
     * content.
     */
    private boolean needsDecryption() {
        return vip && !decrypted && key != null && cpContent != null;
    }

    /** Whether the chapter must be bought before it can be read: paid and without a key. */
    public final boolean isLocked() {
        // A paid chapter with a key but no encrypted content is neither locked nor decrypted, so
        // getBody returns whatever body was set.
        return vip && key == null;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
        // Writes the parent copy as well, so callers that read through Chapter see the same text.
        super.setBody(body);
    }

    @Override
    public String getContent() {
        // Returns the encrypted content, not the readable body.
        return cpContent;
    }

    public final void setCpContent(String content) {
        this.cpContent = content;
    }

    @Override
    public String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public boolean isVip() {
        return vip;
    }

    public final void setIsVip(boolean vip) {
        this.vip = vip;
    }

    public final int getIndex() {
        return index;
    }

    public final String getTitle() {
        return title;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final int getCurrency() {
        return currency;
    }

    public final void setCurrency(int currency) {
        this.currency = currency;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final boolean hasNext() {
        // The last chapter has index equal to lastIndex, e.g. index 4 of lastIndex 4 gives false.
        return index < lastIndex;
    }

    public final boolean hasPrevious() {
        return index > 0;
    }
}

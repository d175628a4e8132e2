/*
 * Holds one chapter's record: identifier strings, a name, two integer bounds, a domain string and
 * three image URL strings at low, middle and high levels. It is a plain bean. It has a no-argument
 * constructor and one that assigns every field. Its getters and setters store and return values
 * unchanged, and toString lists all eleven fields. Implementing Serializable lets the whole
 * object, with every field, go through standard Java serialization.
 */
package cn.lorvetro.comic.db;

import java.io.Serializable;

/**
 * Java serialization writes each non-transient field. The fixed serialVersionUID keeps earlier
 * serialized copies readable only while field changes stay compatible with it.
 */
public class ChapterEntity implements Serializable {
    // 实现 Serializable 接口

    public static final long serialVersionUID = 20181226L;

    /**
     * A primitive long, so it is 0 rather than null when the empty constructor is used.
     */
    private long id;
    private String chapter_key;
    private String chapter_name;
    private String chapter_id;
    private int chapter_topic_id;
    private int start_num;
    private int end_num;
    private String chapter_domain;
    private String chapterImageUrl_Low;
    private String chapterImageUrl_Middle;
    private String chapterImageUrl_High;

    /**
     * Assigns parameters to fields strictly by position. Adjacent parameters share types (the
     * three URL strings, the two int bounds), so swapping arguments still compiles but stores
     * values in the wrong fields.
     */
    public ChapterEntity(long id, String chapter_key, String chapter_name,
                         String chapter_id, int chapter_topic_id, int start_num, int end_num,
                         String chapter_domain, String chapterImageUrl_Low,
                         String chapterImageUrl_Middle, String chapterImageUrl_High) {
        this.id = id;
        this.chapter_key = chapter_key;
        this.chapter_name = chapter_name;
        this.chapter_id = chapter_id;
        this.chapter_topic_id = chapter_topic_id;
        this.start_num = start_num;
        this.end_num = end_num;
        this.chapter_domain = chapter_domain;
        this.chapterImageUrl_Low = chapterImageUrl_Low;
        this.chapterImageUrl_Middle = chapterImageUrl_Middle;
        this.chapterImageUrl_High = chapterImageUrl_High;
    }

    /**
     * Leaves every String null and every number 0; values then arrive only through the setters.
     */
    public ChapterEntity() {
    }


    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChapter_key() {
        return this.chapter_key;
    }

    public void setChapter_key(String chapter_key) {
        this.chapter_key = chapter_key;
    }

    public String getChapter_name() {
        return this.chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getChapter_topic_id() {
        return this.chapter_topic_id;
    }

    public void setChapter_topic_id(int chapter_topic_id) {
        this.chapter_topic_id = chapter_topic_id;
    }

    public int getStart_num() {
        return this.start_num;
    }

    public void setStart_num(int start_num) {
        this.start_num = start_num;
    }

    public int getEnd_num() {
        return this.end_num;
    }

    public void setEnd_num(int end_num) {
        this.end_num = end_num;
    }

    public String getChapter_domain() {
        return this.chapter_domain;
    }

    public void setChapter_domain(String chapter_domain) {
        this.chapter_domain = chapter_domain;
    }

    public String getChapterImageUrl_Low() {
        return this.chapterImageUrl_Low;
    }

    public void setChapterImageUrl_Low(String chapterImageUrl_Low) {
        this.chapterImageUrl_Low = chapterImageUrl_Low;
    }

    public String getChapterImageUrl_Middle() {
        return this.chapterImageUrl_Middle;
    }

    public void setChapterImageUrl_Middle(String chapterImageUrl_Middle) {
        this.chapterImageUrl_Middle = chapterImageUrl_Middle;
    }

    public String getChapterImageUrl_High() {
        return this.chapterImageUrl_High;
    }

    public void setChapterImageUrl_High(String chapterImageUrl_High) {
        this.chapterImageUrl_High = chapterImageUrl_High;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null one prints as the text null
        // inside them, e.g. chapter_name='null'; numbers print bare.
        return "ChapterEntity{" +
                "id=" + id +
                ", chapter_key='" + chapter_key + '\'' +
                ", chapter_name='" + chapter_name + '\'' +
                ", chapter_id='" + chapter_id + '\'' +
                ", chapter_topic_id=" + chapter_topic_id +
                ", start_num=" + start_num +
                ", end_num=" + end_num +
                ", chapter_domain='" + chapter_domain + '\'' +
                ", chapterImageUrl_Low='" + chapterImageUrl_Low + '\'' +
                ", chapterImageUrl_Middle='" + chapterImageUrl_Middle + '\'' +
                ", chapterImageUrl_High='" + chapterImageUrl_High + '\'' +
                '}';
    }
}

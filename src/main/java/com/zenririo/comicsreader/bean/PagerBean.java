/*
 * Public mutable holder for one image page, carrying its chapter context, page index, pixel size,
 * URL and ID.
 */
package com.zenririo.comicsreader.bean;

/**
 * 图片模型 定义即将显示在ReaderView中的相关图片信息。
 */
public class PagerBean {
    public String chapterId;    // 章节ID
    public String chapterName;  // 章节名称
    public int chapterIndex;    // 当前所属章节的索引
    public int pagerIndex;      // 当前页张数的索引
    public int totalPager;      // 当前所属章节的总张数
    public int width;           // 图片的宽度
    public int height;          // 图片的高度
    public String imgurl;       // 图片的url
    public String pagerid;      // 图片的ID

    public PagerBean() {
    }

    /**
     * Sets only the size, URL and ID; chapter fields and indexes stay null or zero until assigned.
     */
    public PagerBean(int width, int height, String imgurl, String pagerid) {
        this.width = width;
        this.height = height;
        this.imgurl = imgurl;
        this.pagerid = pagerid;
    }
}

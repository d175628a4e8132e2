/*
 * Plain mutable holder for one loaded chapter: its ID and name, its position in the book, the page
 * being read, the page count and the list of page beans.
 */
package com.zenririo.comicsreader.bean;

import java.util.List;

/**
 * 章节加载完成，生成chapterBean
 */
public class ChapterBean {
    public String chapterId;
    public String chapterName;
    public int chapterIndex;//第几章
    public int currentPagerIndex;//当前页Index
    public int totalPager;//当前章节总张数
    public List<PagerBean> pagerList;//当前章节的图片List

    /**
     * The no-arg constructor leaves the strings and list null and the ints zero, so callers fill
     * the public fields directly.
     */
    public ChapterBean(){}

    public ChapterBean(String chapterId, String chapterName, int chapterIndex, int currentPagerIndex,
                       int totalPager, List<PagerBean> pagerList) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterIndex = chapterIndex;
        this.currentPagerIndex = currentPagerIndex;
        this.totalPager = totalPager;
        this.pagerList = pagerList;
    }
}

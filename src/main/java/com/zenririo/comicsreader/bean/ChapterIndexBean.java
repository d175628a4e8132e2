/*
 * Public mutable pair of indexes marking a chapter's first and last image; the constructor stores
 * both without checking their order.
 */
package com.zenririo.comicsreader.bean;

/**
 * <章节中第一张图片、最后一张图片Index>
 */
public class ChapterIndexBean {
    public int firstIndex;//开始Index
    public int lastIndex;//末尾Index

    public ChapterIndexBean(){}

    public ChapterIndexBean(int firstIndex, int lastIndex) {
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }
}

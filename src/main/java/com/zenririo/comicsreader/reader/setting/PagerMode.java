/*
 * Direction of an image change, reported through onPagerChanged.
 */
package com.zenririo.comicsreader.reader.setting;

/**
 * 翻页方向
 */
public enum PagerMode {
    NEXT_PAGER,
    PREV_PAGER
}

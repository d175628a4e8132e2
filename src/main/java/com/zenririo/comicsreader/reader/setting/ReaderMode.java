/*
 * Selects the ViewPager or one of the two RecyclerView orientations in ComicsReaderView.
 */
package com.zenririo.comicsreader.reader.setting;

/**
 * 浏览模式：翻页（ViewPager）、纵向滑动列表、横向滑动列表
 */
public enum ReaderMode {
    MODE_VIEWPAGER,
    MODE_PORTRAIT_LIST,
    MODE_LAND_LIST
}

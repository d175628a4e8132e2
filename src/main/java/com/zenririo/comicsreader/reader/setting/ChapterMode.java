/*
 * Direction of a chapter request: after or before the loaded chapters.
 */
package com.zenririo.comicsreader.reader.setting;

/**
 * 章节切换方向
 */
public enum ChapterMode {
    NEXT_CHAPTER,
    PREV_CHAPTER
}

/*
 * Callbacks that the reading screen implements and hands to ComicsReaderManager.startReader, which
 * passes them on to the reader view. That view calls onChapterChanged at the edges of loaded
 * content, onPagerChanged when the shown image changes, and onSingleTapUp on taps.
 */
package com.zenririo.comicsreader.listener;

import android.view.MotionEvent;

import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.reader.setting.Status;

/**
 * 阅读器回调：章节切换、画质切换、图片加载状态、翻页、单击
 */
public interface IComicsReaderListener {

    /**
     * 已到达当前章节的边界并继续翻动，需要加载下一章（NEXT_CHAPTER）或上一章（PREV_CHAPTER）
     *
     * @param chapterId    当前章节ID
     * @param chapterIndex 当前章节索引
     */
    void onChapterChanged(ChapterMode mode, String chapterId, int chapterIndex);

    void onQualityChanged(String chapterId, String pagerId, int pagerIndex);

    void onPagerLoadingStatus(Status status, String chapterId, String pagerId, int pagerIndex);

    /**
     * 当前显示的图片变化
     *
     * @param pagerIndex 图片在所属章节中的索引
     * @param totalPager 所属章节的总张数
     */
    void onPagerChanged(PagerMode mode, String chapterId, String chapterName, int chapterIndex,
                        String pagerId, int pagerIndex, int totalPager);

    /**
     * The return value becomes the result of the GestureDetector's onSingleTapConfirmed, which
     * fires only once the double-tap timeout has passed.
     */
    boolean onSingleTapUp(MotionEvent event);
}

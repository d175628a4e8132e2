/*
 * Subclass of ChapterAutoBuyCallback that only forwards its arguments, so the result is handled
 * exactly as in the base class and differs only by type.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.reader.setting.ChapterMode;

/**
 * Result of the batch free-buy of one chapter asked for while opening it; handled like an
 * auto-buy.
 */
final class ChapterBatchBuyCallback extends ChapterAutoBuyCallback {

    ChapterBatchBuyCallback(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode, boolean preload) {
        super(activity, chapterIndex, mode, preload);
    }
}

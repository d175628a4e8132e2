/*
 * Subclass of ChapterAutoBuyCallback that only forwards its arguments, so the result is handled
 * exactly as in the base class and differs only by type.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.reader.setting.ChapterMode;

/**
 * Result of the single-chapter purchase asked for while opening a chapter; handled like an
 * auto-buy.
 */
final class ChapterPurchaseCallback extends ChapterAutoBuyCallback {

    ChapterPurchaseCallback(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode, boolean preload) {
        super(activity, chapterIndex, mode, preload);
    }
}

/*
 * Last step of PageTailCallback's chain: it fills binders[0] with the previous page and, unlike
 * the other chains, does not call syncPages.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageTailNextCallback implements Callback2<ChapterPage> {
    private PageTailCallback owner;

    PageTailNextCallback(PageTailCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ChapterPage previous) {
        this.owner.activity.binders[0].setPage(previous);
    }
}

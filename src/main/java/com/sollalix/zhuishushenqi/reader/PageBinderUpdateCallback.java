/*
 * Behaves like PageBinderCallback: the loaded page goes to the binder given at construction, and
 * the activity is ignored.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageBinderUpdateCallback implements Callback2<ChapterPage> {
    private PageBinder binder;

    PageBinderUpdateCallback(ReaderActivity activity, PageBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onResult(ChapterPage readerPage) {
        this.binder.setPage(readerPage);
    }
}

package com.sollalix.zhuishushenqi.reader;

/**
 * Binds each result to a fixed binder; the activity argument is not kept.
 */
final class PageBinderUpdateCallback implements Callback2<ReaderPage> {
    private PageBinder binder;

    PageBinderUpdateCallback(ReaderActivity activity, PageBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onResult(ReaderPage readerPage) {
        this.binder.setPage(readerPage);
    }
}

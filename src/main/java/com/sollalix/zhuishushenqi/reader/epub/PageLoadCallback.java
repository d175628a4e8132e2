/*
 * Listener for loading the reader's pending chapter. On success it shows loading, reloads the
 * chapter keys and loads pendingChapterIndex. On error it reopens that same index with the flag
 * set to false.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterManager;

final class PageLoadCallback implements CartoonChapterManager.ChapterLoadListener
{
    private EpubReader owner;

    PageLoadCallback(EpubReader reader)
    {
        this.owner = reader;
    }

    @Override
    public final void onLoaded()
    {
        owner.setLoading(true);
        EpubChapterManager.getInstance().reloadChapterKeys();
        owner.loadChapter(owner.pendingChapterIndex);
    }

    @Override
    public final void onError()
    {
        owner.openChapter(owner.pendingChapterIndex, false);
    }
}

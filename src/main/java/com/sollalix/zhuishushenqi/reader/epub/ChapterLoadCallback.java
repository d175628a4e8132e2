/*
 * Handles the outcome of the EPUB purchase page for one chapter. After a purchase it clears the
 * reader's buy page and reloads the chapter keys, and unless autoClose is set it shows loading and
 * reloads the chapter. On dismissal it clears the page and turns loading off.
 */
package com.sollalix.zhuishushenqi.reader.epub;

final class ChapterLoadCallback implements EpubBuyPageView.EpubBuyCallback
{
    private int chapterIndex;
    private boolean autoClose;
    private EpubReader owner;

    ChapterLoadCallback(EpubReader reader, boolean close, int chapter)
    {
        this.owner = reader;
        this.autoClose = close;
        this.chapterIndex = chapter;
    }

    @Override
    public final void onPurchaseCompleted()
    {
        try
        {
            this.owner.buyPage = null;
            EpubChapterManager.getInstance().reloadChapterKeys();
            if (!this.autoClose)
            {
                this.owner.setLoading(true);
                this.owner.loadChapter(this.chapterIndex);
            }
            return;
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public final void onDismissed()
    {
        this.owner.buyPage = null;
        this.owner.setLoading(false);
    }
}

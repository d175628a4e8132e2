/*
 * When the bottom menu reports a background mode change, reopens the reader's current chapter by
 * its index with the flag set to true.
 */
package com.sollalix.zhuishushenqi.reader.epub;

final class ChapterSeekListener implements EpubReaderBottomMenu.EpubBgModeCallback
{
    private EpubReader owner;

    ChapterSeekListener(EpubReader reader)
    {
        this.owner = reader;
    }

    @Override
    public final void onBgModeChanged(int mode)
    {
        owner.openChapter(owner.currentChapter.index, true);
    }
}

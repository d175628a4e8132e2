/*
 * Result callback bound to one chapter index. On error it turns off loading and shows a retry
 * toast on the reader's activity. On success it reloads the content and then displays that
 * chapter.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.util.ActivityStack;

final class ReadFailedCallback implements ResultCallback
{
    private int chapterIndex;
    private EpubReader owner;

    ReadFailedCallback(EpubReader reader, int chapterIndex)
    {
        this.owner = reader;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public final void onError(Object object)
    {
        owner.setLoading(false);
        ActivityStack.showToast(owner.activity, "作品读取异常，请重试操作！");
    }

    @Override
    public final void onSuccess(Object object)
    {
        try
        {
            // The reload runs before the bound chapter is displayed, and any exception from either
            // step is caught and ignored.
            owner.reloadContent();
            owner.displayChapter(chapterIndex);
            return;
        }
        catch (Exception e)
        {
        }
    }
}

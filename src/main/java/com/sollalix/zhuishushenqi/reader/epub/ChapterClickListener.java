/*
 * Opens the chapter at the tapped list position through the shared EpubReaderManager. The position
 * indexes the chapter list captured at construction, so that list has to follow the adapter's row
 * order.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.view.View;
import android.widget.AdapterView;

import com.sdk.EpubReaderManager;

import java.util.List;

final class ChapterClickListener implements AdapterView.OnItemClickListener {

    private List chapters;

    ChapterClickListener(ChapterListViewFactory factory, List chapterList) {
        this.chapters = chapterList;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View clickedView, int pos, long id) {
        EpubReaderManager manager = EpubReaderManager.getInstance();
        EpubReaderManager.CategoryFile chapter =
            (EpubReaderManager.CategoryFile)chapters.get(pos);
        manager.openChapter(chapter);
    }
}

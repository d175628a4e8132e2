/*
 * Lazily created singleton that builds a ListView which opens chapters on click, and it keeps the
 * last built view until clearView drops it.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.sdk.EpubReaderManager;

import java.util.List;

public final class ChapterListViewFactory {
    private static ChapterListViewFactory instance;
    private View view;

    public static ChapterListViewFactory getInstance() {
        if (instance == null) {
            instance = new ChapterListViewFactory();
        }
        return instance;
    }

    public final void clearView() {
        view = null;
    }

    /**
     * No adapter is set here, so the caller supplies one whose rows follow the same chapter order
     * as the list passed in.
     */
    public final View createView(Context ctx, List<EpubReaderManager.CategoryFile> chapters) {
        ListView listView = new ListView(ctx);
        listView.setOnItemClickListener(new ChapterClickListener(this, chapters));
        view = listView;
        return view;
    }
}

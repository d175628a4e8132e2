/*
 * Logs a catalog click, then opens the tapped chapter through the fragment's page listener; when
 * the list is sorted descending, the row position is first mapped through the fragment's
 * reverseIndex.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class TocFragmentItemClickListener implements AdapterView.OnItemClickListener {
    private ReaderTocFragment fragment;

    TocFragmentItemClickListener(ReaderTocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        EventTracker.onCatalogRelevant(this.fragment.getActivity(), "目录章节点击次数");
        if (this.fragment.sortDesc) {
            this.fragment.pageListener.openChapter(this.fragment.reverseIndex(position));
        } else {
            this.fragment.pageListener.openChapter(position);
        }
    }
}

/*
 * On click, opens the local chapter list, passing the fragment's host activity, book id and book
 * title to the list activity's intent factory.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class LocalChapterListClickListener implements View.OnClickListener {
    private ReaderResourceFragment fragment;

    LocalChapterListClickListener(ReaderResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.startActivity(LocalChapterListActivity.createIntent(this.fragment.getActivity(), this.fragment.bookId, this.fragment.bookTitle));
    }
}

/*
 * On click, puts the fragment into state 0 and starts a new LoadTocTask for the fragment's book
 * id.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ResourceDownloadClickListener implements View.OnClickListener {
    private ReaderResourceFragment fragment;

    ResourceDownloadClickListener(ReaderResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.showState(0);
        this.fragment.new LoadTocTask().start(new String[]{this.fragment.bookId});
    }
}

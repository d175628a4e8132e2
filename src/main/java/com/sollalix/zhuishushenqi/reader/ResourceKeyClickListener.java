/*
 * Holds one string fixed at construction and, on click, hands it to the fragment's openReader, so
 * each view can carry its own value.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ResourceKeyClickListener implements View.OnClickListener {
    private String value;
    private ReaderResourceFragment fragment;

    ResourceKeyClickListener(ReaderResourceFragment fragment, String v) {
        this.fragment = fragment;
        this.value = v;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.openReader(this.value);
    }
}

/*
 * Shows each hot search word with its one-based rank.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;

/**
 * Hot search words, each row its rank and the word.
 */
public final class HotwordAdapter extends LayoutItemAdapter<SearchHotWords.SearchHotWordsBean> {

    public HotwordAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_hotword);
    }

    @Override
    protected final int[] getChildViewIds() {
        // Index 0 is the rank view and index 1 the word, matching the setText calls in update.
        return new int[] { R.id.hotword_rank, R.id.hotword_text };
    }

    @Override
    protected final void update(int position, SearchHotWords.SearchHotWordsBean item) {
        // Positions start at 0, so the first row shows rank 1 and the tenth row shows 10.
        setText(0, String.valueOf(position + 1));
        setText(1, item.getWord());
    }
}

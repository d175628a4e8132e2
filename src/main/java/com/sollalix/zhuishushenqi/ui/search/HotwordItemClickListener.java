/*
 * Opens a new SearchActivity prefilled with the tapped hot word, passed in the "searchKeyword"
 * extra.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class HotwordItemClickListener implements AdapterView.OnItemClickListener {
    private SearchHotwordActivity activity;

    HotwordItemClickListener(SearchHotwordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is used as the adapter index directly, with no header offset.
        SearchHotWords.SearchHotWordsBean hotWord = (SearchHotWords.SearchHotWordsBean) this.activity.adapter.getItem(position);
        // The click is recorded before the null check, so a tap that yields a null item is still
        // counted.
        EventTracker.onSearchHotWord(this.activity, "热词排行榜列表页点击量");
        if (hotWord != null) {
            String keyword = hotWord.getWord();
            Intent intent = SearchActivity.newIntent(this.activity);
            intent.putExtra("searchKeyword", keyword);
            this.activity.startActivity(intent);
        }
    }
}
